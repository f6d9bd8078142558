/*
 * Pairs a province name with a list of CityModel entries, forming the top of a province, city and
 * county tree; both fields start null until set.
 */
package com.pellevo.bwindow.bean.city;

import java.util.List;

public class ProvinceModel {
    private String province;
    private List<CityModel> city_list;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityModel> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityModel> city_list) {
        this.city_list = city_list;
    }
}
