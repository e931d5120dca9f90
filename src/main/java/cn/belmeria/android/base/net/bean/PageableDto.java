package cn.belmeria.android.base.net.bean;

import java.util.List;

/**
 * Paging part of a request body: 1-based page, page size, sort direction ("asc"/"desc") and the
 * properties sorted by.
 */
public class PageableDto {
    private int page = 1;
    private int size = 10;
    private String sort;
    private List<String> sortProperties;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<String> getSortProperties() {
        return sortProperties;
    }

    public void setSortProperties(List<String> sortProperties) {
        this.sortProperties = sortProperties;
    }
}
