/*
 * Holds the configuration for Huawei Cloud FRS face storage. It defines the keys of the external
 * fields saved with each face, the schema that declares those fields when a face set is created,
 * and the subset of fields requested on search. The builder writes the fields into a fastjson
 * object, and the parser reads them back from a string map. Names are Unicode-encoded with the
 * prefix "0x" on write and decoded with the same prefix on read, so both sides must keep that
 * prefix in step.
 */
package cn.belmeria.app.life.edu.teacher.frs

import cn.belmeria.android.base.utils.UnicodeUtils
import com.alibaba.fastjson.JSONObject
import com.huaweicloud.sdk.frs.v2.model.TypeInfo

object FrsConfig {

    /**
     * 增加单个人脸信息
     */
    const val ADD_SINGLE_FACE = false

    /**
     * Fixed list of sample face image addresses, exposed read-only through getFacePicList.
     */
    private val facePicList = listOf(
        "http://5b0988e595225.cdn.sohucs.com/images/20180601/940f5ede0b074e148b60ea134a3702ec.jpeg",
        "https://pics2.baidu.com/feed/08f790529822720e8ca66e6029efbe40f31fabef.jpeg",
        "http://news.youth.cn/sh/201706/W020170613330969187619.jpg",
        "https://inews.gtimg.com/newsapp_bt/0/13140479634/1000",
        "http://www.gscn.com.cn/pic/003/002/858/00300285853_39e499c6.jpg",
        "http://img.mp.itc.cn/upload/20160930/ea9e89767ce14625bf9f7f3b0e4d73a2_th.JPG",
        "http://img.mp.itc.cn/upload/20160930/324599f2c51b4380ba7d5f0fb5b52bcd_th.JPG",
        "http://img.mp.itc.cn/upload/20160930/392b9439ad1a4f24808de855ed512965_th.JPG",
        "http://5b0988e595225.cdn.sohucs.com/images/20171201/683d92551f6846f79d65997881d2c949.jpeg",
        "http://5b0988e595225.cdn.sohucs.com/images/20171201/988f83f67a6047acade8c8f479fcd4b2.jpeg",
        "http://www.bestviewstock.com/preview/bvs008/725/BVS-P0100656.jpg",

        )

    fun getFacePicList(): List<String> = facePicList

    /**
     * Written by setId and read back by the parser's id property.
     */
    const val EXTERNAL_FIELD_USER_ID = "sxjy_id"
    // 区分userId用途
    const val EXTERNAL_FIELD_CLASS_ID = "sxjy_class_id"
    // 名字以unicode编码存储
    const val EXTERNAL_FIELD_USERNAME = "sxjy_name"

    /**
     * Set only through addBy; the parser does not read it.
     */
    const val EXTERNAL_FIELD_ADD_BY = "sxjy_add_by"
    /**
     * Holds epoch milliseconds, which is why the schema declares it as long.
     */
    const val EXTERNAL_FIELD_ADD_AT = "sxjy_add_at"

    class AddExternalFieldsBuilder {

        /**
         * The timestamp is taken when the builder is constructed, not when build is called.
         */
        private val fields = JSONObject().apply {
            this[EXTERNAL_FIELD_ADD_AT] = System.currentTimeMillis()
        }

        /**
         * Each setter overwrites any earlier value for its key and returns the builder for
         * chaining.
         */
        fun setId(id: String): AddExternalFieldsBuilder {
            fields[EXTERNAL_FIELD_USER_ID] = id
            return this
        }
        fun setName(name: String): AddExternalFieldsBuilder {
            fields[EXTERNAL_FIELD_USERNAME] = UnicodeUtils.encode(name,"0x")
            return this
        }

        /**
         * 记录由谁录入
         */
        fun addBy(who: String): AddExternalFieldsBuilder {
            fields[EXTERNAL_FIELD_ADD_BY] = who
            return this
        }

        /**
         * Returns the builder's own object rather than a copy, so setter calls made after build
         * still change it.
         */
        fun build(): JSONObject {
            return fields
        }

    }

    class AddExternalFieldsParser(val map: LinkedHashMap<String, String>) {

        /**
         * Throws if the key is missing, because the value is cast to a non-null String.
         */
        val id: String get() = map[EXTERNAL_FIELD_USER_ID] as String
        /**
         * Reverses setName's encoding and throws in the same way as id when the key is absent.
         */
        val name: String get() = UnicodeUtils.decode(map[EXTERNAL_FIELD_USERNAME] as String,"0x")

    }

    /**
     * 创建人脸库时使用的外部字段
     */
    val createExternalFields = hashMapOf<String, TypeInfo>().apply {
        put(EXTERNAL_FIELD_USERNAME, TypeInfo().withType("string"))
        put(EXTERNAL_FIELD_USER_ID, TypeInfo().withType("string"))
        put(EXTERNAL_FIELD_ADD_BY, TypeInfo().withType("string"))
        // searchReturnFields asks for the class id, so the face set must declare it.
        put(EXTERNAL_FIELD_CLASS_ID, TypeInfo().withType("string"))
        put(EXTERNAL_FIELD_ADD_AT, TypeInfo().withType("long"))
    }

    /**
     * 搜索时返回的外部字段，根据需求自行添加
     */
    val searchReturnFields = listOf(EXTERNAL_FIELD_USER_ID, EXTERNAL_FIELD_USERNAME, EXTERNAL_FIELD_CLASS_ID)

}
