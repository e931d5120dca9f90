/*
 * Shared integer codes for list row kinds and attachment media kinds, compared against by
 * AlbumDetailsBean's type checks.
 */
package cn.belmeria.app.life.edu.teacher.entity

const val TYPE_TITLE = 0
const val TYPE_PHOTO = 1

/**
 * 附件类型（1-图片，2-音频，3-视频，4-Word,5-文档,0-不能识别）
 * desc   : 相册管理
 */
const val ATTA_UNKNOWN = 0
const val ATTA_PIC = 1
const val ATTA_AUDIO = 2
const val ATTA_VIDEO = 3
const val ATTA_WORD = 4
const val ATTA_DOC = 5
