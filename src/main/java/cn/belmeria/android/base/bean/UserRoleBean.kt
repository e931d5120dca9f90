/*
 * Role entry holding an id, name and code, all defaulting to "".
 */
package cn.belmeria.android.base.bean

/**
 * 用户角色
 */
class UserRoleBean {
    var id = ""
    var name = ""
    var code = ""
}
