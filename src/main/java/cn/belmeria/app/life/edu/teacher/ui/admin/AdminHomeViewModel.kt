/*
 * Holds the admin home screen's filter tags and lesson list, and loads lessons in two chained
 * requests: first the recommended lessons, then the other lessons, merged into the same list. The
 * checked category and grade tags are parsed with fastjson into integer lists and sent as filters.
 * Results build up in mItems, and idList lets the second request drop lessons the first one
 * already added. The UI learns of a finished load through lessonListLiveData or errorLiveData, and
 * of a pin or recommend change through notifyGridLiveData. Only a getLessonList call with the
 * default argument clears the lists, so a fresh load must start that way.
 */
package cn.belmeria.app.life.edu.teacher.ui.admin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.app.life.edu.teacher.entity.LessonEntity
import cn.belmeria.app.life.edu.teacher.entity.PageDataResponse
import cn.belmeria.app.life.edu.teacher.entity.TagBean

import com.alibaba.fastjson.JSON

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdminHomeViewModel : BaseViewModel() {

    /**
     * Each tag's value is a JSON integer array sent as the category filter; the first tag starts
     * checked and covers all five ids.
     */
    val mCategoryList: ArrayList<TagBean> = arrayListOf(
        TagBean("全部", "[1,2,3,4,5]", true),
        TagBean("德育", "[1]"),
        TagBean("智育", "[2]"),
        TagBean("体育", "[3]"),
        TagBean("美育", "[4]"),
        TagBean("劳育", "[5]")
    )


    /**
     * Grade filter tags, parsed the same way as the category tags; the first starts checked and
     * covers all nine ids.
     */
    val mGradeList: ArrayList<TagBean> = arrayListOf(
        TagBean("全部", "[1,2,3,4,5,6,7,8,9]", true),
        TagBean("", ""),
        TagBean("", ""),
        TagBean("小班", "[7]"),
        TagBean("中班", "[8]"),
        TagBean("大班", "[9]"),
        TagBean("一年级", "[1]"),
        TagBean("二年级", "[2]"),
        TagBean("三年级", "[3]"),
        TagBean("四年级", "[4]"),
        TagBean("五年级", "[5]"),
        TagBean("六年级", "[6]")
    )

    /**
     * Ids of lessons already in mItems, checked by the second request so it does not add a lesson
     * twice.
     */
    val idList: ArrayList<String> = ArrayList()
    val mItems: ArrayList<LessonEntity> = ArrayList()

    /**
     * Posted true once the second request has merged its results, so mItems is ready to show.
     */
    val lessonListLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Posted true after a pin or recommend call succeeds so the UI can redraw the grid.
     */
    val notifyGridLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns the value of the first checked tag, or the first tag's value if none is checked, so
     * after removeChecked(0) the filter falls back to all categories.
     */
    private fun getCheckedCategory():String{
        for (item in mCategoryList){
            if (item.checked) return item.value
        }
        return mCategoryList.first().value
    }

    private fun getCheckedGrade():String{
        for (item in mGradeList){
            if (item.checked) return item.value
        }
        return mGradeList.first().value
    }

    /**
     * Type 0 unchecks every category tag and type 1 every grade tag; any other type changes
     * nothing.
     */
    fun removeChecked(type: Int) {
        when (type) {
            0 -> {
                for (item in mCategoryList) {
                    item.checked = false
                }
            }

            1 -> {
                for (item in mGradeList) {
                    item.checked = false
                }
            }
        }
    }


    /**
     * With isRecommended true, clears both lists and shows loading, then calls itself with false
     * on either result or failure; that second call ends the chain. For example, if the first
     * request returns A and B and the second returns A and C, mItems ends as A, B (both marked
     * recommended) and then C.
     */
    fun getLessonList(isRecommended: Boolean = true) {
        val request = GetLessonsRequest(currentActivity)
        request.categoryList = JSON.parseArray(getCheckedCategory(), Int::class.java)
        request.gradeIdList = JSON.parseArray(getCheckedGrade(), Int::class.java)
        request.isRecommended = isRecommended
        request.setHttpCallback(object :
            HttpCallback<GetLessonsRequest, PageDataResponse<LessonEntity>?> {
            override fun onStart() {
                if (isRecommended) {
                    mItems.clear()
                    idList.clear()
                    showLoading()
                }

            }

            override fun onResult(
                req: GetLessonsRequest,
                result: PageDataResponse<LessonEntity>?
            ) {
                if (!result?.dataList.isNullOrEmpty()) {
                    if (isRecommended) {
                        result?.dataList?.forEach {
                            // A lesson with a null id is still added but is not put in idList, so
                            // the second request cannot filter against it.
                            it.id?.let { id -> idList.add(id) }
                            it.recommend = true
                            mItems.add(it)
                        }
                    } else {
                        result?.dataList?.forEach {
                            //过滤已经添加了的课程
                            if (!idList.contains(it.id)) {
                                it.id?.let { id -> idList.add(id) }
                                mItems.add(it)
                            }
                        }
                    }
                }
                // The second request runs even when the first returned an empty page.
                if (isRecommended) {
                    getLessonList(false)
                } else {
                    lessonListLiveData.postValue(true)
                }

            }

            override fun onFail(req: GetLessonsRequest, code: Int, msg: String?) {
                // A failed first request is not reported; the list then comes from the second
                // request alone.
                if (isRecommended) {
                    getLessonList(false)
                } else {
                    errorLiveData.postValue(msg ?: "数据加载失败，请稍后重试")
                }
            }

            override fun onFinish() {
                // Loading is hidden only after the second request, 888 ms later on the main
                // thread, so one spinner covers both requests.
                if (!isRecommended) {
                    viewModelScope.launch(Dispatchers.Main) {
                        delay(888)
                        hideLoading()
                    }
                }
            }

        })
        request.request()
    }


    fun toppingLesson(item: LessonEntity) {
        val request = ToppingLessonsRequest(currentActivity)
        request.addQueryParameter("lessonId", item.id)
        request.setHttpCallback(object : HttpCallback<ToppingLessonsRequest, String?> {
            override fun onStart() {
                showLoading()
            }

            override fun onResult(req: ToppingLessonsRequest, result: String?) {
                // A reply counts as success only when it is exactly the string true.
                if (result == "true") {
                    showToast("置顶成功")
                    notifyGridLiveData.postValue(true)
                } else {
                    showMessage("操作失败，请稍后重试")
                }
            }

            override fun onFail(req: ToppingLessonsRequest, code: Int, msg: String?) {
                showMessage(msg ?: "操作失败，请稍后重试")
            }

            override fun onFinish() {
                hideLoading()
            }

        }).request()
    }


    fun recommend(item: LessonEntity) {
        // Flag 1 asks to recommend a lesson that is not yet recommended and 0 asks to withdraw it;
        // the success toast is picked from the same flag.
        val flag = if (!item.lessonRecommend()) 1 else 0
        val request = RecommendLessonsRequest(currentActivity)
        request.addQueryParameter("lessonId", item.id)
        request.addQueryParameter("flag", flag)
        request.setHttpCallback(object : HttpCallback<RecommendLessonsRequest, String?> {
            override fun onStart() {
                showLoading()
            }

            override fun onResult(req: RecommendLessonsRequest, result: String?) {
                if (result == "true") {
                    showToast(if (flag == 0) "取消推荐成功" else "推荐成功")
                    notifyGridLiveData.postValue(true)
                } else {
                    showMessage("操作失败，请稍后重试")
                }
            }

            override fun onFail(req: RecommendLessonsRequest, code: Int, msg: String?) {
                showMessage(msg ?: "操作失败，请稍后重试")
            }

            override fun onFinish() {
                hideLoading()
            }

        }).request()
    }


}
