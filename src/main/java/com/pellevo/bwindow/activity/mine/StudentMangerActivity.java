/*
 * Lists the students of one grade and class in a grid, fetched from the server 50 per page.
 * initView restores the saved grade and class, wires pull-to-refresh and load-more, and runs the
 * first query. Picking a grade or class, a refresh, or a return after a student was added all
 * reset to page 1 and query again. queryStudent reads now_page, gradeid and classid when it is
 * called, and query_seq lets only the newest response change the grid.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.view.View;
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
import com.pellevo.bwindow.adapter.StudentMangerAdapter;
import com.pellevo.bwindow.bean.data.OrgMemberData;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.OrgMemberRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生管理
 */

public class StudentMangerActivity extends BaseActivity {

    @Bind(R.id.txt_grade)
    TextView txtGrade;
    @Bind(R.id.txt_class)
    TextView txtClass;
    @Bind(R.id.my_gridview)
    MyGridView myGridview;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    StudentMangerAdapter adapter;
    /**
     * Being static, the selected ids outlive this activity instance; queryStudent sends them as
     * they stand, empty if nothing was ever restored or picked.
     */
    public static String gradeid = "";
    public static String classid = "";
    List<SchoolData> school_data = new ArrayList<>();
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    /**
     * Holds the classes of the chosen grade and is swapped whenever a grade is picked, so the
     * class dialog only offers that grade's classes.
     */
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();

    /**
     * Next page to request. Every refresh or selection change resets it to 1, and only a non-empty
     * response moves it to page + 1.
     */
    int now_page = 1;

    /**
     * Counts issued student queries; only the response to the latest one is applied.
     */
    int query_seq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_manger);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a student was added elsewhere: reload from the first page
        if (SM.spLoadBoolean(this, "Add_student"))
        {
            // Clearing the flag right away means one added student triggers one reload.
            SM.spSaveBoolean(this, "Add_student", false);
            now_page = 1;
            queryStudent();
        }

    }

    @Override
    public void initView() {
        adapter = new StudentMangerAdapter(this, new ArrayList<OrgMemberData>());
        myGridview.setAdapter(adapter);
        setTitle("学生管理");
        String my_class = SM.spLoadString(this, "MyClass");
        // Only the first school of the saved SchoolRes is used; its first grade and that grade's
        // first class become the default selection.
        if (!my_class.equals("no_value")) {
            try {
                SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                grade_data = res.getData().get(0).getGrade();
                class_data = grade_data.get(0).getClass_();
                txtGrade.setText(grade_data.get(0).getName());
                txtClass.setText(grade_data.get(0).getClass_().get(0).getName());
                gradeid = grade_data.get(0).getId();
                classid = grade_data.get(0).getClass_().get(0).getId();
            } catch (Exception e) {
                // A parse error or an empty school, grade or class list lands here. Assignments
                // made before the failing call stay, and the rest keep their earlier values.
                e.printStackTrace();
            }
        }

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps now_page, so it asks for the page after the last non-empty one,
                // or for the same page again after an empty or failed one.
                queryStudent();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                now_page = 1;
                queryStudent();
            }
        });

        queryStudent();
    }

    @OnClick({R.id.ly_grade, R.id.ly_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_grade: {
                ChooseDialog gradeDialog = new ChooseDialog(this);
                gradeDialog.showDialogGrade(grade_data);
                gradeDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String value, String id, int position) {
                        // Picking a grade also resets the class to that grade's first class, so
                        // the query never pairs a class with another grade.
                        txtGrade.setText(value);
                        gradeid = grade_data.get(position).getId();
                        class_data = grade_data.get(position).getClass_();
                        txtClass.setText(class_data.get(0).getName());
                        classid = class_data.get(0).getId();
                        now_page = 1;
                        queryStudent();
                    }
                });
                break;
            }
            case R.id.ly_class: {
                ChooseDialog classDialog = new ChooseDialog(this);
                classDialog.showDialogClasss(class_data);
                classDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String value, String id, int position) {
                        txtClass.setText(value);
                        classid = class_data.get(position).getId();
                        now_page = 1;
                        queryStudent();
                    }
                });
                break;
            }
        }
    }


    private void queryStudent() {
        // page is copied now because now_page may change before the response arrives; the callback
        // checks and advances from this copy.
        final int page = now_page;
        // Example: a load-more is in flight as seq 4 and a refresh issues seq 5; when the response
        // to 4 arrives, seq != query_seq and it is dropped.
        final int seq = ++query_seq;
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("page", now_page);
        params.put("pagesize", "50");
        params.put("classid", classid);
        params.put("gradeid", gradeid);

        OkGo.<String>get(Apisite.user_queryStudentByTeacherId)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            // This runs before the seq check, so even a dropped response ends the
                            // refresh animation.
                            refreshLayout.refreshComplete();
                            if (seq != query_seq) {
                                return;
                            }
                            OrgMemberRes res = JsonUtil.from(response.body(), OrgMemberRes.class);
                            // Every non-empty page gets one blank OrgMemberData appended before
                            // display, so a page of 50 students becomes 51 entries. A later page
                            // takes the place of the blank entry at the end and brings its own.
                            if (res.getData().size() > 0) {
                                List<OrgMemberData> datas = res.getData();
                                datas.add(new OrgMemberData());
                                if (page == 1) {
                                    adapter.setDatas(datas);
                                } else {
                                    // Example: page 1 with 50 students leaves 51 entries; page 2
                                    // with 30 removes the blank (50) and adds 31, giving 81.
                                    adapter.getDatas().remove(adapter.getDatas().size() - 1);
                                    adapter.getDatas().addAll(datas);
                                }
                                adapter.notifyDataSetChanged();
                                now_page = page + 1;
                            } else {
                                // An empty later page leaves the grid and now_page untouched; an
                                // empty first page shows only the blank entry.
                                if (page == 1) {
                                    List<OrgMemberData> datas = new ArrayList<>();
                                    datas.add(new OrgMemberData());
                                    adapter.setDatas(datas);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // A body that fails to parse or has null data lands here, with the
                            // grid and now_page unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors bypass the seq check and never advance now_page, so the next
                        // load-more retries the same page.
                        WaitDialog.waitdialog_close();
                        refreshLayout.refreshComplete();
                    }
                });
    }
}
