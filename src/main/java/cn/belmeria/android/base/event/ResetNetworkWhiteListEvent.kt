package cn.belmeria.android.base.event

/**
 * 重置网络白名单事件
 */
class ResetNetworkWhiteListEvent {
}
