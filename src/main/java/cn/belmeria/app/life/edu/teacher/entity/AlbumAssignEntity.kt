/*
 * Pairs one album item with the students recognised in it and renders those students as display
 * text. addStudent builds each StudentFaceInfo from a face match and appends it without checking
 * for an existing faceId, so repeated matches stay as duplicates. getStudentNames follows
 * insertion order.
 */
package cn.belmeria.app.life.edu.teacher.entity

import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.JNumberUtil
import cn.belmeria.app.life.edu.teacher.frs.FrsConfig
import com.alibaba.fastjson.JSON

/**
 * 分派实体实体
 */
class AlbumAssignEntity(
    /**
     * 相册实体
     */
    val albumSingleEntity: AlbumSingleEntity
) {
    // 此相片被分派给了谁

    var students = ArrayList<StudentFaceInfo>()

    /**
     * 获取所有学生名称
     *
     * @param withSimilarity 是否附加相似度后缀
     */
    fun getStudentNames(withSimilarity: Boolean = false): String {
        // An empty list returns the empty string.
        if (students.isNullOrEmpty().not()) {
            val nameBuff = StringBuilder()
            for (index in 0 until students.size) {
                val singleStudent = students[index]
                // Names are joined with the Chinese enumeration comma, so students A and B give
                // A、B, or each name followed by a bracketed percentage from JNumberUtil when
                // withSimilarity is true.
                if (index > 0) {
                    nameBuff.append("、")
                }
                nameBuff.append(singleStudent.name.toString())
                if (withSimilarity) {
                    // 拼接上相似度信息
                    nameBuff.append(
                        "[${JNumberUtil.numToPercent(singleStudent.similarity)}]"
                    )
                }
            }
            return nameBuff.toString()
        }
        return ""
    }

    /**
     * 添加一名学生
     */
    fun addStudent(faceId: String, similarity: Double, externalFields: LinkedHashMap<String, String>) {
        val info = StudentFaceInfo()
        // Name and id come from the external fields map as parsed by FrsConfig, while faceId and
        // similarity come straight from the caller.
        val studentInfo = FrsConfig.AddExternalFieldsParser(externalFields)
        info.name = studentInfo.name
        info.id = studentInfo.id
        info.faceId = faceId
        info.similarity = similarity
        // Logs the built record as JSON under the FRS/AI tag before it is added.
        JLogUtil.d("FRS/AI", "student --> ${JSON.toJSONString(info)}")
        students.add(info)
    }
}
