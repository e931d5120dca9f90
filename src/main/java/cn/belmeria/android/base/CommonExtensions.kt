package cn.belmeria.android.base

import android.text.TextUtils

// 判断字符串是否为 JSON
fun String.isJson(): Boolean {
    // Checks shape only, by the first and last characters without parsing: "{x}" passes, " {}"
    // fails.
    return !TextUtils.isEmpty(this) && (this.isJsonObject() || this.isJsonList())
}

// Same check as String.isJson, for callers that pass the string as an argument.
@JvmName("isJsonString")
fun isJson(str: String): Boolean = str.isJson()

fun String.isJsonObject(): Boolean =
    !TextUtils.isEmpty(this) && this.startsWith("{") && this.endsWith("}")

fun String.isJsonList(): Boolean =
    !TextUtils.isEmpty(this) && this.startsWith("[") && this.endsWith("]")
