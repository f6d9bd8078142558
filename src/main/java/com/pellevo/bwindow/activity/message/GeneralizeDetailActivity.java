/*
 * Shows one promotion or activity in a WebView. initView reads the "id" String and "Type" int
 * extras, opens a wait dialog, sets the title and calls getData. getData requests that item
 * together with the stored uid and closes the dialog. On code 0 it configures the WebView, wraps
 * the item's title and content in an HTML page, widens every image with Jsoup, loads the result
 * and only then wires up the share icon. onActivityResult hands results on to UMShareAPI, and an
 * inner PagerAdapter builds one ad view per entry of bannerDatas.
 */
package com.pellevo.bwindow.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.bean.data.GeneralizeDataDetail;
import com.pellevo.bwindow.dialog.DialogShareCommon;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 推广(活动)详情
 */
public class GeneralizeDetailActivity extends BaseActivity{

    @Bind(R.id.mProgress)
    ProgressBar mProgress;
    @Bind(R.id.web)
    WebView mWebView;

    @Bind(R.id.img_share)
    ImageView imgShare;

    String title="";

    List<GeneralizeData.HeadAdBean> bannerDatas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    @Override
    public void initView() {
        // The share icon is visible from the start but gets its click listener only after a
        // successful load, so tapping it earlier does nothing.
        imgShare.setVisibility(View.VISIBLE);
        String id=getIntent().getExtras().getString("id");
        int type=getIntent().getExtras().getInt("Type");

        WaitDialog.waitdialog(GeneralizeDetailActivity.this, "");
        // 1 gives 推广; anything else, including 0 for a missing extra, gives 活动. The wait dialog
        // opened just above is closed in both onSuccess and onError.
        if (type==1) {
            title="推广";
        }else {
            title="活动";
        }
        setTitle(title);
        getData(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also handed to UMShareAPI after the base
        // class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void getData(String id) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("id",id);
        httpParams.put("uid", SM.spLoadString(this,"uid"));
        OkGo.<String>get(Apisite.activity_queryActivityById).params(httpParams)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            // Closed first, inside the try, so the dialog goes away even when
                            // parsing throws or the code is nonzero.
                            WaitDialog.waitdialog_close();
                            GeneralizeDataDetail res=JsonUtil.from(response.body(),GeneralizeDataDetail.class);
                            if (res.getCode()==0) {
                                final GeneralizeDataDetail.DataBean dataBean=res.getData();
                                WebSettings webSettings = mWebView.getSettings();
                                //禁用JS
                                webSettings.setJavaScriptEnabled(false);
                                //禁止JS自动打开窗口
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                                //允许读取文件
                                webSettings.setAllowFileAccess(true);
                                //缓存
                                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                webSettings.setDomStorageEnabled(false);
                                //允许加载网络图片
                                webSettings.setBlockNetworkImage(false);
                                // setMixedContentMode exists only from Lollipop (API 21), hence
                                // the version check.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    webSettings.setMixedContentMode(  WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                                }
                                webSettings.setDefaultTextEncodingName("UTF-8");

                                // The title goes in a 20px div above the content, and both are
                                // inserted as raw HTML, so any markup in either becomes part of
                                // the page.
                                String html="<html><head><title>欢迎你</title></head><body>" +
                                        "<div style=\"font-size:20px\">"+dataBean.getTitle()+"</div>" +
                                        dataBean.getContent()+"</body></html>";
                                Document doc_Dis= Jsoup.parse(html);

                                Elements ele_Img = doc_Dis.getElementsByTag("img");//获取所有img标签
                                if (ele_Img.size()!=0) {
                                    for (Element imgEl : ele_Img) {
                                        // attr replaces any existing style on the img. For
                                        // example, an image with style="width:50px" ends up 100%
                                        // wide with a 6px margin above and below.
                                        imgEl.attr("style", "width:100%;margin:6px 0px");
                                    }
                                }

                                // doc_Dis.toString() serializes the edited document, so the image
                                // styles are part of what the WebView renders.
                                mWebView.loadDataWithBaseURL(null, doc_Dis.toString(), "text/html", "utf-8",null);
                                imgShare.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogShareCommon dialogShare=new DialogShareCommon();
                                        // dataBean is captured from this response, so a share uses
                                        // the share URL and title of the item that was loaded.
                                        dialogShare.dialogWithShare(GeneralizeDetailActivity.this,dataBean.getShareurl(),dataBean.getTitle());
                                    }
                                });
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the dialog is closed on error; the WebView stays empty and imgShare
                        // gets no listener.
                        WaitDialog.waitdialog_close();
                    }
                });

    }

    /**
     * Pager adapter over bannerDatas that inflates all of its page views in the constructor and
     * reuses them by position.
     */
    class ImagePageAdapter extends PagerAdapter {
        List<View> imageList = new ArrayList<>();
        public ImagePageAdapter() {

            for (int i = 0; i < bannerDatas.size(); i++) {
               final GeneralizeData.HeadAdBean bannerData = bannerDatas.get(i);
                View convertView = LayoutInflater.from(GeneralizeDetailActivity.this).inflate(R.layout.item_ad, null);
                ImageView img_cover = (ImageView) convertView.findViewById(R.id.img_icon);
                TextView txt_title = (TextView) convertView.findViewById(R.id.txt_name);
                // A blank picture URL skips the image load and leaves img_cover as the layout
                // defines it.
                if (!StringUtil.isBlank(bannerData.getPurl())) {
                    ImageLoadUtil.loadCover(GeneralizeDetailActivity.this, bannerData.getPurl(), img_cover);
                }
                txt_title.setText(bannerData.getTitle());
                imageList.add(convertView);

                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a cover opens its web URL under the activity's title (推广 or 活动),
                        // not the ad's own title.
                        HtmlActivity.start(GeneralizeDetailActivity.this,bannerData.getWeburl(),title);
                    }
                });
            }
        }

        @Override
        public int getCount() {
            // getCount reads bannerDatas, while imageList was filled in the constructor, so
            // positions line up only while bannerDatas keeps the size it had then.
            return bannerDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(imageList.get(position));
            return imageList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view from the container but keeps it in imageList, so instantiateItem
            // can add it again later.
            container.removeView(imageList.get(position));
        }
    }
}
