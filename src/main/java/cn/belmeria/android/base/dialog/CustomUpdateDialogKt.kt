/*
 * MMKV key for the ignored update version code; 0 means none.
 */
@file:JvmName("CustomUpdateDialogKt")

package cn.belmeria.android.base.dialog

const val KEY_UPDATE_IGNORE = "KEY_UPDATE_IGNORE"
