/*
 * Holds one row of an album list. A row is either a title carrying class, lesson, date, album id
 * and class id, or a single photo or video that wraps an AlbumDetailsBean. The constructor decides
 * the kind. The bean constructor sets TYPE_PHOTO and span 1 and copies assigned from the bean. The
 * title constructor sets TYPE_TITLE and span TITLE_SPAN_SIZE. getItemType exposes the kind through
 * the multi-item interface, while assigned and checked stay mutable row state.
 */
package cn.belmeria.app.life.edu.teacher.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 相册列表中的一行：标题（班级+课程+日期）或一张照片/一个视频
 */
public class AlbumSingleEntity implements MultiItemEntity {
    // 标题行占满5列，照片占1列
    private static final int TITLE_SPAN_SIZE = 5;

    // TYPE_TITLE 标题, TYPE_PHOTO 照片/视频
    private int type;
    private String className;
    private String lessonName;
    private String date;
    private String albumId;
    private String classId;
    private AlbumDetailsBean albumDetail;
    // 是否已分配
    private boolean assigned;
    // 是否被选中
    private boolean checked;
    /**
     * 1 for media rows and TITLE_SPAN_SIZE for titles, unless setSpanSize changes it later.
     */
    private int spanSize;

    /**
     * 照片/视频
     */
    public AlbumSingleEntity(AlbumDetailsBean albumDetail) {
        this.type = AlbumAboutEntityKt.TYPE_PHOTO;
        this.albumDetail = albumDetail;
        // A null bean gives assigned false instead of failing. Later changes to the bean do not
        // update this copy.
        this.assigned = albumDetail != null && albumDetail.isAssigned();
        this.spanSize = 1;
    }

    /**
     * 标题
     */
    public AlbumSingleEntity(String className, String lessonName, String date, String albumId, String classId) {
        // Title rows carry no albumDetail, so isVideo and isPhoto return false for them.
        this.type = AlbumAboutEntityKt.TYPE_TITLE;
        this.className = className;
        this.lessonName = lessonName;
        this.date = date;
        this.albumId = albumId;
        this.classId = classId;
        this.spanSize = TITLE_SPAN_SIZE;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String classAndName() {
        // Null parts become empty strings. For example, className "Class 2" with a null lesson
        // gives "Class 2 " with a trailing space.
        return (className == null ? "" : className) + " " + (lessonName == null ? "" : lessonName);
    }

    public boolean isTitle() {
        return type == AlbumAboutEntityKt.TYPE_TITLE;
    }

    public boolean isVideo() {
        // False for title rows and for a null bean; otherwise the bean decides.
        return albumDetail != null && albumDetail.isVideo();
    }

    public boolean isPhoto() {
        return albumDetail != null && albumDetail.isPhoto();
    }

    public int getType() {
        return type;
    }

    /**
     * Only the type changes; spanSize and albumDetail keep their values, so a title switched to
     * TYPE_PHOTO still spans TITLE_SPAN_SIZE.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public AlbumDetailsBean getAlbumDetail() {
        return albumDetail;
    }

    public void setAlbumDetail(AlbumDetailsBean albumDetail) {
        this.albumDetail = albumDetail;
    }

    /**
     * Kotlin reads this as {@code assigned}; {@link #isAssigned()} as {@code isAssigned}.
     */
    public boolean getAssigned() {
        return assigned;
    }

    public boolean isAssigned() {
        return assigned;
    }

    /**
     * Only this row's flag changes; the wrapped bean is not updated.
     */
    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Selection state for the row, false until set; no constructor touches it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Overrides the span chosen by the constructor; the type is not changed with it.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
