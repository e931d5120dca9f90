/*
 * Holds the process-wide flag that CheckUpdateUtil sets when it offers a newer build.
 */
package cn.belmeria.android.base.update

var hasNewVersion = false
