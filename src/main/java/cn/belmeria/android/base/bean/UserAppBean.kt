/*
 * Application entry with an access flag, id, name and code.
 */
package cn.belmeria.android.base.bean

/**
 * 用户APP
 */
class UserAppBean {

    var accessType: Int = 0
    var id = ""
    var name = ""
    var code = ""

    /**
     * 1为有访问权限，其他无
     */
    fun hasAccess(): Boolean {
        // Any value other than 1, including the default 0, means no access.
        return accessType == 1
    }

}
