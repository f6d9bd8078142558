/*
 * Shows a list of promotions or activities, chosen by the integer "Type" extra. initView sets the
 * title, sizes the banner, and installs an empty adapter and a row listener; getData then requests
 * the items of that same type and fills the banner and the list. A row opens
 * GeneralizeDetailActivity with the type and the row's id, and a banner image opens its web URL in
 * HtmlActivity. The type field is shared by the title, the request and the detail intent, so
 * initView must run before getData.
 */
package com.pellevo.bwindow.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.adapter.GeneralizeAdapter;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

import java.util.ArrayList;

/**
 * 推广(活动)
 */
public class GeneralizeActivity extends BaseActivity{

    @Bind(R.id.image_cycleView)
    ImageCycleView image_cycleView;
    @Bind(R.id.listview)
    ListView listview;

    GeneralizeAdapter generalizeAdapter;
    int type=1;//1:推广 其他:活动

    String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_generalize);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    @Override
    public void initView() {
        // Bundle.getInt gives 0 when the key is absent, so an intent without "Type" shows 活动 and
        // requests type 0; the extras bundle itself must be present.
        type=getIntent().getExtras().getInt("Type");
        if (type==1) {
            title="推广";
        }else {
            title="活动";
        }
        setTitle(title);

        LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams)image_cycleView.getLayoutParams();
        // Integer math: a 1080-pixel screen width gives 1080*4/10 = 432 pixels, which is 40% of
        // the width. The cast assumes the banner sits in a LinearLayout.
        linearParams.height=ScreenUtil.screenWidth*4/10;
        image_cycleView.setLayoutParams(linearParams);

        generalizeAdapter=new GeneralizeAdapter(this,new ArrayList<>());
        listview.setAdapter(generalizeAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                Intent intent =new Intent(GeneralizeActivity.this,GeneralizeDetailActivity.class);
                intent.putExtra("Type",type);
                // Sent as a String because GeneralizeDetailActivity reads "id" with getString;
                // position indexes the adapter's current data list.
                intent.putExtra("id",""+generalizeAdapter.getDatas().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        HttpParams httpParams=new HttpParams();
        httpParams.put("type",type);
        OkGo.<String>get(Apisite.activity_queryActivity).params(httpParams)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            GeneralizeData res=JsonUtil.from(response.body(),GeneralizeData.class);
                            // Only code 0 changes the screen. The banner is set even when the list
                            // is empty, and an empty data list leaves the current rows as they
                            // are. Any exception here is caught and only printed.
                            if (res.getCode()==0) {
                                image_cycleView.setImageResources(res.getHead_ad(),imageCycleViewListener);
                                if (res.getData().size()!=0){
                                    generalizeAdapter.setDatas(res.getData());
                                    generalizeAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    private ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        //显示图片
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Server image paths are appended to CommonData.common_url; the two AQuery flags turn
            // the memory cache on and the file cache off.
            new AQuery(GeneralizeActivity.this).id(imageView).image(CommonData.common_url+imageURL,true,false);
        }

        @Override
        public void onImageClick(GeneralizeData.HeadAdBean info, int postion,View imageView) {
            HtmlActivity.start(GeneralizeActivity.this,info.getWeburl(),info.getTitle());
        }
    };
}
