/*
 * Holds one lesson's cloud album: its ids, class and lesson names, date and the list of photo and
 * video details. Each field has a getter and setter, and the class has no logic of its own.
 */
package cn.belmeria.app.life.edu.teacher.entity;

import java.util.List;

/**
 * 云相册（一节课的相册）
 */
public class CloudAlbumEntity {
    // 相册ID
    private String albumId;
    // 班级
    private String classId;
    private String className;
    // 课程名称
    private String lessonName;
    // 相册日期
    private String date;
    // 相册中的照片/视频
    private List<AlbumDetailsBean> albumDetails;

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, null if never set, so callers that change it change this
     * entity.
     */
    public List<AlbumDetailsBean> getAlbumDetails() {
        return albumDetails;
    }

    /**
     * Keeps the caller's list as given, without copying it.
     */
    public void setAlbumDetails(List<AlbumDetailsBean> albumDetails) {
        this.albumDetails = albumDetails;
    }
}
