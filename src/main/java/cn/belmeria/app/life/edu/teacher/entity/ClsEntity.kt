/*
 * Plain mutable holder for a class's id, its name and its avatar resource.
 */
package cn.belmeria.app.life.edu.teacher.entity

/**
 * 班级
 */
class ClsEntity {
    var id: String? = null
    var name: String? = null
    // 班级头像（mipmap 资源ID）
    var avatar: Int = 0
}
