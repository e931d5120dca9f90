/*
 * Runs the teacher login as a chain of requests: account login, then user info, then the user's
 * apps, then the user's roles, each started from the previous step's success callback. Any failure
 * along the chain posts a false LoginResultModel with its message into loginResultData, and only a
 * passing role check posts true, so the UI only has to observe that one LiveData. Every request is
 * built with the attached LoginActivity, so attachActivity must be called before login. On success
 * the token, user info and single sign-on details are stored through SAccountUtil,
 * SxwMobileSSOUtil and MMKV.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.vm

import androidx.lifecycle.MutableLiveData

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.bean.AccountLoginBean
import cn.belmeria.android.base.bean.LoginInfoBean
import cn.belmeria.android.base.bean.SSODetailBean
import cn.belmeria.android.base.bean.UserAppBean
import cn.belmeria.android.base.bean.ACCESS_ROLES
import cn.belmeria.android.base.bean.UserRoleBean
import cn.belmeria.android.base.bean.user.UserInfoResponse
import cn.belmeria.android.base.event.LoginSuccessEvent
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.request.LoginRequest
import cn.belmeria.android.base.okhttp.request.UserAllAppsRequest
import cn.belmeria.android.base.okhttp.request.UserInfoRequest
import cn.belmeria.android.base.okhttp.request.UserRolesRequest
import cn.belmeria.android.base.okhttp.response.LoginResponse
import cn.belmeria.android.base.utils.AESUtils
import cn.belmeria.android.base.utils.JListKit
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel
import cn.belmeria.app.life.edu.teacher.mvvm.model.LoginResultModel
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity

import com.alibaba.fastjson.JSON

import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {

    /**
     * Starts at INIT_FLAG so observers can tell the untouched state from a real result; later
     * values are set with postValue, which may be called from any thread.
     */
    val loginResultData: MutableLiveData<LoginResultModel> = MutableLiveData(LoginResultModel(false, LoginResultModel.INIT_FLAG))
    private lateinit var mActivity: LoginActivity
    lateinit var model: LoginKtModel

    fun attachActivity(activity: LoginActivity) {
        mActivity = activity
    }
    fun login(account: String?, pwd: String?) {
        val request = LoginRequest(mActivity)
        request.setUserType("2")
        request.account = account
        // The account type comes from the length: 11 characters gives 0, 15 or 18 gives 1, and
        // anything else gives 10. A null account has a null length and also falls to 10.
        val length = account?.length
        if (length == 11) {
            request.setAccountType(0)
        } else if (15 == length || 18 == length) {
            request.setAccountType(1)
        } else {
            request.setAccountType(10)
        }
        // If encryption throws, nothing is sent: the password never leaves unencrypted.
        try {
            request.password = AESUtils.Encrypt(pwd)
        } catch (e: java.lang.Exception) {
            loginResultData.postValue(LoginResultModel(false, "密码加密失败"))
            return
        }
        request.httpCallback = object : HttpCallbackAdapter<LoginRequest?, LoginResponse>() {
            override fun onStart() {
                showLoading("正在登录，请稍后...")
            }

            override fun onResult(req: LoginRequest?, loginResponse: LoginResponse) {
                SAccountUtil.syncTokenInfo(loginResponse)
                val loginInfoBean = LoginInfoBean(account, pwd)
                // This only starts the user-info step, and the rest of this callback runs right
                // away. So the account cache below is written before the app and role checks
                // finish.
                findUserInfo(loginInfoBean, loginResponse)
                val accountLogInBean = AccountLoginBean()
                accountLogInBean.loginType = 0
                accountLogInBean.studentUser = account
                // If encryption fails here, the cached password stays an empty string.
                var encryptPwd = ""
                try {
                    encryptPwd = AESUtils.Encrypt(pwd)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    JLogUtil.e(e)
                }
                accountLogInBean.studentPwd = encryptPwd
                // Replaces any earlier cached login under this key with the bean's JSON.
                MMKVUtils.put("KEY_LOGIN_CACHE_INFO", JSON.toJSONString(accountLogInBean))
            }

            override fun onFail(req: LoginRequest?, code: Int, msg: String) {
                loginResultData.postValue(LoginResultModel(false, msg))
            }
        }
        request.post()
    }

    /**
     * Fetches the user info, picks a default class, then passes the response on to findUserApps. A
     * failure ends the chain with a false result.
     */
    private fun findUserInfo(loginInfoBean: LoginInfoBean, loginResponse: LoginResponse?) {
        val request = UserInfoRequest(mActivity, 2)
            .setHttpCallback(object : HttpCallbackAdapter<UserInfoRequest?, UserInfoResponse>() {
                override fun onResult(req: UserInfoRequest?, userInfoResponse: UserInfoResponse) {
                    // 取班级类型为行政班的第一个班级信息作为默认班级
                    val classDTOS = userInfoResponse.classComplexDTOS
                    if (JListKit.isNotEmpty(classDTOS)) {
                        for (ccDto in classDTOS) {
                            // Null entries and entries without a simple DTO are skipped. If no
                            // class matches, classComplexDTO keeps whatever value the response
                            // already held.
                            if (ccDto != null) {
                                val csDto = ccDto.classSimpleDTO
                                if (csDto?.isAdministrationClass == true) {
                                    userInfoResponse.classComplexDTO = ccDto
                                    break
                                }
                            }
                        }
                    }
                    findUserApps(loginInfoBean, loginResponse, userInfoResponse)
                }

                override fun onFail(req: UserInfoRequest?, code: Int, msg: String) {
                    loginResultData.postValue(LoginResultModel(false, msg))
                }
            })
        request.get()
    }

    /**
     * Passes only if the app list holds an entry whose code equals the one built from the user's
     * area level. Only then does the chain move on to findUserRoles.
     */
    private fun findUserApps(loginInfoBean: LoginInfoBean?, loginResponse: LoginResponse?, userInfoResponse: UserInfoResponse) {
        val request = UserAllAppsRequest(mActivity)
            .setHttpCallback(object : HttpCallbackAdapter<UserAllAppsRequest?, List<UserAppBean>?>() {
                override fun onResult(req: UserAllAppsRequest?, result: List<UserAppBean>?) {
                    if (result.isNullOrEmpty()) {
                        // Calling onFail directly reuses the same false-result post that a request
                        // error produces.
                        onFail(req, -1, "用户未授权，暂时无法使用此应用")
                        return
                    }
                    // With areaLevel 2 the expected code is "YOUR_APP_ID2". Without an areaDTO no
                    // app can match, so it counts as not authorized.
                    val areaDTO = userInfoResponse.areaDTO ?: return onFail(req, -1, "用户未授权，暂时无法使用此应用")
                    val fakeAppId = "YOUR_APP_ID" + areaDTO.areaLevel
                    var hasAppPrivilege = false
                    // Stops at the first match, so duplicate entries change nothing.
                    for (userAppBean in result) {
                        if (userAppBean.code == fakeAppId) {
                            hasAppPrivilege = true
                            break
                        }
                    }
                    if (!hasAppPrivilege) {
                        onFail(req, -1, "用户未授权，暂时无法使用此应用")
                        return
                    }
                    findUserRoles(loginInfoBean, loginResponse, userInfoResponse)
                }

                override fun onFail(req: UserAllAppsRequest?, code: Int, msg: String) {
                    loginResultData.postValue(LoginResultModel(false, msg))
                }
            })
        request.get()
    }

    /**
     * This is the last step. It passes only if some role code is in ACCESS_ROLES, and a null or
     * empty list fails with the same message as no match.
     */
    private fun findUserRoles(loginInfoBean: LoginInfoBean?, loginResponse: LoginResponse?, userInfoResponse: UserInfoResponse?) {
        val request = UserRolesRequest(mActivity)
            .setHttpCallback(object : HttpCallbackAdapter<UserRolesRequest?, List<UserRoleBean>?>() {
                override fun onResult(req: UserRolesRequest?, result: List<UserRoleBean>?) {
                    if (result.isNullOrEmpty()) {
                        onFail(req, -1, "用户角色错误，暂时无法使用此应用")
                        return
                    }
                    var hasValidRole = false
                    for (roleBean in result) {
                        if (roleBean.code in ACCESS_ROLES) {
                            hasValidRole = true
                            break
                        }
                    }
                    if (hasValidRole) {
                        // The login info is stored before the success post, so the account data is
                        // already in place when observers react.
                        cacheLoginInfo(loginInfoBean, loginResponse, userInfoResponse)
                        loginResultData.postValue(LoginResultModel(true, "登录成功"))
                        // 登录成功，保存头像地址
                        MMKVUtils.put("AVATAR_" + SAccountUtil.getUserId(), SAccountUtil.getPortraitPath())
                    } else {
                        onFail(req, -1, "用户角色错误，暂时无法使用此应用")
                    }
                }

                override fun onFail(req: UserRolesRequest?, code: Int, msg: String) {
                    loginResultData.postValue(LoginResultModel(false, msg))
                }
            })
        request.get()
    }

    /**
     * Logs the account out, clears the stored single sign-on info by saving null, and posts a
     * LoginSuccessEvent on the default EventBus.
     */
    private fun cleanAccountInfoOnError() {
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        EventBus.getDefault().post(LoginSuccessEvent())
    }

    /**
     * Syncs the token again, after login's onResult already did so, and saves the user info. It
     * then bundles the token, user info and account/password pair into an SSODetailBean for
     * SxwMobileSSOUtil.
     */
    fun cacheLoginInfo(loginInfoBean: LoginInfoBean?, loginResponse: LoginResponse?, userInfoResponse: UserInfoResponse?) {
        SAccountUtil.syncTokenInfo(loginResponse)
        SAccountUtil.saveLoginInfo(userInfoResponse)

        // 保存用户单点登录信息
        val ssoDetailBean = SSODetailBean()
        with(ssoDetailBean) {
            setTokenBean(loginResponse)
            setUserInfoResponse(userInfoResponse)
            setLoginInfo(loginInfoBean)
        }

        // A false return is not reported; only a successful save is logged.
        if (SxwMobileSSOUtil.saveOSSInfo(ssoDetailBean)) {
            JLogUtil.d("保存单点登录信息成功")
        }
    }
}
