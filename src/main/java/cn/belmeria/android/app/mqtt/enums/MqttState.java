package cn.belmeria.android.app.mqtt.enums;

/**
 * Connection and message states posted by the MQTT providers (MqttStateEntity.state).
 */
public enum MqttState {
    /** Nothing to handle; also the value observers post after handling a state. */
    MQTT_STATE_NONE,
    /** Connected and subscribed to the own topic for the first time after connectMqttClient. */
    MQTT_STATE_CONNECT_SUCCESS,
    /** Connecting failed. */
    MQTT_STATE_CONNECT_ERROR,
    /** The connection dropped; the client reconnects by itself. */
    MQTT_STATE_LOST_CONNECT,
    /** Connected and subscribed again after a lost connection. */
    MQTT_STATE_RE_CONNECT_SUCCESS,
    /** The connection dropped and reconnecting is not allowed; the client is closed. */
    MQTT_STATE_FORCE_DISCONNECT,
    /** A sent message reached the broker; msg is the payload. */
    MQTT_STATE_DELIVERY_SUCCESS,
    /** A message arrived on the own topic; msg is the payload. */
    MQTT_STATE_MESSAGE_ARRIVED,
}
