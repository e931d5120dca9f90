/*
 * Fetches one page of a class's cloud albums by POSTing classId and paging data, decoding the
 * reply as CloudAlbumResponse. The paging getter forces a newest-first sort, and setHttpCallback
 * registers the response type alongside the callback.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.net.bean.PageableDto;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumResponse;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;

/**
 * @describe 班级的云图集
 */
public class CloudAlbumRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<CloudAlbumRequest, CloudAlbumResponse> httpCallback;
    private String classId;
    private PageableDto pageableDto;

    public CloudAlbumRequest(Activity activity) {
        super(activity, "/life/api/teacher/find_by_page");
    }

    @Override
    public HttpCallback<CloudAlbumRequest, CloudAlbumResponse> getHttpCallback() {
        return httpCallback;
    }

    /**
     * The anonymous TypeReference subclass keeps the response type available at runtime for
     * decoding.
     */
    public CloudAlbumRequest setHttpCallback(HttpCallback<CloudAlbumRequest, CloudAlbumResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<CloudAlbumResponse>() {
        });
        return this;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Creates the paging object on demand and overwrites its sort to descending by date on every
     * call, so a sort set by a caller through setPageableDto is replaced. Because fastjson
     * serializes through getters, the sent body always carries this sort.
     */
    public PageableDto getPageableDto() {
        if (pageableDto==null){
            pageableDto = new PageableDto();
        }
        pageableDto.setSort("desc");
        pageableDto.setSortProperties(Collections.singletonList("date"));
        return pageableDto;
    }

    public void setPageableDto(PageableDto pageableDto) {
        this.pageableDto = pageableDto;
    }

    public void request() {
        post();
    }

}
