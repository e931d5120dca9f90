package cn.belmeria.android.base.utils

object UnicodeUtils {
    /**
     * 字符串转换成unicode
     */
    fun encode(src: String, splitChar: String = ""): String {
        val sb = StringBuilder()
        for (index in src.indices) {
            var hex = src[index].code.toString(16) //将每个字符转化为16进制表示的字符串
            if (hex.length < 4) {
                hex = hex.padStart(4, '0')
            }
            sb.append("\\u$hex")
        }

        return if (splitChar.isBlank()) sb.toString() else sb.toString().replace("\\\\".toRegex(), splitChar)
    }

    /**
     * unicode 转字符串
     */
    fun decode(unicode: String, splitChar: String = ""): String {
        // Turns the split characters back into a backslash, matching encode called with them.
        val icode = if (splitChar.isNotBlank()) unicode.replace(splitChar, "\\") else unicode
        val sb = StringBuilder()
        val strings: Array<String?> = icode.split("\\\\u".toRegex()).toTypedArray()
        // Index 0 holds any text before the first escape and is skipped; each later piece is
        // parsed whole as hex.
        for (i in 1 until strings.size) {
            sb.append(strings[i]!!.toInt(16).toChar())
        }
        return sb.toString()
    }
}
