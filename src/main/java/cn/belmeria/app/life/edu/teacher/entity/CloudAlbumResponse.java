/*
 * Holds one page of cloud album entries from a paged query, along with the current page number and
 * the page count, through plain getters and setters that do no checks; the list stays null until
 * it is set.
 */
package cn.belmeria.app.life.edu.teacher.entity;

import java.util.List;

/**
 * 云相册分页数据
 */
public class CloudAlbumResponse {
    private List<CloudAlbumEntity> dataList;
    // 当前页，从1开始
    private int currentPage;
    private int totalPage;

    public List<CloudAlbumEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CloudAlbumEntity> dataList) {
        this.dataList = dataList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
