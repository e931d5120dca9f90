/*
 * Holds the update-check reply that fastjson fills from the server JSON, plus a file name derived
 * from it.
 */
package cn.belmeria.android.base.update

class UpdateVersionBean {
    /**
     * Example: a version_code of 22700 gives lifeEduTeacher_build_22700.apk.
     */
    val appName: String
        get(): String {
            return "lifeEduTeacher_build_${version_code}.apk"
        }
    /** 版本序号 */
    var version_code = 0
    /** 新版本号 */
    var latest: String? = null
    /** 升级提示 */
    var update_tips: String? = null
    /** 安装包下载地址 */
    var update_url: String? = null
    /** 是否强制更新 */
    var force = false
    /** 是否跳转到登录页 */
    var has_logout = false
    /** 是否显示弹窗 */
    var has_alert = false
}
