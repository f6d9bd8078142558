/*
 * Shows a paged list of a class's homework history, with pull-to-refresh and load-more, filtered
 * by a grade and class the user picks. initView reads the saved school structure to preselect a
 * grade and class, wires the list and refresh handlers, then shows a wait dialog and fetches page
 * 1. getHomework sends the current page, gradeid and classid, then either replaces or appends the
 * adapter's rows and advances page after each accepted response. The grade and class choosers
 * reset page to 1 before refetching, so page, gradeid and classid are state shared by requests,
 * callbacks and choosers.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.pellevo.bwindow.adapter.HisHomeworkAllAdapter;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.HisHomeworkRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentsHomeworkActivity extends BaseActivity {


    /**
     * Empty until the stored school data is parsed or the user picks a grade; the empty values are
     * still sent as request parameters.
     */
    public String gradeid = "";
    public String classid = "";
    List<SchoolData> school_data = new ArrayList<>();
    /**
     * grade_data holds the grades of the first school only; class_data holds the classes of the
     * currently chosen grade, and the choosers index both by the position n they return.
     */
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();

    @Bind(R.id.listview)
    ListView listview;

    HisHomeworkAllAdapter adapter;
    @Bind(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @Bind(R.id.txt_grade)
    TextView txtGrade;
    @Bind(R.id.txt_class)
    TextView txtClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_homework);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Next page to request, 1-based; it advances only after a response with code 0 is accepted, so
     * a failed load-more asks for the same page again.
     */
    int page = 1;

    @Override
    public void initView() {

        adapter = new HisHomeworkAllAdapter(StudentsHomeworkActivity.this, new ArrayList<>());
        listview.setAdapter(adapter);

        setTitle("每日阅读");
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getHomework();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                getHomework();
            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(StudentsHomeworkActivity.this, HomeworkFinishInfoActivity.class);
                // position indexes the adapter's rows directly; the row's id is sent as a string
                // extra.
                intent.putExtra("id", "" + adapter.getDatas().get(position).getId());
                startActivity(intent);

            }
        });

        String my_class = SM.spLoadString(StudentsHomeworkActivity.this, "MyClass");
        // The stored JSON is parsed only when the lookup returned something other than the
        // "no_value" marker; otherwise gradeid and classid stay empty.
        if (!my_class.equals("no_value")) {
            //初始化学习任务
            try {
                // Preselects the first school's first grade and that grade's first class; a parse
                // failure or missing entry jumps to the catch and leaves the later fields as they
                // were.
                SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                grade_data = res.getData().get(0).getGrade();
                class_data = grade_data.get(0).getClass_();

                txtGrade.setText(grade_data.get(0).getName());
                txtClass.setText(grade_data.get(0).getClass_().get(0).getName());

                gradeid = grade_data.get(0).getId();
                classid = grade_data.get(0).getClass_().get(0).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WaitDialog.waitdialog(StudentsHomeworkActivity.this, "");
        getHomework();

    }

    //获取作业数据
    private void getHomework() {

        // Snapshot taken at send time for the staleness check below, e.g. a load-more for page 3
        // still in flight when a refresh sets page to 1 no longer matches and is dropped.
        final int reqPage = page;
        final String reqClass = classid;
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(StudentsHomeworkActivity.this, "uid"));
        params.put("page", page);
        params.put("pagesize", "10");
        params.put("type", "2");
        params.put("classid", classid);
        params.put("gradeid", gradeid);

        OkGo.<String>get(Apisite.homework_queryHomeworkHistroy).params(params).headers(HttpUtil.createHttpHeader(StudentsHomeworkActivity.this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A response for a class or page that is no longer current is dropped.
                if (reqPage != page || !reqClass.equals(classid)) {
                    // A dropped response leaves the wait dialog and refresh indicator to the newer
                    // request's callback.
                    return;
                }
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
                HisHomeworkRes res;
                try {
                    res = JsonUtil.from(response.body(), HisHomeworkRes.class);
                    if (res.getCode() == 0) {
                        // Page 1 replaces the rows; later pages append to the adapter's own list
                        // before it is notified.
                        if (page == 1) {
                            adapter.setDatas(res.getData());
                        } else {
                            adapter.getDatas().addAll(res.getData());
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors are not compared with the snapshot, so any failing request closes the
                // dialog and ends the refresh animation.
                WaitDialog.waitdialog_close();
                refreshLayout.refreshComplete();
            }
        });
    }

    @OnClick({R.id.ly_grade, R.id.ly_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_grade:
                final ChooseDialog gradeDialog = new ChooseDialog(StudentsHomeworkActivity.this);
                gradeDialog.showDialogGrade(grade_data);
                gradeDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int n) {
                        txtGrade.setText(name);
                        // n is the chosen position in grade_data; choosing a grade also resets the
                        // class to that grade's first class, so the pair sent to the server
                        // belongs together.
                        gradeid = grade_data.get(n).getId();
                        class_data = grade_data.get(n).getClass_();
                        txtClass.setText(class_data.get(0).getName());
                        classid = class_data.get(0).getId();
                        page = 1;
                        getHomework();
                    }
                });
                break;
            case R.id.ly_class:
                final ChooseDialog classDialog = new ChooseDialog(StudentsHomeworkActivity.this);
                classDialog.showDialogClasss(class_data);
                classDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int n) {
                        txtClass.setText(name);
                        // Classes are offered only from class_data, the current grade's list, so
                        // gradeid is left unchanged.
                        classid = class_data.get(n).getId();
                        page = 1;
                        getHomework();
                    }
                });
                break;
        }

    }


}
