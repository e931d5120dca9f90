/*
 * Provides factories for ExtrasDelegate and the lookups it uses to read a value from an activity's
 * intent extras or from a fragment's arguments.
 */
package com.safframework.delegate.extras

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * 取值顺序 cached extra -> intent extra -> default value
 */

fun <T>extraDelegate(extra: String, default: T) = ExtrasDelegate(extra, default)

fun extraDelegate(extra: String) = extraDelegate<Any?>(extra, null)

/**
 * 在生命周期方法中获取 extra，这些方法的调用意味着 intent 已经初始化完成
 */
internal fun getExtra(cachedExtra: Any?, extraName: String, ref: AppCompatActivity): Any? {
    // A cached non-null value wins; otherwise a missing intent, bundle or key gives null.
    return if (cachedExtra == null) ref.intent?.extras?.get(extraName) else cachedExtra
}

internal fun getExtra(cachedExtra: Any?, extraName: String, ref: Fragment): Any? {
    return if (cachedExtra == null) ref.arguments?.get(extraName) else cachedExtra
}
