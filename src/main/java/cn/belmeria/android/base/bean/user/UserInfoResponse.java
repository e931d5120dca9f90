package cn.belmeria.android.base.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user-info call. classComplexDTO is the default class, chosen by the client as the
 * first administration class in classComplexDTOS.
 */
public class UserInfoResponse implements Serializable {
    private String userId;
    private String name;
    private String schoolName;
    private String portraitUrl;
    private String areaId;
    private AreaDTO areaDTO;
    private List<ClassComplexDTO> classComplexDTOS;
    private ClassComplexDTO classComplexDTO;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public AreaDTO getAreaDTO() {
        return areaDTO;
    }

    public void setAreaDTO(AreaDTO areaDTO) {
        this.areaDTO = areaDTO;
    }

    public List<ClassComplexDTO> getClassComplexDTOS() {
        return classComplexDTOS;
    }

    public void setClassComplexDTOS(List<ClassComplexDTO> classComplexDTOS) {
        this.classComplexDTOS = classComplexDTOS;
    }

    public ClassComplexDTO getClassComplexDTO() {
        return classComplexDTO;
    }

    public void setClassComplexDTO(ClassComplexDTO classComplexDTO) {
        this.classComplexDTO = classComplexDTO;
    }

    /**
     * The user's area and its level.
     */
    public static class AreaDTO implements Serializable {
        private int areaLevel;
        private String areaName;

        public int getAreaLevel() {
            return areaLevel;
        }

        public void setAreaLevel(int areaLevel) {
            this.areaLevel = areaLevel;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
