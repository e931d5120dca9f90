/*
 * Event holding an activity class name; an empty name makes needKill true for every class it is
 * checked against.
 */
package cn.belmeria.android.base.event

class KillMySelfEvent() {

    var className = ""

    constructor(className: String) : this() {
        this.className = className
    }

    fun needKill(className: String): Boolean {
        return this.className.isEmpty() || this.className == className
    }
}
