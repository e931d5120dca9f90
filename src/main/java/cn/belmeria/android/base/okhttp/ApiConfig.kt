/*
 * Collects endpoint paths as compile-time string constants, each built by prefixing a private
 * service base path to a route. The values hold only a path, with no scheme or host. Entries
 * containing %s need one argument filled in by a format call before use.
 */
package cn.belmeria.android.base.okhttp

/**
 * API配置
 */

object ApiConfig {

    const val API_LOGIN = "${BASE_PASSPORT}auth/login"
    const val API_REFRESH_TOKEN = "${BASE_PASSPORT}auth/refresh_token"
    const val API_OSS_GET_PARAM = "${BASE_PASSPORT}oss/get_sts"
    const val API_USER_ROLES = "${BASE_PLATFORM}user-auth/get_user_roles"
    const val API_USER_ALL_APPS = "${BASE_PLATFORM}user-auth/get_user_all_apps"
    /**
     * The v3 and v4 user-info paths differ only in the version segment, and both expect the user
     * identifier in place of %s.
     */
    const val API_FIND_USER_INFO = "${BASE_PLATFORM}user/get_user_info/v3/%s"
    const val API_FIND_USER_INFO_V4 = "${BASE_PLATFORM}user/get_user_info/v4/%s"
    const val API_GET_STUDENTS = "${BASE_PLATFORM}class/get_students/%s"
    const val API_MODIFY_AVATAR = "${BASE_PLATFORM}user/update_portrait"
    const val SAVE_PAPER_RESOURCES = "${BASE_CMS}attachment/create"
    const val API_FIND_SCHOOL_VERSION = "${BASE_LIFE}system_mgr/find_school_version"


    const val API_SAVE_ALBUM_USER = "${BASE_LIFE}pad/save_album_user"
    const val API_CREATE_ALBUM = "${BASE_LIFE}pad/create_class_album"
    const val API_GET_FACE_SET_NAME = "${BASE_LIFE}pad/get_face_set_name/%s"
    const val API_CLOUD_ALBUM = "${BASE_LIFE}teacher/find_by_page"

    const val API_GET_SYNC_CODE = "${BASE_LIFE}teacher/sync_code/%s"
    const val API_LESSON_HISTORY = "${BASE_LIFE}teacher/lesson_history"
    const val API_LESSON_PAGE = "${BASE_LIFE}lesson/page"
    const val API_LESSON_RECOMMEND = "${BASE_LIFE}lesson/recommendLesson"
    const val API_LESSON_TOPPING = "${BASE_LIFE}lesson/topLesson"

    const val API_TEACHING_INFO = "${BASE_LIFE}teacher/teachingInfo"
    const val API_LESSON_HISTORY_CLEAN = "${BASE_LIFE}teacher/lesson_history_clean"

    const val API_FILE_TRANSCODE = "${BASE_ARCHIVE}transcode/transcode"//文件转码
}

    /**
     * These top-level private constants are visible only within this file, and being const they
     * are inlined into each path at compile time.
     */
    private const val BASE_PASSPORT = "/passport/api/"
    private const val BASE_PLATFORM = "/platform/api/"
    private const val BASE_CMS = "/cms/api/"
    private const val BASE_LIFE = "/life/api/"
    private const val BASE_ARCHIVE = "/archive/api/"
