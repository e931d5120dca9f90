/*
 * Forwards each repeat of the timeout task to the fragment's sync-timeout check.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

/**
 * 超时任务每次重复时调用，检查同步是否超时
 */
internal fun checkSyncTimeoutTick(fragment: CustomX5WebFragment) {
    fragment.checkSyncTimeout()
}
