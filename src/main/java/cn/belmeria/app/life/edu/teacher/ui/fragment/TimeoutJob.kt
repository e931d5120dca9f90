/*
 * Waits up to four seconds for a sync, logging a numbered progress line about once a second, then
 * calls the fragment's checkSyncTimeout on the main dispatcher.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import cn.belmeria.android.base.utils.JLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun CoroutineScope.timeoutJobBody(frag: CustomX5WebFragment) {
    try {
        // Each loop step waits 994 ms, so the 4000 ms limit runs out during the fifth wait, after
        // the fifth progress log, and control lands in the catch below.
        withTimeout(4000) {
            var count = 0
            repeat(10) {
                JLogUtil.logMQTT_I("正在同步，请稍后..." + (++count))
                delay(994)

                if (count >= 5) {
                    JLogUtil.logMQTT_E("超时了 hasResponseClassInfo = ${frag.hasResponseClassInfo}")
                    withContext(Dispatchers.Main) {
                        frag.checkSyncTimeout()
                    }
                    this.cancel()//取消子协程
                }
            }
        }
    } catch (e: TimeoutCancellationException) {
        //超时时抛出异常
        JLogUtil.logMQTT_E("超时了 hasResponseClassInfo = ${frag.hasResponseClassInfo}")
        // The fragment callback is switched onto the main dispatcher, whatever dispatcher this
        // body runs on.
        withContext(Dispatchers.Main) {
            frag.checkSyncTimeout()
        }
    }
}
