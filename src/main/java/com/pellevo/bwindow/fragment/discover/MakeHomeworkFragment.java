/*
 * Lets a teacher see today's homework for a chosen grade and class, and post a new one when none
 * exists yet. onCreateView binds the views, attaches the read-type listener, loads the saved class
 * list through initView to preselect the first grade and class, then calls gethomework.
 * gethomework queries the server and switches the screen between the detail panel and the create
 * panel. onViewClicked handles every button, and its dialogs update gradeid, classid, readtype and
 * choose_time, which both network calls send; a successful upload reloads today's homework.
 */
package com.pellevo.bwindow.fragment.discover;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.HomeWork;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.HomeWorkRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.DialogShareCommon;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.fragment.BaseLazyFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MakeHomeworkFragment extends BaseLazyFragment {


    @Bind(R.id.txt_homework)
    TextView txtHomework;
    @Bind(R.id.txt_homework_time)
    TextView txtHomeworkTime;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.ly_homework_detail)
    LinearLayout lyHomeworkDetail;
    @Bind(R.id.txt_do_homework)
    TextView txtDoHomework;
    @Bind(R.id.textView12)
    TextView textView12;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.edt_homework)
    EditText edtHomework;
    @Bind(R.id.txt_begin)
    TextView txtBegin;
    @Bind(R.id.txt_cancle)
    TextView txtCancle;
    @Bind(R.id.ly_homework_root)
    LinearLayout lyHomeworkRoot;
    @Bind(R.id.rd_see)
    RadioButton rdSee;
    @Bind(R.id.rd_say)
    RadioButton rdSay;
    @Bind(R.id.ly_homework_info_root)
    LinearLayout lyHomeworkInfoRoot;
    @Bind(R.id.ly_mack_homework)
    LinearLayout lyMackHomework;
    @Bind(R.id.choose_time)
    TextView chooseTime;
    /**
     * Chosen duration in minutes, kept as text; empty means none is chosen, which blocks the
     * upload. It is set to "1" whenever the read type changes.
     */
    String choose_time = "";
    @Bind(R.id.homework_txt_type)
    TextView homeworkTxtType;
    @Bind(R.id.choose_type)
    TextView chooseType;


    List<SchoolData> school_data = new ArrayList<>();
    /**
     * Grades of the first school in the stored class list; indexes returned by the grade dialog
     * point into this list.
     */
    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    /**
     * Classes of the currently chosen grade; it is replaced when a grade is picked and is what the
     * class dialog lists.
     */
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();

    @Bind(R.id.txt_grade)
    TextView txtGrade;
    @Bind(R.id.txt_to_share)
    TextView txtToShare;
    @Bind(R.id.ly_grad_root)
    LinearLayout lyGradRoot;
    @Bind(R.id.txt_class)
    TextView txtClass;
    @Bind(R.id.ly_class_root)
    LinearLayout lyClassRoot;
    @Bind(R.id.radio_group_type)
    RadioGroup radioGroupType;

    public MakeHomeworkFragment() {
    }


    /**
     * "1" when rd_see is checked and "2" for any other choice; sent as type on upload, and it
     * selects which duration range the time dialog offers.
     */
    String readtype = "1";

    /**
     * First homework from the last successful query that returned any; the share button reads its
     * share url. It stays null until such a query arrives.
     */
    HomeWork homeWork;
    /**
     * Full school list from the stored preference; only its size is checked, to decide whether the
     * grade-and-class dialog gets any entries.
     */
    List<SchoolData> schoolData = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homework_teacher;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {


    }

    @Override
    protected void onFirstUserVisible() {
        System.out.println("=====onFirstUserVisible=====");
    }

    @Override
    protected void onUserVisible() {
        System.out.println("=====onUserVisible=====");

    }

    @Override
    protected void onUserInvisible() {

    }


    /**
     * Current grade and class selection; both stay empty until initView finds a stored class list,
     * and both are sent to the query and the upload endpoints.
     */
    String gradeid = "";
    String classid = "";

    /**
     * Order matters: bind must come before the listener and initView, because both touch bound
     * fields, and initView must come before gethomework so the first query carries the stored
     * grade and class ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Switching between the two types resets the duration to one minute, because the two types
        // offer different duration ranges in the choose_time dialog.
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                choose_time = "1";
                chooseTime.setText("1分钟");
                if (i == R.id.rd_see) {
                    readtype = "1";
                } else {
                    readtype = "2";

                }
            }
        });
        initView();
        gethomework();
        return view;
    }


    /**
     * A stored value of "no_value" is treated as nothing saved, which leaves the ids empty.
     * Otherwise it parses the list and preselects the first school's first grade and that grade's
     * first class. An empty list throws inside the try, which is only printed, so any assignments
     * made before the throw remain and the later ones are skipped.
     */
    public void initView() {
        String my_class = SM.spLoadString(getActivity(), "MyClass");
        System.out.println("======my_class====" + my_class);
        if (!my_class.equals("no_value")) {
            try {
                SchoolRes res = JsonUtil.from(my_class, SchoolRes.class);
                schoolData = res.getData();
                grade_data = res.getData().get(0).getGrade();
                class_data = grade_data.get(0).getClass_();

                txtGrade.setText(grade_data.get(0).getName());
                txtClass.setText(grade_data.get(0).getClass_().get(0).getName());
                gradeid = grade_data.get(0).getId();
                classid = grade_data.get(0).getClass_().get(0).getId();
                // The combined label reads grade(class); for example grade "Three" with class "2"
                // shows "Three(2)".
                chooseType.setText(grade_data.get(0).getName() + "(" + grade_data.get(0).getClass_().get(0).getName() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Asks for today's homework of the selected grade and class, with type fixed at "2" and the
     * stored uid. A reply with code 0 and a non-empty list shows the first item; a reply with code
     * 0 and an empty list shows the create panel; any other code leaves the screen as it is, and a
     * parse failure is only printed.
     */
    private void gethomework() {
        HttpParams params = new HttpParams();

        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        params.put("type", "2");

        params.put("gradeid", gradeid);
        params.put("classid", classid);

        OkGo.<String>get(Apisite.homework_queryHomeworkToday)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HomeWorkRes res = JsonUtil.from(response.body(), HomeWorkRes.class);
                            if (res.getCode() == 0) {

                                if (res.getData().size() != 0) {
                                    homeWork = res.getData().get(0);
                                    txtHomework.setText(homeWork.getContent());
                                    // Type 1 gets the reading labels; any other value gets the
                                    // recitation labels.
                                    if (homeWork.getType() == 1) {
                                        homeworkTxtType.setText("今日阅读任务：");
                                        txtType.setText("任务类型：阅读");
                                    } else {
                                        homeworkTxtType.setText("今日朗诵任务：");
                                        txtType.setText("任务类型：朗诵");
                                    }
                                    txtHomeworkTime.setText(SM.timerToDate4(homeWork.getCreatetime()));
                                    txtTime.setText("时间长度：" + homeWork.getTime() + "分钟");

                                    // The detail panel and share button become visible, while the
                                    // create panel and both editor panels are hidden.
                                    lyHomeworkDetail.setVisibility(View.VISIBLE);
                                    lyMackHomework.setVisibility(View.GONE);
                                    lyHomeworkInfoRoot.setVisibility(View.GONE);
                                    lyHomeworkRoot.setVisibility(View.GONE);
                                    txtToShare.setVisibility(View.VISIBLE);
                                } else {

                                    // Only the detail panel, create panel and share button are
                                    // toggled here; the editor panels keep whatever visibility
                                    // they had.
                                    lyHomeworkDetail.setVisibility(View.GONE);
                                    lyMackHomework.setVisibility(View.VISIBLE);
                                    txtToShare.setVisibility(View.GONE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors only reach the parent callback; the screen is not changed.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }


    /**
     * One handler serves all eight clickable ids, and each case below is chosen by the tapped
     * view's id.
     */
    @OnClick({R.id.txt_cancle, R.id.choose_time, R.id.txt_do_homework, R.id.txt_begin, R.id.txt_to_share, R.id.ly_grad_root, R.id.choose_type, R.id.ly_class_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel hides both editor panels but does not bring the detail panel back.
            case R.id.txt_cancle:
                lyHomeworkInfoRoot.setVisibility(View.GONE);
                lyHomeworkRoot.setVisibility(View.GONE);
                break;
            // The content must be non-blank after trimming and a duration must be set; the wait
            // dialog opens before the upload and is closed in both upload callbacks.
            case R.id.txt_begin:

                String content = edtHomework.getText().toString().trim();
                if (StringUtil.isBlank(content)) {
                    SM.toast(getActivity(), "请输入作业内容");
                    return;
                }
                if (StringUtil.isBlank(choose_time)) {
                    SM.toast(getActivity(), "请选择作业时长");
                    return;
                }
                WaitDialog.waitdialog(getActivity(), "");
                uploadHomework();
                break;
            // Flattens every grade and class pair into one list; for example, grade A with classes
            // 1 and 2 plus grade B with class 1 gives [A1, A2, B1]. The index the dialog returns
            // maps back into that list, and the dialog gets an empty list when schoolData is
            // empty.
            case R.id.choose_type:
                final List<GradeAndClassData> gradeAndClassDatas = new ArrayList<>();
                GradeAndClassData gradeAndClassData;

                if (schoolData.size() != 0) {


                    for (int i = 0; i < grade_data.size(); i++) {

                        List<SchoolData.GradeBean.ClassBean> clssss = grade_data.get(i).getClass_();

                        for (int j = 0; j < clssss.size(); j++) {

                            gradeAndClassData = new GradeAndClassData();
                            gradeAndClassData.setGrade_name(grade_data.get(i).getName());
                            gradeAndClassData.setGradeid(grade_data.get(i).getId());

                            gradeAndClassData.setClass_name(clssss.get(j).getName());
                            gradeAndClassData.setClassid(clssss.get(j).getId());
                            gradeAndClassDatas.add(gradeAndClassData);
                        }
                    }
                }
                final ChooseDialog gradeAndclassDialog = new ChooseDialog(getActivity());
                gradeAndclassDialog.showDialogGradAndClasss(gradeAndClassDatas);


                gradeAndclassDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(final String name, String id, int index) {
                        chooseType.setText(name);
                        gradeid = gradeAndClassDatas.get(index).getGradeid();
                        classid = gradeAndClassDatas.get(index).getClassid();
                        // Unlike the separate grade and class rows, a pick here reloads today's
                        // homework for the new selection.
                        gethomework();
                    }
                });
                break;
            // Hides the detail panel and opens both editor panels so a new homework can be
            // entered.
            case R.id.txt_do_homework:
                lyHomeworkDetail.setVisibility(View.GONE);
                lyHomeworkInfoRoot.setVisibility(View.VISIBLE);
                lyHomeworkRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.choose_time:
                final ChooseDialog ageDialog = new ChooseDialog(getActivity());
                // The dialog arguments depend on the read type: (26, 5) for type 1 and (5, 1)
                // otherwise; the chosen name becomes the duration and is shown with a minute
                // suffix.
                if (readtype.equals("1")) {
                    ageDialog.showDialogAge("选择时长", 26, 5);
                } else {
                    ageDialog.showDialogAge("选择时长", 5, 1);
                }


                ageDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(final String name, String id, int index) {
                        choose_time = name;
                        chooseTime.setText(name + "分钟");
                    }
                });
                break;
            case R.id.txt_to_share:
                DialogShareCommon dialogShare = new DialogShareCommon();
                // The share text joins the task label and the homework content, and the link comes
                // from the current homework.
                dialogShare.dialogWithShare(getActivity(), homeWork.getShareurl(), homeworkTxtType.getText().toString().trim() + txtHomework.getText().toString().trim());
                break;

            // Picking a grade resets the class to that grade's first class, so gradeid and classid
            // always refer to the same grade; homework is not reloaded here.
            case R.id.ly_grad_root:
                ChooseDialog gradeDialog = new ChooseDialog(getActivity());

                gradeDialog.showDialogGrade(grade_data);

                gradeDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        txtGrade.setText(name);
                        gradeid = grade_data.get(index).getId();
                        class_data = grade_data.get(index).getClass_();
                        txtClass.setText(class_data.get(0).getName());
                        classid = class_data.get(0).getId();

                    }
                });
                break;
            // Lists the classes of the current grade; the returned index points into class_data.
            case R.id.ly_class_root:
                ChooseDialog classDialog = new ChooseDialog(getActivity());

                classDialog.showDialogClasss(class_data);

                classDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String name, String id, int index) {
                        txtClass.setText(name);
                        classid = class_data.get(index).getId();
                    }
                });
                break;

        }
    }

    /**
     * Sends the new homework as a JSON body built from the map, with worktype fixed at "1" and the
     * stored uid as teacherid. Code 0 reloads via gethomework, so the detail panel replaces the
     * editor; any other code shows the server's message.
     */
    private void uploadHomework() {

        Map<String, String> params = new HashMap<>();

        params.put("teacherid", SM.spLoadString(getActivity(), "uid"));
        params.put("type", readtype);
        params.put("worktype", "1");
        params.put("content", edtHomework.getText().toString().trim());
        params.put("time", choose_time);
        params.put("gradeid", gradeid);
        params.put("classid", classid);

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Apisite.homework_saveHomework)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The wait dialog closes before parsing, so it closes even when the
                            // reply cannot be parsed.
                            WaitDialog.waitdialog_close();
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            if (res.getCode() == 0) {
                                gethomework();
                            } else {
                                SM.toast(getActivity(), res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed request the wait dialog is closed and nothing else changes.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }
}
