/*
 * Extends CommonRes with a list of DataBean addresses, each holding id, name, tel and the
 * province, city, area and street parts. The list stays null until filled.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.io.Serializable;
import java.util.List;

public class MyAddressData extends CommonRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean implements Serializable, not the outer response, so a single address can pass
     * through Java serialization while the wrapper cannot.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String tel;
        private String province;
        private String city;
        private String area;
        private String street;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }
    }
}
