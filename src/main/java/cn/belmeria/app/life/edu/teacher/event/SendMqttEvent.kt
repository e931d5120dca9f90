/*
 * Event holding a message and a cid, both empty strings unless given.
 */
package cn.belmeria.app.life.edu.teacher.event

class SendMqttEvent {

    var msg = ""
    var cid = ""
    constructor(){}
    constructor(msg:String,cid: String){
        this.msg = msg
        this.cid = cid
    }

}
