/*
 * A property delegate that reads a named extra, keeps it in extra and falls back to defaultValue
 * while nothing is found.
 */
package com.safframework.delegate.extras

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Extras 委托属性
 */
class ExtrasDelegate<out T>(private val extraName: String,
                            private val defaultValue: T) {

    /**
     * Only a non-null value is kept, so a missing extra is looked up again on each read.
     */
    private var extra: Any? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {

        extra = getExtra(extra, extraName, thisRef)

        // Because T is erased, as? T does not check the type here; the default is used only when
        // extra is null.
        return extra as? T ?: defaultValue
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {

        extra = getExtra(extra, extraName, thisRef)

        return extra as? T ?: defaultValue
    }
}
