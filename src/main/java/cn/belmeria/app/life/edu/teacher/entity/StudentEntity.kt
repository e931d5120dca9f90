/*
 * Checkable student record whose requiredAvatar turns the high-definition portrait into an http
 * URL.
 */
package cn.belmeria.app.life.edu.teacher.entity

import cn.belmeria.android.base.mvp.CheckableEntity

class StudentEntity : CheckableEntity() {
    var id: String? = null
    var name: String? = null
    var nameLetter: String? = null
    var nameFullLetter: String? = null // 姓名全拼
    var schoolName: String? = null
    var idnumber: String? = null
    var phoneNumber: String? = null
    var studentId: String? = null

    // 照片地址
    var portraitUrl: String? = null // 中等质量
    var regularPortrait: String? = null // 高清图片
    var sxwNumber: String? = null


    fun requiredAvatar(): String {
        if (regularPortrait.isNullOrEmpty().not()){
            return when{
                regularPortrait!!.startsWith("http") -> regularPortrait!!
                regularPortrait!!.startsWith("//") -> "http:$regularPortrait"
                else -> "http://$regularPortrait"
            }
        }
        return ""
    }
}
