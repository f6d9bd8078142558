/*
 * Shows statistics for one grade and class: a header holding a line chart and a class picker sits
 * above a ranking list. onCreate copies a teacher's first stored class into the static
 * gradeid/classid, then getData fills both the list and the chart from one response. Picking a
 * class in the header dialog updates the ids and refetches. The share action saves a JPEG
 * screenshot of the list and opens CreateReadTimeArticalActivity with its path.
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
import com.pellevo.bwindow.adapter.ReadTimeRankAdapter;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.data.DataRanking;
import com.pellevo.bwindow.bean.res.ReadTimeRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImagetSaveUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.ScreenShot;
import com.pellevo.bwindow.view.LineView;

import java.util.ArrayList;
import java.util.List;

public class ReadTimeMangerActivity extends BaseActivity {

    @Bind(R.id.txt_share)
    TextView txtShare;
    @Bind(R.id.txt_output)
    TextView txtOutput;
    @Bind(R.id.listview)
    ListView listview;
    ReadTimeRankAdapter adapter;
    /**
     * choose_type and lineView live in the header view inflated in initView, not in the activity
     * layout. That is why they are looked up by hand rather than bound.
     */
    TextView choose_type;
    LineView lineView;
    List<SchoolData> schoolData = new ArrayList<>();
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();

    /**
     * Static, separate from ReadTimeManger2Activity's fields of the same names. They are sent
     * empty when no teacher class was stored.
     */
    public static String gradeid = "";
    public static String classid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_readtime_manger);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();

        // Only a teacher with a parsable stored class makes choose_type visible. Otherwise it
        // keeps the visibility the header layout gives it.
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            String my_class = SM.spLoadString(this, "MyClass");
            System.out.println("======my_class====" + my_class);
            if (!my_class.equals("no_value")) {
                // A parse failure or an empty list is printed and nothing more. Fields assigned
                // before the failure keep their new values.
                try {
                    SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                    schoolData = res.getData();
                    grade_data = res.getData().get(0).getGrade();
                    class_data = grade_data.get(0).getClass_();
                    gradeid = grade_data.get(0).getId();
                    classid = grade_data.get(0).getClass_().get(0).getId();
                    choose_type.setVisibility(View.VISIBLE);
                    choose_type.setText(grade_data.get(0).getName() + "(" + grade_data.get(0).getClass_().get(0).getName() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        WaitDialog.waitdialog(this, "");
        getData();

    }

    /**
     * addHeaderView runs before setAdapter, the order ListView requires on older Android versions.
     */
    @Override
    public void initView() {
        setTitle("数据统计");
        adapter = new ReadTimeRankAdapter(this, new ArrayList<DataRanking>());
        View headview = getLayoutInflater().inflate(R.layout.headview_readtime_rank, null);
        lineView = (LineView) headview.findViewById(R.id.lineview);
        choose_type = (TextView) headview.findViewById(R.id.choose_type);
        listview.addHeaderView(headview);
        listview.setAdapter(adapter);

        choose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The grade/class list is rebuilt from grade_data on each click. The dialog's
                // callback index is then used to read the ids from it.
                final List<GradeAndClassData> gradeAndClassDatas = new ArrayList<>();

                if (schoolData.size() != 0) {
                    for (int i = 0; i < grade_data.size(); i++) {
                        List<SchoolData.GradeBean.ClassBean> clssss = grade_data.get(i).getClass_();
                        for (int j = 0; j < clssss.size(); j++) {
                            GradeAndClassData gradeAndClassData = new GradeAndClassData();
                            gradeAndClassData.setGrade_name(grade_data.get(i).getName());
                            gradeAndClassData.setGradeid(grade_data.get(i).getId());
                            gradeAndClassData.setClass_name(clssss.get(j).getName());
                            gradeAndClassData.setClassid(clssss.get(j).getId());
                            gradeAndClassDatas.add(gradeAndClassData);
                        }
                    }
                }


                ChooseDialog gradeAndclassDialog = new ChooseDialog(ReadTimeMangerActivity.this);
                gradeAndclassDialog.showDialogGradAndClasss(gradeAndClassDatas);
                gradeAndclassDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        // The label shows the name the dialog passes back, while the ids come from
                        // the list entry at index.
                        choose_type.setText(name);

                        gradeid = gradeAndClassDatas.get(index).getGradeid();
                        classid = gradeAndClassDatas.get(index).getClassid();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Requests statistics for the current class, with type fixed at "1". On code 0 the ranking
     * rows go to the adapter and the series data goes to the header chart, both from the same
     * response. Other codes change nothing.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("type", "1");
        params.put("classid", classid);
        params.put("gradeid", gradeid);

        OkGo.<String>get(Apisite.user_statistical)//
                .params(params)
                .headers(HttpUtil.createHttpHeader(ReadTimeMangerActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closed before parsing, so the wait dialog goes away even when the
                            // body fails to parse.
                            WaitDialog.waitdialog_close();
                            ReadTimeRes res = JsonUtil.from(response.body(), ReadTimeRes.class);
                            if (res.getCode() == 0) {
                                adapter.setDatas(res.getData_ranking());
                                adapter.notifyDataSetChanged();
                                lineView.setData(res.getData());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    // A failure only closes the dialog; the list and chart keep their previous
                    // contents.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });

    }

    @OnClick({R.id.txt_share, R.id.txt_output})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Captures only the list view, header and chart included as far as they are shown. The
            // JPEG is saved to a date-named temp file, and its path is passed under "loc_pic".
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
