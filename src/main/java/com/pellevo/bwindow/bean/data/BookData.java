/*
 * Plain mutable record of one book's detail. Each private field has a matching getter and setter
 * that read or write it with no checks, so whatever a caller or deserializer supplies is kept as
 * is. Unset fields keep Java defaults: 0 for the ints and null for the strings.
 */
package com.pellevo.bwindow.bean.data;

/**
 * 书籍详情数据
 */
public class BookData {
    /**
     * Book identifier; it reads 0 until setId is called.
     */
    private int id;
     /**
      * These flags are plain ints rather than booleans, so callers test them against a value such
      * as 1 for this one; any other int is stored unchanged.
      */
     private int newly;     //是否为最新上架     1是最新上架
     private int recommend;    //是否为推荐
     private int faddish;   //是否为时尚
     private int morebuy;   //是否为热门抢购
     private int isflag;    //是否为展示图
     /**
      * The counts below are ints that no setter validates, so negative or inconsistent totals pass
      * straight through.
      */
     private int effectCount;    //效果总数
     private String author;  //书籍作者
     private int buyCount;   //购买该书人数
     private int collectionCount;  //收藏该书人数
     private String name;       //书籍名称
     private int evaluationCount;  //评论数量
     /**
      * Link string for the book, null until set; its format is never checked here.
      */
     private String url;

    public int getNewly() {
        return newly;
    }

    public void setNewly(int newly) {
        this.newly = newly;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getFaddish() {
        return faddish;
    }

    public void setFaddish(int faddish) {
        this.faddish = faddish;
    }

    public int getMorebuy() {
        return morebuy;
    }

    public void setMorebuy(int morebuy) {
        this.morebuy = morebuy;
    }

    public int getIsflag() {
        return isflag;
    }

    public void setIsflag(int isflag) {
        this.isflag = isflag;
    }

    public int getEffectCount() {
        return effectCount;
    }

    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
