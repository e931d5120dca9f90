/*
 * Lists the handler strings put into each published message's handler field; every constant sends
 * its value string, not its name.
 */
package cn.belmeria.android.app.mqtt.enums

enum class MqttHandler(var value: String) {
    OPEN("open"),
    CLOSE("close"),
    STOP("stop"),
    START("start"),
    ONE_TIME("oneTime"),
    SELECT("select"),
    SEND("send"),
    NUMBER("number"),
    NEXT("next"),
    PREV("prev"),
    PLAY("play"),
    PAGE("page"),
    QUIT("quit"),
    SCALE("scale"),
    ROTATION("rotation"),
    PAUSE("pause"),
}
