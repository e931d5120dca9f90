/*
 * Name and value pair with a checked flag that defaults to false.
 */
package cn.belmeria.app.life.edu.teacher.entity

class TagBean(
    var name: String,
    var value: String,
    var checked: Boolean = false
)
