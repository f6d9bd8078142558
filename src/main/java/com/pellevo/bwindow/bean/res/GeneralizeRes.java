package com.pellevo.bwindow.bean.res;

/**
 * 推广，包含活动和推广信息
 */
public class GeneralizeRes {
}
