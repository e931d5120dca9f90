@file:JvmName("UserAuthAboutBeanKt")

package cn.belmeria.android.base.bean

/**
 * CXCX APP的service_code前缀
 */
const val CXCX_SERVICE_CODE_PREFIX = "KHNUYBS22DUPPSS82X"

/**
 * 有权限的角色
 */
val ACCESS_ROLES = listOf("SMJYKCXJGLY","SMJYKCCJGLY","SMJYKCPTJS")
