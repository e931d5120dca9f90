/*
 * Builds small command messages for a web client and publishes them through an optional
 * MqttProvider. Each public method fills a fresh MqPublishEntity with an operation from
 * MqttOperation, a handler from MqttHandler and a data payload. It then passes the entity to
 * sendMessage2Web, which addresses it to MqttConfig.CLIENT_ID_WEB. The only state is the provider
 * reference. No call order is enforced, so callers decide sequences such as onVideoOpen before
 * onVideoPlay.
 */
package cn.belmeria.android.app.mqtt.helper

import cn.belmeria.android.app.mqtt.MqttConfig
import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.app.mqtt.entity.MqPublishEntity
import cn.belmeria.android.app.mqtt.entity.PlayVideoEntity
import cn.belmeria.android.app.mqtt.enums.MqttHandler
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.base.utils.JLogUtil

class MQTTMessageHandler(mqttProvider: MqttProvider?) {

    /**
     * Kept nullable; every send uses a safe call, so with a null provider nothing is published and
     * no error is raised.
     */
    private var provider: MqttProvider? = mqttProvider

    fun sendMessage2Web(msg: MqPublishEntity) {
        provider?.sendP2PMessage(msg, MqttConfig.CLIENT_ID_WEB)
    }

    /**
     * Sends a plain string instead of an MqPublishEntity, to whatever client id the caller gives.
     */
    fun sendMessage(msg: String, cid: String) {
        provider?.sendP2PMessage(msg, cid)
    }

    /**
     * Same envelope as sendMessage2Web, but addressed to MqttConfig.CLIENT_ID_APP instead of the
     * web client.
     */
    fun sendMessage2App(msg: MqPublishEntity) {
        provider?.sendP2PMessage(msg, MqttConfig.CLIENT_ID_APP)
    }

    fun connectSuccess() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.CONNECT_SUCCESS.value
            handler = MqttHandler.START.value
            data = "MQTT连接成功"
        })
    }

    fun syncCode(code: String) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.SYNC_CODE.value
            handler = MqttHandler.START.value
            data = code
        })
    }

    // 开始上课
    fun startClass() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.IN_CLASS.value
            handler = MqttHandler.START.value
            data = "开始上课"
        })
    }

    // 下课
    fun finishClass() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.IN_CLASS.value
            // Shares the IN_CLASS operation with startClass, so only the handler, STOP instead of
            // START, tells the two apart.
            handler = MqttHandler.STOP.value
            data = "下课"
        })
    }

    // PPT 翻页
    fun pptPage(page: Int) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PAGE.value
            handler = MqttHandler.NUMBER.value
            // The page number goes out as an Int payload, unlike PREV and NEXT below, whose data
            // is only descriptive text.
            data = page
        })
    }

    fun pptPagePre() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PAGE.value
            handler = MqttHandler.PREV.value
            data = "PPT上一页"
        })
    }

    fun pptPageNext() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PAGE.value
            handler = MqttHandler.NEXT.value
            data = "PPT下一页"
        })
    }

    // 发送照片列表
    fun sendPictures(list: ArrayList<String>) {
        sendMessage2Web(MqPublishEntity().apply {
            // Sends the whole list under PHOTO_WALL with SEND; onPhotoWallClose ends it with the
            // same operation and CLOSE.
            operation = MqttOperation.PHOTO_WALL.value
            handler = MqttHandler.SEND.value
            data = list
        })
    }


    // 预览照片过程中，切换到第N张
    fun onPhotoPaged(entity: Any) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PHOTO_PREVIEW.value
            handler = MqttHandler.PAGE.value
            // The entity is passed through as data untouched, so its shape is whatever the caller
            // supplies.
            data = entity
        })
    }

    // 预览照片过程中进行缩放
    fun onPhotoScale(scale: Float) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PHOTO_PREVIEW.value
            handler = MqttHandler.SCALE.value
            data = scale
        })
    }

    // 预览照片过程中，使用了旋转功能
    fun onPhotoRotation(rotation: Float) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PHOTO_PREVIEW.value
            handler = MqttHandler.ROTATION.value
            data = rotation
        })
    }

    // 关闭照片墙信息
    fun onPhotoWallClose() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PHOTO_WALL.value
            handler = MqttHandler.CLOSE.value
            data = "Close photo wall"
        })
    }

    // 关闭图片预览页面
    fun onPhotoClose() {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.PHOTO_PREVIEW.value
            handler = MqttHandler.CLOSE.value
            data = "Close photo preview"
        })
    }

    /*****************  视频预览过程中的回调 start  *****************/
    // 在点击视频之后就要通知web页面进入视频详情页面
    fun onVideoOpen(url: String, time: Long = 0) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.VIDEO_PREVIEW.value
            handler = MqttHandler.OPEN.value
            // The payload pairs the url with a playback position; time defaults to 0, so
            // onVideoOpen(url) reports position 0.
            data = PlayVideoEntity(url, time)
        })
    }

    // 视频播放过程中调用
    fun onVideoPlay(url: String, time: Long = 0) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.VIDEO_PREVIEW.value
            handler = MqttHandler.PLAY.value
            data = PlayVideoEntity(url, time)
        })
    }

    // 视频暂停播放过程中调用
    fun onVideoPause(url: String, time: Long = 0) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.VIDEO_PREVIEW.value
            handler = MqttHandler.PAUSE.value
            data = PlayVideoEntity(url, time)
        })
    }

    // 视频停止播放过程中调用
    fun onVideoStop(url: String) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.VIDEO_PREVIEW.value
            handler = MqttHandler.STOP.value
            // Stop and close always report position 0L, because these methods take no time
            // argument.
            data = PlayVideoEntity(url, 0L)
        })
    }

    // 视频关闭详情界面调用
    fun onVideoClose(url: String) {
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.VIDEO_PREVIEW.value
            handler = MqttHandler.CLOSE.value
            data = PlayVideoEntity(url, 0L)
        })
    }
    /*****************  视频预览过程中的回调 end  *****************/

    // 心跳
    fun onHeartbeat(count: Int) {
        // Logs only the first beat and every fifteenth: counts 1, 15 and 30 are logged, but 2
        // through 14 are not; a count of 0 also logs, since 0 % 15 is 0.
        if (count == 1 || count % 15 == 0) {
            JLogUtil.logMQTT_I("===== Heartbeat called with count = $count")
        }
        // The heartbeat is published on every call, whatever the logging check decided, with the
        // count itself as payload.
        sendMessage2Web(MqPublishEntity().apply {
            operation = MqttOperation.HEARTBEAT.value
            handler = MqttHandler.SEND.value
            data = count
        })
    }
}
