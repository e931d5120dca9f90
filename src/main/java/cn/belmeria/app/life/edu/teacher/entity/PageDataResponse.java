/*
 * Generic holder for one page of results of any element type; it keeps only the list, which is
 * null until set.
 */
package cn.belmeria.app.life.edu.teacher.entity;

import java.util.List;

/**
 * 分页数据
 */
public class PageDataResponse<T> {
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
