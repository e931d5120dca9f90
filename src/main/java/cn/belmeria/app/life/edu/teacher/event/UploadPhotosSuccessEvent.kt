/*
 * Event payload that carries a nullable, mutable list of picture strings.
 */
package cn.belmeria.app.life.edu.teacher.event

class UploadPhotosSuccessEvent(var picList:ArrayList<String>?)
