/*
 * Holds user name, password and version as observable LiveData, each starting as an empty string.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.model

import androidx.lifecycle.MutableLiveData

class LoginKtModel {

    val userName: MutableLiveData<String> = MutableLiveData<String>("")
    val password: MutableLiveData<String> = MutableLiveData<String>("")
    val version: MutableLiveData<String> = MutableLiveData<String>("")
}
