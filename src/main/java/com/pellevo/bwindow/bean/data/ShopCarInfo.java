/*
 * Wraps a list of cart entries. Each Shopcar is a mutable bean with an int id, name, author, float
 * price, link and int count. Every field has a getter and setter, so code can build or edit
 * entries before writing the list back out. No field carries a name annotation, so the JSON keys
 * must equal these field names exactly.
 */
package com.pellevo.bwindow.bean.data;

import java.io.Serializable;
import java.util.List;

// The cart, kept as JSON in the preferences.
public class ShopCarInfo {
    private List<Shopcar> datas;

    public List<Shopcar> getDatas() {
        return datas;
    }

    public void setDatas(List<Shopcar> datas) {
        this.datas = datas;
    }

    /**
     * Only Shopcar implements Serializable, so single entries or lists of them can go through Java
     * serialization, while ShopCarInfo itself cannot.
     */
    public static class Shopcar implements Serializable {
        private int bookId;
        private String name;
        private String author;
        private float price;
        private String url;
        private int number;

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
