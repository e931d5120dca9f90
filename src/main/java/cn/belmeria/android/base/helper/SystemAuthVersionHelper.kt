/*
 * Caches a school's system version code through MMKVUtils and answers feature-access questions
 * from that code. Every check reads the cached string again and compares it with the codes "1",
 * "2" and "3". The code "3" passes both the lesson and the bank checks, "1" passes only the lesson
 * checks, and "2" passes only the bank checks. The checks reflect whatever cacheSystemVersion last
 * stored.
 */
package cn.belmeria.android.base.helper

import cn.belmeria.android.base.utils.MMKVUtils

object SystemAuthVersionHelper {

    private const val KEY_SCHOOL_SYS_VER = "KEY_SCHOOL_SYS_VER"
    // 系统版本常量
    private const val SYSTEM_VERSION_LESSON: String = "1"
    private const val SYSTEM_VERSION_BANK: String = "2"
    private const val SYSTEM_VERSION_ADVANCE: String = "3"
    // 所有系统版本代码
    val SYSTEM_VERSIONS = listOf(SYSTEM_VERSION_LESSON, SYSTEM_VERSION_BANK, SYSTEM_VERSION_ADVANCE)
    // 具备课程权限的代码版本
    private val WITH_LESSON_VERSIONS = listOf(SYSTEM_VERSION_LESSON, SYSTEM_VERSION_ADVANCE)
    // 具备题库权限的代码版本
    private val WITH_BANK_VERSIONS = listOf(SYSTEM_VERSION_BANK, SYSTEM_VERSION_ADVANCE)

    /**
     * 缓存当前学校的系统版本
     */
    fun cacheSystemVersion(version: String) {
        MMKVUtils.put(KEY_SCHOOL_SYS_VER, version)
    }

    /**
     * 查找缓存的学校系统版本
     */
    fun findCacheSysVersion(): String {
        return MMKVUtils.getString(KEY_SCHOOL_SYS_VER)
    }

    /**
     * 判断是否具备权限
     */
    fun ifWithPermission(): Boolean {
        // False for any cached value outside the three codes, for example "4".
        return SYSTEM_VERSIONS.contains(findCacheSysVersion())
    }

    /**
     * 判断当前版本是否高级版
     */
    fun ifAdvance(): Boolean {
        return findCacheSysVersion() == SYSTEM_VERSION_ADVANCE
    }

    /**
     * 判断当前版本是否仅课程版
     */
    fun ifLessonOnly(): Boolean {
        return findCacheSysVersion() == SYSTEM_VERSION_LESSON
    }

    /**
     * 判断当前版本是否课程版
     */
    fun ifWithLesson(): Boolean {
        // True for both "1" and "3", whereas ifLessonOnly is true only for "1".
        return WITH_LESSON_VERSIONS.contains(findCacheSysVersion())
    }

    /**
     * 判断当前版本是否仅题库版
     */
    fun ifBankOnly(): Boolean {
        return findCacheSysVersion() == SYSTEM_VERSION_BANK
    }

    /**
     * 判断当前版本是否题库版
     */
    fun ifWithBank(): Boolean {
        // True for both "2" and "3", so a school with code "3" passes both ifWithLesson and
        // ifWithBank.
        return WITH_BANK_VERSIONS.contains(findCacheSysVersion())
    }
}
