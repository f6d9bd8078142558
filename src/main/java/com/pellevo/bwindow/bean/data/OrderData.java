/*
 * Serializable order with an int id and an orderid string, an int status, float totalprice and
 * postage, the recipient's name, tel and address parts, and a list of OrderinfoBean lines. Both
 * classes implement Serializable, so the whole order and its lines can go through Java
 * serialization, provided the list implementation itself is serializable.
 */
package com.pellevo.bwindow.bean.data;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {
    private int id;
    private String orderid;
    private int status;
    /**
     * totalprice and postage are floats stored independently; nothing here checks totalprice
     * against the lines, and with float rounding 0.1f plus 0.2f need not equal 0.3f exactly.
     */
    private float totalprice;
    private float postage;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String street;
    private List<OrderinfoBean> orderinfo;

    public int getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }

    public float getTotalprice() {
        return totalprice;
    }

    public float getPostage() {
        return postage;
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

    public List<OrderinfoBean> getOrderinfo() {
        return orderinfo;
    }

    /**
     * One order line with book id, name, author, url, an int number and a float price; number
     * times price is not computed here.
     */
    public static class OrderinfoBean implements Serializable {
        private int bookId;
        private String name;
        private String author;
        private String url;
        private int number;
        private float price;

        public int getBookId() {
            return bookId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getUrl() {
            return url;
        }

        public int getNumber() {
            return number;
        }

        public float getPrice() {
            return price;
        }
    }
}
