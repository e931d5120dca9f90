/*
 * Lists the operation names put into a message's operation field, each paired with a handler. The
 * wire string is value, so WEB_INIT goes out as init rather than its constant name.
 */
package cn.belmeria.android.app.mqtt.enums

enum class MqttOperation(var value: String) {
    SYNC_CODE("syncCode"),
    CONNECT_SUCCESS("connectSuccess"),
    IN_CLASS("inClass"),
    WEB_INIT("init"),
    QUIT_COURSE("quitCourse"),
    TIMER("timer"),
    SCREEN_PROJECTOR("screenProjector"),
    PHOTO_WALL("photoWall"),
    PHOTO_PREVIEW("photoPreview"),
    VIDEO_PREVIEW("videoPreview"),
    PAGE("page"),
    FORWARD_MSG("forwardMsg"),
    PLAY_MEDIA("playMedia"),
    QUIT_SCREEN("quitScreen"),
    HEARTBEAT("heartbeat"),
    OCCUPY("occupy"),
}
