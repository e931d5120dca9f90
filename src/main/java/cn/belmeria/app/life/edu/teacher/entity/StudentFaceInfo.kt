/*
 * Mutable record of one student matched to a photo, with the matched face id and the similarity.
 */
package cn.belmeria.app.life.edu.teacher.entity

/**
 * 照片中识别（或手动选择）到的学生
 */
class StudentFaceInfo {
    // 学生ID
    var id: String? = null
    var name: String? = null
    // 人脸库中的人脸ID（手动分配时为空）
    var faceId: String? = null
    // 相似度 0~1
    var similarity: Double = 0.0
}
