/*
 * Display URL for an assigned album photo, plus a mutable rotation.
 */
package cn.belmeria.app.life.edu.teacher.entity

/**
 * 相册分派写成要显示的类型
 */
class PhotoShowEntity(
    /**
     * 用于显示的Url
     */
    var url: String
) {
    var rotation: Int = 0
}
