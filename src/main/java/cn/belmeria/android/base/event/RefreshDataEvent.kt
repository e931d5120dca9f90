/*
 * Event whose type string selects what to refresh; REFRESH_ALBUM is the only constant it defines.
 */
package cn.belmeria.android.base.event

class RefreshDataEvent(var type: String) {

    companion object {
        const val REFRESH_ALBUM = "REFRESH_ALBUM"
    }
}
