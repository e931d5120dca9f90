/*
 * Mutable holder of user name, school name and portrait URL strings.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

class H5UserInfo {

    var userName = ""

    var schoolName = ""

    //用户头像地址
    var portraitUrl = ""

}
