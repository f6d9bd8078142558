package com.pellevo.bwindow.bean.res;

/***
 * 书籍详情
 */
public class BookDeatailRes extends CommonRes {
}
