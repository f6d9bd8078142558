/*
 * Loads images into ImageViews with Picasso or AQuery. Remote URLs are built as
 * CommonData.common_url + path, plus an optional size suffix or an image-processing query. The
 * File and resource variants skip the URL step. Each call creates a new AQuery or goes through
 * Picasso.with, so the methods keep no state of their own between calls.
 */
package com.pellevo.bwindow.util;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.pellevo.bwindow.R;

import java.io.File;

public class ImageLoadUtil {

    //AndroidQuery
    public static void loadGride9(Context activity, String url, ImageView iv, int roundPi) {
        String file_url = CommonData.common_url + url;
        AQuery aq = new AQuery(activity);
        aq.id(iv).image(file_url, true, true, roundPi, -1);
    }

    public static void loadGrideOne(Context activity, String url, ImageView iv) {
        // For example, path "a/b.jpg" loads common_url + "a/b.jpg-normal".
        String file_url = CommonData.common_url + url + CommonData.normal;
        Picasso.with(activity).load(file_url).into(iv);
    }

    public static void loadCover(Context activity, String url, ImageView cover) {
        // The query string is sent to the image host as is; if loading fails, the view shows
        // album_pic_no.
        String file_url = CommonData.common_url + url + "?imageslim";
        Picasso.with(activity).load(file_url).error(R.mipmap.album_pic_no).into(cover);
    }

    public static void loadCoverBig(Context activity, String url, ImageView iv) {
        String file_url = CommonData.common_url + url + CommonData.big;
        Picasso.with(activity).load(file_url).into(iv);
    }

    public static void loadCoverThumb(Context activity, String url, ImageView iv, int size) {
        String file_url = CommonData.common_url + url;
        // Picasso resizes to a size-by-size square without cropping, so a non-square image is
        // stretched.
        Picasso.with(activity).load(file_url).resize(size, size).into(iv);
    }

    public static void loadImgHead(Context activity, String aurl, ImageView heard, int head_size) {
        String file_url = CommonData.common_url + aurl;
        // The same default head icon is shown while loading and on error.
        Picasso.with(activity).load(file_url).resize(head_size, head_size).placeholder(R.mipmap.register_icon_head2).error(R.mipmap.register_icon_head2).into(heard);
    }

    public static void loadBlur(Context activity, String url, ImageView bg) {
        String file_url = CommonData.common_url + url + CommonData.blur;
        Picasso.with(activity).load(file_url).into(bg);
    }

    public static void loadDrawPhoto(Context activity, int id, ImageView heard) {
        Picasso.with(activity).load(id).into(heard);
    }

    public static void loadFilePhoto(Context activity, File file, ImageView heard, int head_size) {
        Picasso.with(activity).load(file).resize(head_size, head_size).into(heard);
    }

    public static void loadFilePhoto2(Context activity, File file, ImageView heard) {
        AQuery aq = new AQuery(activity);
        aq.id(heard).image(file, false, 0, null);
    }

    public static void loadFileArrPic(Context activity, File file, ImageView cover, int corner_size) {
        AQuery aq = new AQuery(activity);
        aq.id(cover).image(file, true, corner_size, null);
    }

    public static void loadImg_blue(Context activity, String url, ImageView photoView) {
        // Blur is requested as a query on the URL rather than with the blur suffix that loadBlur
        // uses; errors show register_icon_head.
        String file_url = CommonData.common_url + url + "?imageMogr2/blur/5x5";
        Picasso.with(activity).load(file_url).error(R.mipmap.register_icon_head).into(photoView);
    }

}
