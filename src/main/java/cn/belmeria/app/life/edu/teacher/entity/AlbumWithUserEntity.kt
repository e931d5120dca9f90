package cn.belmeria.app.life.edu.teacher.entity

/**
 * 相册附件信息,及包含的用户ID信息
 * 用于添加相册信息时传递相册信息
 */
class AlbumWithUserEntity{
    // 附件ID
    var attachmentId = ""
    // 相册包含的用户
    var userIds = ArrayList<String>()
}
