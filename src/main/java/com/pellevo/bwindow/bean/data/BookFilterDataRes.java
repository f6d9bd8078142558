/*
 * Response body for book filter options. code and msg carry the request result, and three lists
 * hold the grade, type and heat choices as FilterInfo entries.
 */
package com.pellevo.bwindow.bean.data;

import java.util.List;

/***
 * 书籍筛选条件
 */
public class BookFilterDataRes {
	
	/**请求结果*/
	private int code;
	
	/**返回提示消息*/
	private String msg;

    /**
     * These lists start null, unlike the response classes that pre-fill an ArrayList, so check for
     * null before iterating.
     */
    private List<FilterInfo> grade;  //年级筛选条件
    private List<FilterInfo> type;   //书籍类型筛选条件
    private List<FilterInfo> heat;   //热门筛选条件

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FilterInfo> getGrade() {
        return grade;
    }

    public void setGrade(List<FilterInfo> grade) {
        this.grade = grade;
    }

    public List<FilterInfo> getType() {
        return type;
    }

    public void setType(List<FilterInfo> type) {
        this.type = type;
    }

    public List<FilterInfo> getHeat() {
        return heat;
    }

    public void setHeat(List<FilterInfo> heat) {
        this.heat = heat;
    }
}
