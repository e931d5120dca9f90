/*
 * Shared key string for a first-run flag, exposed to Java under the class name
 * SplashPrivacyDialogKt.
 */
@file:JvmName("SplashPrivacyDialogKt")

package cn.belmeria.android.base.dialog

const val KEY_IS_FIRST_RUN = "KEY_IS_FIRST_RUN"
