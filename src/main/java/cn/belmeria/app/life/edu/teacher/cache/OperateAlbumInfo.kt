package cn.belmeria.app.life.edu.teacher.cache

/**
 * 当前正在操作（分配）的相册及其班级
 * Set by AssignPhotosActivity.launch; read by the assign screens and GetFaceSetNameRequest (Java).
 */
object OperateAlbumInfo {
    @JvmField
    var sAlbumId: String = ""

    @JvmField
    var sAlbumClassId: String = ""
}
