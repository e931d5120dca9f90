/*
 * Immutable login outcome holding a success flag and message, plus an INIT_FLAG string constant.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.model

class LoginResultModel(val success: Boolean, val msg: String) {
    companion object {
        const val INIT_FLAG = "INIT_FLAG"
    }
}
