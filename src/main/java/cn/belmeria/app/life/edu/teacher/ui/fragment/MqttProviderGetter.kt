/*
 * Exposes a function value that returns MqttProvider.getInstance() on each call.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import cn.belmeria.android.app.mqtt.MqttProvider

val IMqttProviderGetter = fun(): MqttProvider = MqttProvider.getInstance()
