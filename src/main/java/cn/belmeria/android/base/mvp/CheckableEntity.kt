/*
 * Serializable base class that adds a mutable checked flag, unchecked by default.
 */
package cn.belmeria.android.base.mvp

import java.io.Serializable

open class CheckableEntity : Serializable {

    var isChecked: Boolean = false
}
