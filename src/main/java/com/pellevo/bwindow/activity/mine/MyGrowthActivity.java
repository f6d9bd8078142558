/*
 * Shows the user's growth score, level title and points left to the next level, along with the
 * medals earned and not yet earned. onCreate binds views, calls initView to attach the two medal
 * adapters and reads the score from the stored user info JSON, then requests the medal list.
 * queryMedal sorts each medal by comparing its value with that score, so the score must be read
 * before the request goes out. The info icon opens the growth rules page.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.adapter.MyMedalAdapter;
import com.pellevo.bwindow.bean.data.MediaData;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.MediaDataRes;
import com.pellevo.bwindow.bean.res.UserInfoRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyGrowthActivity extends BaseActivity {
    @Bind(R.id.txt_level)
    TextView txtLevel;
    @Bind(R.id.txt_now_sum)
    TextView txtNowSum;
    @Bind(R.id.txt_next_sum)
    TextView txtNextSum;
    @Bind(R.id.gridview_get)
    MyGridView gridviewGet;
    @Bind(R.id.gridview_unget)
    MyGridView gridviewUnget;
    @Bind(R.id.img_info)
    ImageView imgInfo;

    MyMedalAdapter adapter;
    MyMedalAdapter adapter_get;
    /**
     * Score taken from the stored user info; it stays 0 if the stored code is non-zero, and then
     * every medal valued above 0 lands in the unearned grid.
     */
    double groupvalue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_grow);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        this.initView();
        String userInfo = SM.spLoadString(this, "UserInfo");
        UserInfoRes res = JsonUtil.from(userInfo, UserInfoRes.class);
        if (res.getCode() == 0) {
            UserInfoData userInfoData = res.getData();
            groupvalue = userInfoData.getGroupvalue();
            // The score is a double, so the text shows a decimal: a score of 250 displays as
            // "250.0分".
            txtNowSum.setText(groupvalue + "分");
            // Levels run in bands of 100 points up to 1000, and the points still needed are the
            // band's upper bound minus the score; a score of 250 falls in the third band, titled
            // 生员一级, with 300 - 250 = 50.0 to go. At 1000 or more no branch matches, so txtLevel
            // and txtNextSum are left unset.
            if(groupvalue<100){
                txtLevel.setText("童生一级");
                txtNextSum.setText((100-groupvalue)+"分");
            }else if (groupvalue<200){
                txtLevel.setText("童生二级");
                txtNextSum.setText((200-groupvalue)+"分");
            }else if (groupvalue<300){
                txtLevel.setText("生员一级");
                txtNextSum.setText((300-groupvalue)+"分");
            }else if (groupvalue<400){
                txtLevel.setText("生员二级");
                txtNextSum.setText((400-groupvalue)+"分");
            }else if (groupvalue<500){
                txtLevel.setText("举人一级");
                txtNextSum.setText((500-groupvalue)+"分");
            }else if (groupvalue<600){
                txtLevel.setText("举人二级");
                txtNextSum.setText((600-groupvalue)+"分");
            }else if (groupvalue<700){
                txtLevel.setText("贡士一级");
                txtNextSum.setText((700-groupvalue)+"分");
            }else if (groupvalue<800){
                txtLevel.setText("贡士二级");
                txtNextSum.setText((800-groupvalue)+"分");
            }else if(groupvalue<900){
                txtLevel.setText("进士一级");
                txtNextSum.setText((900-groupvalue)+"分");
            }else if(groupvalue<1000){
                txtLevel.setText("进士二级");
                txtNextSum.setText((1000-groupvalue)+"分");
            }
        }

        WaitDialog.waitdialog(this, "");
        queryMedal();
    }

    @Override
    public void initView() {
        setTitle("我的成长");
        // Type 1 feeds the earned grid and type 2 the unearned grid; both start empty and are
        // filled by queryMedal.
        adapter_get = new MyMedalAdapter(this, new ArrayList<MediaData>(), 1);
        adapter = new MyMedalAdapter(this, new ArrayList<MediaData>(), 2);
        gridviewGet.setAdapter(adapter_get);
        gridviewUnget.setAdapter(adapter);
    }

    private void queryMedal() {
        // No parameters are added; only the headers from HttpUtil.createHttpHeader go with the
        // request.
        HttpParams params = new HttpParams();
        OkGo.<String>get(Apisite.user_queryMedal).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    MediaDataRes res = JsonUtil.from(response.body(), MediaDataRes.class);
                    if (res.getCode() == 0) {
                        List<MediaData> data_get = new ArrayList<>();
                        List<MediaData> data_unget = new ArrayList<>();
                        for (int i = 0; i < res.getData().size(); i++) {
                            MediaData mediaData = res.getData().get(i);
                            System.out.println("======" + mediaData.getValue() + "------" + groupvalue);
                            // A medal counts as earned when its value is at most the score, so a
                            // medal worth exactly 300 is earned at a score of 300.
                            if (mediaData.getValue() <= groupvalue) {
                                data_get.add(mediaData);
                            } else {
                                data_unget.add(mediaData);
                            }
                        }
                        // Both adapters get fresh lists on each response, replacing earlier
                        // results rather than adding to them.
                        adapter_get.setDatas(data_get);
                        adapter_get.notifyDataSetChanged();
                        adapter.setDatas(data_unget);
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    // Parse failures are only printed, and the grids keep their previous lists.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The wait dialog is closed on error as well as on success.
                WaitDialog.waitdialog_close();
            }
        });
    }

    @OnClick(R.id.img_info)
    public void onViewClicked() {
        // Opens a fixed rules page in HtmlActivity under the title 成长规则.
        String url="http://app.example/score.jsp";
        HtmlActivity.start(this,url,"成长规则");
    }
}
