/*
 * Fetches the face-set name for the current class through GetFaceSetNameRequest and publishes the
 * outcome on two LiveData fields: the name on success, a displayable message on failure. The
 * loading indicator is shown when the request starts and hidden when it finishes.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.vm

import androidx.lifecycle.MutableLiveData

import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.app.life.edu.teacher.mvvm.request.GetFaceSetNameRequest

class AIAssignViewModel : cn.belmeria.android.base.kt.BaseViewModel() {
    // 给View层用的数据
    val faceSetNameLiveData = MutableLiveData<String?>()

    /**
     * Receives the error text for the view; every failure path, including a blank name, ends here.
     */
    val faceSetNameErrorLiveData = MutableLiveData<String?>()

    /**
     * 获取人脸库名称
     */
    fun getFaceSetName() {
        val faceSetNameRequest = GetFaceSetNameRequest(
            currentActivity
        )
        faceSetNameRequest.setHttpCallback(object :
            HttpCallback<GetFaceSetNameRequest?, String?> {
            override fun onStart() {
                showLoading()
            }

            override fun onResult(
                req: GetFaceSetNameRequest?, result: String?
            ) {
                // A null or blank name is routed into onFail with code -8. The view then gets the
                // "no face info created for this class" message instead of an empty name.
                if (result == null || result.isBlank()) {
                    onFail(req, -8, "")
                    return
                }
                faceSetNameLiveData.postValue(result)
            }

            override fun onFail(
                req: GetFaceSetNameRequest?, code: Int, msg: String?
            ) {
                if (code == -8) {
                    faceSetNameErrorLiveData.postValue("当前班级尚未在人脸识别库中创建人脸信息")
                } else {
                    // For any other code, the server's message is shown unless it is null or
                    // blank. In that case a generic retry message is posted.
                    if (msg == null || msg.isBlank()) {
                        faceSetNameErrorLiveData.postValue("获取人脸库失败，请稍后重试。")
                    } else {
                        faceSetNameErrorLiveData.postValue(msg)
                    }
                }
            }

            override fun onFinish() {
                hideLoading()
            }
        })
        faceSetNameRequest.request()
    }
}
