/*
 * Carries an uploaded object's key and its progress percent, both of them mutable.
 */
package cn.belmeria.android.base.event

class OssUploadProgress (var objKey:String, var percent:Int)
