/*
 * Lesson record whose updateAt text, parsed as yyyy-MM-dd HH:mm:ss, feeds two derived values
 * measured against the current clock.
 */
package cn.belmeria.app.life.edu.teacher.entity

import cn.belmeria.android.base.utils.JDateKit

class LessonEntity {

    var id: String? = null
    //班级Id
    var gradeId = 0
    //班级名称
    var gradeName: String? = null
    //是否推荐
    var recommend: Boolean? = null
    //作者Id
    var author: String? = null
    //课程名
    var name: String? = null
    //封面URL
    var cover: String? = null
    //课时
    var lessonNum = 0
    //目录时间
    var lessonTime = 0
    //目录类型
    var lessonType = 0

    var updateAt: String? = null

    var schoolId: String? = null
    //课程范围
    var shareScope = 0

    /**
     * A null recommend counts as not recommended.
     */
    fun lessonRecommend(): Boolean {
        return recommend == true
    }

    /**
     * 距更新时间已过去的时长(中文描述)
     */
    fun calcTimePast(): String {
        //通过pattern模式转换Date
        val time = JDateKit.getDateByDateStr("yyyy-MM-dd HH:mm:ss", updateAt).time
        // Elapsed milliseconds since the update are turned into a Chinese duration text by
        // JDateKit.
        return JDateKit.timeToStringChinese(System.currentTimeMillis() - time)
    }

    fun calcRankVal(): String {
        //通过pattern模式转换Date
        val time = JDateKit.getDateByDateStr("yyyy-MM-dd HH:mm:ss", updateAt).time
        val timePassed = (System.currentTimeMillis() - time) / 1000
        // Seconds since update; above 10000 the value is shown in units of ten thousand, and the
        // first integer division truncates, so 12345 s gives 1.23 万 while 10000 or less prints the
        // raw count.
        return if (timePassed > 10000) {
            "${timePassed / 100 / 100f} 万"
        } else "$timePassed"
    }

}
