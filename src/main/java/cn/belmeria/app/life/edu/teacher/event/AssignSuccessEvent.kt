/*
 * Event payload that carries a nullable, mutable list of assign id strings.
 */
package cn.belmeria.app.life.edu.teacher.event

class AssignSuccessEvent(var mAssignIds: ArrayList<String>?)
