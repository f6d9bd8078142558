/*
 * Wraps a single county name string with a plain getter and setter.
 */
package com.pellevo.bwindow.bean.city;

public class CountyModel {
    private String county;

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
