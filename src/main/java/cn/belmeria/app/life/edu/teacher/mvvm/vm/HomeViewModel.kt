/*
 * Exposes the system's lesson, bank and permission feature checks by delegating to
 * SystemAuthVersionHelper. sysVersion is a plain mutable string that starts empty.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.vm

import cn.belmeria.android.base.helper.SystemAuthVersionHelper
import cn.belmeria.android.base.kt.BaseViewModel

class HomeViewModel : BaseViewModel() {

    var sysVersion: String = ""

    fun ifWithLesson(): Boolean {
        return SystemAuthVersionHelper.ifWithLesson()
    }

    fun ifWithBank(): Boolean {
        return SystemAuthVersionHelper.ifWithBank()
    }

    fun ifWithPermission(): Boolean {
        return SystemAuthVersionHelper.ifWithPermission()
    }

}
