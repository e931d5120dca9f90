package cn.belmeria.app.life.edu.teacher.event

/**
 * @desc:  webView 初始化事件
 */
class WebInitEvent
