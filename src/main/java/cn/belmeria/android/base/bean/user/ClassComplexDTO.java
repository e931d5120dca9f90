package cn.belmeria.android.base.bean.user;

import java.io.Serializable;

/**
 * A class the user belongs to.
 */
public class ClassComplexDTO implements Serializable {
    private ClassSimpleDTO classSimpleDTO;

    public ClassSimpleDTO getClassSimpleDTO() {
        return classSimpleDTO;
    }

    public void setClassSimpleDTO(ClassSimpleDTO classSimpleDTO) {
        this.classSimpleDTO = classSimpleDTO;
    }

    public static class ClassSimpleDTO implements Serializable {
        private String classId;
        private String className;
        private boolean administrationClass;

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

        public boolean isAdministrationClass() {
            return administrationClass;
        }

        public void setAdministrationClass(boolean administrationClass) {
            this.administrationClass = administrationClass;
        }
    }
}
