/*
 * Shows a ranking list that can be filtered by ranking type, time period and grade/class, and lets
 * the user share a screenshot of it. onCreate copies a teacher's first stored class into the
 * static gradeid/classid. getType then loads the ranking types, selects the first one and starts
 * getData. getData sends the current classid, gradeid, timetype and rankingtype and replaces the
 * adapter's rows. Each filter dialog callback changes one of these values and calls getData again.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
import com.pellevo.bwindow.activity.bwindow.CreateReadTimeArticalActivity;
import com.pellevo.bwindow.adapter.ReadTimeRank2Adapter;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.RankingTypeRes;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.data.RankingData;
import com.pellevo.bwindow.bean.res.RankingRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.DialogRankingFilter;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.ScreenShot;
import com.pellevo.bwindow.view.MyTextViewRight;

import java.util.ArrayList;
import java.util.List;

public class ReadTimeManger2Activity extends BaseActivity {

    @Bind(R.id.txt_share)
    TextView txtShare;
    @Bind(R.id.txt_output)
    TextView txtOutput;
    @Bind(R.id.txt_grade)
    MyTextViewRight txtGrade;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_type)
    MyTextViewRight txtType;
    @Bind(R.id.txt_time)
    MyTextViewRight txtTime;

    /**
     * Created in initView with an empty list. Only a successful getData response replaces its
     * rows.
     */
    ReadTimeRank2Adapter adapter;
    /**
     * These start empty and are filled only when onCreate parses the stored class JSON for a
     * teacher. While schoolData is empty, the grade dialog gets no rows.
     */
    List<SchoolData> schoolData = new ArrayList<>();
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();
    //时间类型
    List<RankingTypeRes.DataBean> time_list = new ArrayList<>();
    //排名类型
    List<RankingTypeRes.DataBean> type_list = new ArrayList<>();
    /**
     * Rebuilt on each grade click as the dialog's display rows. Every entry gets id 0, because the
     * chosen grade and class are resolved by position through gradeAndClassDatas instead.
     */
    List<RankingTypeRes.DataBean> class_list = new ArrayList<>();


    /**
     * Holds the grade and class ids for each grade-dialog row, read by the index the dialog
     * returns.
     */
    final List<GradeAndClassData> gradeAndClassDatas = new ArrayList<>();
    /**
     * Static, so the chosen grade and class outlive a single instance of this activity. They are
     * sent empty when no teacher class was stored.
     */
    public static String gradeid = "";
    public static String classid = "";

    /**
     * rankingtype stays 0 until getType succeeds. timetype 1 matches the first time entry built in
     * initView.
     */
    int rankingtype = 0;//排名类型
    int timetype = 1;//时间类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before initView, which needs listview to attach the adapter.
        setContentView(R.layout.activity_readtime_manger2);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();

        // Only a stored teacher flag of 1 preselects a class: the first class of the first grade
        // in the first data entry. For a grade named "G3" with class "2", the label reads "G3(2)".
        // Parsing is skipped when the stored string equals "no_value".
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            String my_class = SM.spLoadString(this, "MyClass");
            System.out.println("======my_class====" + my_class);
            if (!my_class.equals("no_value")) {
                // A parse failure, or an empty list (get(0) throws), is printed and nothing more.
                // Fields assigned before the failure keep their new values; the rest keep their
                // defaults.
                try {
                    SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                    schoolData = res.getData();
                    grade_data = res.getData().get(0).getGrade();
                    class_data = grade_data.get(0).getClass_();
                    gradeid = grade_data.get(0).getId();
                    classid = grade_data.get(0).getClass_().get(0).getId();
                    txtGrade.setText(grade_data.get(0).getName() + "(" + grade_data.get(0).getClass_().get(0).getName() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The first ranking request waits for getType, so it carries the first server ranking
        // type. The dialog is closed by getData's response, or by getType when no ranking request
        // is sent.
        WaitDialog.waitdialog(this, "");
        getType();

    }

    /**
     * Builds an empty adapter and the fixed time choices with ids 1, 2 and 3 for this week, this
     * month and this year. The chosen entry's id becomes timetype.
     */
    @Override
    public void initView() {
        setTitle("数据统计");
        adapter = new ReadTimeRank2Adapter(this, new ArrayList<RankingData>());
        listview.setAdapter(adapter);


        RankingTypeRes.DataBean model1 = new RankingTypeRes.DataBean();
        model1.setId(1);
        model1.setValue("本周");
        RankingTypeRes.DataBean model2 = new RankingTypeRes.DataBean();
        model2.setId(2);
        model2.setValue("本月");
        RankingTypeRes.DataBean model3 = new RankingTypeRes.DataBean();
        model3.setId(3);
        model3.setValue("今年");

        time_list.add(model1);
        time_list.add(model2);
        time_list.add(model3);
    }

    /**
     * The parameter type is always "1". On code 0 the list's rows are replaced and redrawn. Any
     * other code leaves the list unchanged and shows no message.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("type", "1");
        params.put("classid", classid);
        params.put("gradeid", gradeid);
        params.put("timetype", timetype);
        params.put("rankingtype", rankingtype);

        OkGo.<String>get(Apisite.user_ranking2)//
                .params(params)
                .headers(HttpUtil.createHttpHeader(ReadTimeManger2Activity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closing before parsing means the wait dialog is dismissed even when
                            // the body fails to parse.
                            WaitDialog.waitdialog_close();
                            RankingRes res = JsonUtil.from(response.body(), RankingRes.class);
                            if (res.getCode() == 0) {
                                adapter.setDatas(res.getData());
                                adapter.notifyDataSetChanged();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    // A network or HTTP failure only closes the dialog; the list keeps its
                    // previous rows.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });

    }

    /**
     * type_list is assigned only on code 0 with a non-empty list, so after any failure the type
     * dialog keeps offering whatever type_list held before, initially nothing.
     */
    private void getType() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        OkGo.<String>get(Apisite.version_queryRankingType)//
                .params(params)
                .headers(HttpUtil.createHttpHeader(ReadTimeManger2Activity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            RankingTypeRes res = JsonUtil.from(response.body(), RankingTypeRes.class);
                            if (res.getCode() == 0) {
                                if (res.getData().size() != 0){
                                    type_list = res.getData();
                                    // The first server entry becomes both the visible label and
                                    // the rankingtype sent by the following getData.
                                    txtType.setText(res.getData().get(0).getValue());
                                    rankingtype = res.getData().get(0).getId();
                                    getData();
                                } else {
                                    WaitDialog.waitdialog_close();
                                }


                            } else {
                                WaitDialog.waitdialog_close();
                                // A non-zero code also shows the server's message as a toast.
                                SM.toast(ReadTimeManger2Activity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitDialog.waitdialog_close();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    /**
     * Each filter case opens a DialogRankingFilter with a list of choices. Its onConfig receives
     * the chosen row's position in that list. The handler maps the position back to a value and
     * refetches.
     */
    @OnClick({R.id.txt_share, R.id.txt_output, R.id.txt_time,R.id.txt_grade, R.id.txt_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.txt_type:


                DialogRankingFilter dialogRankingFilter2 = new DialogRankingFilter();
                dialogRankingFilter2.rankingFilter(this, txtType, type_list);
                dialogRankingFilter2.setOnFileterClickListenner(new DialogRankingFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        // id is a position in type_list, not a ranking id; the ranking id is read
                        // from the chosen entry.
                        txtType.setText(type_list.get(id).getValue());
                        rankingtype = type_list.get(id).getId();
              getData();
                    }

                });

                break;
            case R.id.txt_time:

                DialogRankingFilter dialogRankingFilter = new DialogRankingFilter();
                dialogRankingFilter.rankingFilter(this, txtGrade, time_list);
                dialogRankingFilter.setOnFileterClickListenner(new DialogRankingFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        // The position indexes time_list, so choosing the second row sets timetype
                        // to 2 (this month).
                        txtTime.setText(time_list.get(id).getValue());
                        timetype = time_list.get(id).getId();
                        getData();
                    }

                });
                break;
            // Builds one row per class across all grades, in grade order and then class order. For
            // example, two grades with 3 and 2 classes give rows at positions 0 to 4.
            case R.id.txt_grade:
                class_list = new ArrayList<>();
                if (schoolData.size() != 0) {
                    for (int i = 0; i < grade_data.size(); i++) {
                        List<SchoolData.GradeBean.ClassBean> clssss = grade_data.get(i).getClass_();
                        for (int j = 0; j < clssss.size(); j++) {
                            RankingTypeRes.DataBean model1 = new RankingTypeRes.DataBean();
                            model1.setId(0);
                            // The row label is the grade name followed by the class name in
                            // full-width parentheses.
                            model1.setValue(grade_data.get(i).getName() + "（" + clssss.get(j).getName() + "）");
                            class_list.add(model1);
                            GradeAndClassData gradeAndClassData = new GradeAndClassData();
                            gradeAndClassData.setGrade_name(grade_data.get(i).getName());
                            gradeAndClassData.setGradeid(grade_data.get(i).getId());
                            gradeAndClassData.setClass_name(clssss.get(j).getName());
                            gradeAndClassData.setClassid(clssss.get(j).getId());
                            gradeAndClassDatas.add(gradeAndClassData);
                        }
                    }
                }
                DialogRankingFilter dialogRankingFilter3 = new DialogRankingFilter();
                dialogRankingFilter3.rankingFilter(this, txtGrade, class_list);
                dialogRankingFilter3.setOnFileterClickListenner(new DialogRankingFilter.OnFileterClickListenner() {
                    @Override
                    public void onConfig(int id) {
                        txtGrade.setText(class_list.get(id).getValue());
                        // The grade and class ids are read at the same position, because
                        // gradeAndClassDatas is appended in the same loop order as class_list.
                        ReadTimeManger2Activity.gradeid = gradeAndClassDatas.get(id).getGradeid();
                        ReadTimeManger2Activity.classid = gradeAndClassDatas.get(id).getClassid();
                        getData();
                    }

                });

                break;
            // Only the list view is captured as a bitmap, not the whole screen. It is written as a
            // JPEG whose name is SM.getDate_default() plus ".jpg", in the temp storage path. That
            // path is passed to CreateReadTimeArticalActivity under the key "loc_pic".
            case R.id.txt_share:
                //将截图保存在文件中的相应目录中
                ScreenShot screenShot = new ScreenShot();
                String file_name = SM.getDate_default() + ".jpg";
                String filePath = StorageUtil.getWritePath(this, file_name, StorageType.TYPE_TEMP);
                Bitmap bitmap = screenShot.takeViewShot(listview);

                ImagetSaveUtil saveUtil = new ImagetSaveUtil();
                saveUtil.saveBitmapToJpegFile(bitmap, filePath);
                Intent intent = new Intent(this, CreateReadTimeArticalActivity.class);
                intent.putExtra("loc_pic", filePath);
                startActivity(intent);

                break;
            // Export is not available: the button only shows a toast saying so.
            case R.id.txt_output:
                SM.toast(this, "暂未开放");
                break;
        }
    }
}
