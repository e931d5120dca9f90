/*
 * Implements logout for occupy-type screens. It clears the account and sets the stored OSS info to
 * null, then finishes the activity stack around HomeActivity, opens LoginActivity and closes
 * itself.
 */
package cn.belmeria.app.life.edu.teacher.base

import androidx.databinding.ViewDataBinding
import cn.belmeria.android.app.mqtt.base.BaseOccupyActivity
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity

abstract class BaseOccupyImplActivity<T : ViewDataBinding, V : BaseViewModel> :  BaseOccupyActivity<T, V>(){
    override fun doLogout() {
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)

        // 退出当前账号后需要退出App至登录页面重新登录
        ActivityStackManger.getInstance().finishToActivity(HomeActivity::class.java,true)
        ActivityStackManger.getInstance().finishActivity(HomeActivity::class.java)
        // Login is launched before this activity finishes, so the user lands on the login page and
        // can sign in again.
        launchActivity(LoginActivity::class.java)
        killMyself()
    }
}
