/*
 * Mutable record of a grade name with its id and a class name with its id, each a plain string
 * with a getter and setter.
 */
package com.pellevo.bwindow.bean.data;

public class GradeAndClassData {
    private String grade_name;
    /**
     * Both ids are strings, so compare them with equals and convert them before matching against
     * the int ids used by many other records here.
     */
    private String gradeid;
    private String class_name;
    private String classid;

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
