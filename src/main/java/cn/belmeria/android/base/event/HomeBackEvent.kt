package cn.belmeria.android.base.event

/**
 * @desc:返回首页
 */
class HomeBackEvent
