/*
 * Click handler that stores the value returned by SystemAuthVersionHelper.findCacheSysVersion
 * under MOCK_VERSION in MMKV, then relaunches the app.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.view.View

import cn.belmeria.android.base.helper.SystemAuthVersionHelper
import cn.belmeria.android.base.utils.AppUtils
import cn.belmeria.android.base.utils.MMKVUtils

internal object MockVersionSystemClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        MMKVUtils.put("MOCK_VERSION", SystemAuthVersionHelper.findCacheSysVersion())
        AppUtils.relaunchApp()
    }
}
