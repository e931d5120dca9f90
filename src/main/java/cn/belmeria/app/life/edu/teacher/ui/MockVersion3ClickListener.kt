/*
 * Click handler that stores "3" under MOCK_VERSION in MMKV, then relaunches the app.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.view.View

import cn.belmeria.android.base.utils.AppUtils
import cn.belmeria.android.base.utils.MMKVUtils

internal object MockVersion3ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MMKVUtils.put("MOCK_VERSION", "3")
        AppUtils.relaunchApp()
    }
}
