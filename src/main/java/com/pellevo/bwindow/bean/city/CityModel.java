/*
 * Pairs a city name with a list of CountyModel entries; the setter stores the given list reference
 * and the getter returns that same list, and both fields stay null until set.
 */
package com.pellevo.bwindow.bean.city;

import java.util.List;

public class CityModel {
    private String city;
    private List<CountyModel> county_list;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<CountyModel> getCounty_list() {
        return county_list;
    }

    public void setCounty_list(List<CountyModel> county_list) {
        this.county_list = county_list;
    }
}
