/*
 * Holds a video url and a time value, both mutable.
 */
package cn.belmeria.android.app.mqtt.entity

class PlayVideoEntity(var url: String, var time: Long)
