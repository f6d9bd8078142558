/*
 * Shows the user's drift bottles as a row of tappable chips, with the log of the selected bottle
 * listed below them. initView sets up the list adapter. For teachers it then picks a default grade
 * and class from the stored class JSON, applies any preselection passed in the intent and calls
 * getDriftBottle. That response fills the chips through bindValue and requests the log of the
 * bottle at indext through getDriftBottleLog. Tapping a chip, or choosing another class in
 * onViewClicked, changes indext or classid and reruns these requests.
 */
package com.pellevo.bwindow.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.pellevo.bwindow.adapter.DriftBottleLogAdapter;
import com.pellevo.bwindow.bean.data.DriftBottleData;
import com.pellevo.bwindow.bean.data.DriftBottleLogData;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.DriftBottleRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.FlowLayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyDriftBottleActivity extends BaseActivity {
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.ly_lisetview)
    ListView lyLisetview;
    @Bind(R.id.choose_type)
    TextView chooseType;
    @Bind(R.id.txt_Line)
    TextView txtLine;
    @Bind(R.id.img_empty)
    TextView imgEmpty;

    /**
     * Holds the log entries of the selected bottle for lyLisetview; each log response replaces its
     * whole list through setDatas.
     */
    DriftBottleLogAdapter adapter;
    /**
     * Null until the first successful list response; bindValue and the chip listeners read it.
     */
    List<DriftBottleData> driftBottleDatas;//漂流瓶列表
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();//年级
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();//班级
    /**
     * Stays empty for students and when the stored class JSON fails to parse; onViewClicked checks
     * its size to decide whether the dialog gets any classes.
     */
    List<SchoolData> schoolData = new ArrayList<>();
    /**
     * Kept in step with classid, but only classid is sent in requests.
     */
    String gradeid = "";
    /**
     * Empty by default, then replaced by the first stored class, an intent preselection or a
     * dialog choice; teacher requests send it.
     */
    String classid = "";
    /**
     * Position of the selected bottle in driftBottleDatas: bindValue highlights this chip and
     * getDriftBottle loads this bottle's log; a class change resets it to 0.
     */
    int indext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate and initView, which write to the
        // bound views.
        setContentView(R.layout.activity_driftbottle);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("漂流瓶");
        adapter = new DriftBottleLogAdapter(this, new ArrayList<>());
        lyLisetview.setAdapter(adapter);
        // 如果此人是老师.查询班级名称和班级id.
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            String my_class = SM.spLoadString(this, "MyClass");
            System.out.println("======my_class====" + my_class);
            if (!my_class.equals("no_value")) {
                // The first school, its first grade and that grade's first class become the
                // default selection; if any of these lists is empty, the exception is caught and
                // the fields assigned before it keep their new values.
                try {
                    SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                    schoolData = res.getData();
                    grade_data = res.getData().get(0).getGrade();
                    class_data = grade_data.get(0).getClass_();
                    gradeid = grade_data.get(0).getId();
                    classid = grade_data.get(0).getClass_().get(0).getId();
                    // chooseType is set visible only on this path, so only teachers whose class
                    // JSON parsed get the class chooser shown.
                    chooseType.setVisibility(View.VISIBLE);
                    chooseType.setText(grade_data.get(0).getName() + "(" + grade_data.get(0).getClass_().get(0).getName() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only an exact flags value of 2 marks a caller that preselects a bottle and its class. The
        // "index" extra is applied once the bottle list has loaded.
        if (getIntent().getFlags() == 2) {
            indext = getIntent().getExtras().getInt("index");
            // the class chosen on the bottle screen; a student's is empty and not sent
            if (!getIntent().getStringExtra("classid").isEmpty()) {
                gradeid = getIntent().getStringExtra("gradeid");
                classid = getIntent().getStringExtra("classid");
                chooseType.setText(getIntent().getStringExtra("classname"));
            }
        }
        // The wait dialog opened here is closed by the callbacks of both getDriftBottle and
        // getDriftBottleLog.
        WaitDialog.waitdialog(this, "");
        getDriftBottle();
    }

    /**
     * Rebuilds every chip from driftBottleDatas on each call, which is how the highlight moves
     * after indext changes; with three bottles and indext 1, only the second chip gets the green
     * ring background and the tab_bg text colour.
     */
    public void bindValue() {
        flowlayout.removeAllViews();
        for (int i = 0; i < driftBottleDatas.size(); i++) {
            DriftBottleData data = driftBottleDatas.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_drift_bottle, null);
            TextView txtview = (TextView) view.findViewById(R.id.txt_name);
            txtview.setText(data.getName());
            if (i == indext) {
                txtview.setBackgroundResource(R.drawable.ring_green_white_3);
                txtview.setTextColor(getResources().getColor(R.color.tab_bg));
            } else {
                txtview.setBackgroundResource(R.drawable.grade_round3);
                txtview.setTextColor(getResources().getColor(R.color.black_484848));
            }
            // Copied to a final local so that each listener keeps its own position instead of the
            // loop variable.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the chip, redraws all chips to move the highlight, then loads
                    // that bottle's log; the bottle list itself is not fetched again.
                    indext = index;
                    bindValue();
                    getDriftBottleLog(data.getId() + "");
                }
            });
            flowlayout.addView(view);
        }
    }

    /**
     * 查询漂流瓶列表
     */
    private void getDriftBottle() {
        HttpParams params = new HttpParams();
        // uid comes from shared preferences; classid is added only for teachers, so a student's
        // request is scoped by uid alone.
        params.put("uid", SM.spLoadString(this, "uid"));
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            params.put("classid", classid);
        }
        OkGo.<String>get(Apisite.driftbottle_queryDriftbottle)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            DriftBottleRes res = JsonUtil.from(response.body(), DriftBottleRes.class);
                            // A null data field is treated as an empty list, so the empty branch
                            // below runs instead of a null dereference.
                            driftBottleDatas = res.getData() != null ? res.getData() : new ArrayList<DriftBottleData>();
                            if (driftBottleDatas.size() > 0) {
                                bindValue();
                                // Loads the log of the bottle at indext, which is the intent's
                                // index on first load and 0 after a class change.
                                getDriftBottleLog(driftBottleDatas.get(indext).getId() + "");
                                imgEmpty.setVisibility(View.GONE);
                            } else {
                                // With no bottles, the chips, the log and its divider are cleared
                                // and the empty view is shown, so results from an earlier class do
                                // not linger.
                                flowlayout.removeAllViews();
                                imgEmpty.setVisibility(View.VISIBLE);
                                txtLine.setVisibility(View.GONE);
                                adapter.setDatas(new ArrayList<>());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse and view errors are only printed, and the screen keeps
                            // whatever it showed before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Closing the dialog on error too keeps it from staying up after a failed
                        // request.
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    /**
     * 获取漂流日志
     *
     * @param did
     */
    private void getDriftBottleLog(String did) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        // did is the bottle id, turned into a string by the caller.
        params.put("did", did);
        if (SM.spLoadInt(this, "isTeacher") == 1) {
            params.put("classid", classid);
        }
        OkGo.<String>get(Apisite.driftbottle_queryDriftbottleLog)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            DriftBottleLogData res = JsonUtil.from(response.body(), DriftBottleLogData.class);
                            // txtLine is hidden in the empty-list case and shown again once a log
                            // arrives.
                            txtLine.setVisibility(View.VISIBLE);
                            adapter.setDatas(res.getData());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    @OnClick(R.id.choose_type)
    public void onViewClicked() {
        // Flattens every grade's classes into one list whose positions match the dialog's rows, so
        // the chosen index maps back to a grade and class; for example, grades with 3 and 2
        // classes give 5 entries, and index 3 is the first class of the second grade.
        List<GradeAndClassData> gradeAndClassDatas = new ArrayList<>();
        // With no stored school data, the dialog receives an empty list.
        if (schoolData.size() != 0) {
            for (int i = 0; i < grade_data.size(); i++) {
                List<SchoolData.GradeBean.ClassBean> classes = grade_data.get(i).getClass_();
                for (int j = 0; j < classes.size(); j++) {
                    GradeAndClassData gradeAndClassData = new GradeAndClassData();
                    gradeAndClassData.setGrade_name(grade_data.get(i).getName());
                    gradeAndClassData.setGradeid(grade_data.get(i).getId());
                    gradeAndClassData.setClass_name(classes.get(j).getName());
                    gradeAndClassData.setClassid(classes.get(j).getId());
                    gradeAndClassDatas.add(gradeAndClassData);
                }
            }
        }
        ChooseDialog gradeAndclassDialog = new ChooseDialog(this);
        gradeAndclassDialog.showDialogGradAndClasss(gradeAndClassDatas);
        gradeAndclassDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
            @Override
            public void onchoose(String selected, String id, int index) {
                // A new class has its own bottle list, so the selection goes back to the first
                // bottle before the list is fetched again.
                indext = 0;
                chooseType.setText(selected);
                gradeid = gradeAndClassDatas.get(index).getGradeid();
                classid = gradeAndClassDatas.get(index).getClassid();
                getDriftBottle();
            }
        });
    }
}
