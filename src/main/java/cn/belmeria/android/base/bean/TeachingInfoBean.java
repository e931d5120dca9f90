package cn.belmeria.android.base.bean;

import java.io.Serializable;

/**
 * Reply of /life/api/teacher/teachingInfo: how many classes the teacher leads and the years of
 * teaching.
 */
public class TeachingInfoBean implements Serializable {
    private int classCount;
    private int teachingAge;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getTeachingAge() {
        return teachingAge;
    }

    public void setTeachingAge(int teachingAge) {
        this.teachingAge = teachingAge;
    }
}
