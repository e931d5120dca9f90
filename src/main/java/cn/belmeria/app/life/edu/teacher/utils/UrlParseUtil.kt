/*
 * Builds addresses for the H5 pages and can append the signed-in user's token, user id, area id
 * and area level as query parameters, unless a token parameter is already present.
 */
package cn.belmeria.app.life.edu.teacher.utils

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.net.CustomNetConfig
import cn.belmeria.android.base.net.bean.LocalTokenCache

object UrlParseUtil {

    /**
     * 拼接地址
     *
     * addToken : 是否增加校验
     */
    fun getFullUrlByName(name: String, addToken: Boolean = true): String {
        var baseUrl = ""
        baseUrl += if (baseUrl.isNotEmpty()) "" else CustomNetConfig.getBaseH5()
        baseUrl += name
        // With addToken false, the base-plus-name address is returned without any parameters.
        return if (addToken) {
            addToken(baseUrl)
        } else{
            baseUrl
        }
    }

    fun addToken(url: String): String {
        var resultUrl = url
        // A URL that already carries token as a query key is returned unchanged.
        if (!resultUrl.contains("?token=") && !resultUrl.contains("&token=")) {
            // The separator follows any existing query: "page?id=1" gets "&token=…", while "page"
            // gets "?token=…".
            if (resultUrl.contains("?")) {
                resultUrl += "&token=" + LocalTokenCache.getLocalCacheToken() + "&userId=" +
                    SAccountUtil.getUserId() + "&areaId=" + SAccountUtil.getAreaId()+"&areaLevel="+SAccountUtil.getAreaLevel()
            } else {
                resultUrl += "?token=" + LocalTokenCache.getLocalCacheToken() + "&userId=" +
                    SAccountUtil.getUserId() + "&areaId=" + SAccountUtil.getAreaId()+"&areaLevel="+SAccountUtil.getAreaLevel()
            }
        }
        return resultUrl
    }
}
