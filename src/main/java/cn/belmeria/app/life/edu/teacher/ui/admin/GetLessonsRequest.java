/*
 * Builds a POST to the lesson page endpoint, and fastjson serializes the filter fields of this
 * object through their getters. Area ID, area level and user ID are read from SAccountUtil when
 * the object is created. A caller sets a callback, which also registers
 * PageDataResponse<LessonEntity> as the reply type, adjusts the filters and then calls request().
 * Paging is fixed inside getPageableDto to one large page sorted by update time.
 */
package cn.belmeria.app.life.edu.teacher.ui.admin;

import android.app.Activity;

import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.net.bean.PageableDto;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.entity.LessonEntity;
import cn.belmeria.app.life.edu.teacher.entity.PageDataResponse;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class GetLessonsRequest extends BaseRequest {
    private PageableDto pageableDto;
    /**
     * These three values are read once, when the object is built. A later change in SAccountUtil
     * is not seen by an existing request unless the setters are used.
     */
    private String areaId = SAccountUtil.getAreaId();
    private int areaLevel = SAccountUtil.getAreaLevel();
    private String userId = SAccountUtil.getUserId();
    private List<Integer> categoryList;
    private List<Integer> gradeIdList;
    private int lessonType = 1;
    private boolean recommended = false;


    /**
     * Excluded from serialization so the callback never appears in the JSON that fastjson builds
     * from this object.
     */
    @JSONField(serialize = false)
    private HttpCallback<GetLessonsRequest, PageDataResponse<LessonEntity>> httpCallback;

    public GetLessonsRequest(Activity activity) {
        super(activity, "/life/api/lesson/page");
    }
    @Override
    public HttpCallback<GetLessonsRequest, PageDataResponse<LessonEntity>> getHttpCallback() {
        return httpCallback;
    }

    public GetLessonsRequest setHttpCallback(HttpCallback<GetLessonsRequest, PageDataResponse<LessonEntity>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps the full generic type, so the reply decodes into
        // PageDataResponse of LessonEntity and not into a raw structure.
        super.setTypeReference(new TypeReference<PageDataResponse<LessonEntity>>() {
        });
        return this;
    }

    public PageableDto getPageableDto() {
        // Every call resets the values to page 1, size 9999 and descending order on updateAt. A
        // dto passed to setPageableDto keeps only its identity, because its paging values are
        // overwritten here. The whole list comes back as a single page.
        if (pageableDto == null) {
            pageableDto = new PageableDto();
        }
        pageableDto.setPage(1);
        pageableDto.setSize(9999);
        pageableDto.setSort("desc");
        pageableDto.setSortProperties(Collections.singletonList("updateAt"));
        return pageableDto;
    }

    public void setPageableDto(PageableDto pageableDto) {
        this.pageableDto = pageableDto;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public List<Integer> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Integer> categoryList) {
        this.categoryList = categoryList;
    }

    public List<Integer> getGradeIdList() {
        return gradeIdList;
    }

    public void setGradeIdList(List<Integer> gradeIdList) {
        this.gradeIdList = gradeIdList;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setHttpCallback is the only place in this class that registers the reply type, so call it
     * before this method.
     */
    public void request() {
        post();
    }
}
