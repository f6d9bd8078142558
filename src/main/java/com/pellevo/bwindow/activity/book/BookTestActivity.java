/*
 * Runs a multiple-choice test for one book. It loads the questions for the bid in the launching
 * intent, shows them one at a time with four radio options and a running seconds counter, records
 * a letter per question, and then posts all answers before it opens the result screen. getTestInfo
 * fills datas and makes one answer slot per question, then initValue draws the question at
 * question_index and the handler starts ticking. The radio listener and initValue both write into
 * anwser_list at question_index.
 */
package com.pellevo.bwindow.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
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
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.data.AnwserRusultRes;
import com.pellevo.bwindow.bean.data.QuestionData;
import com.pellevo.bwindow.bean.data.UploadAnswerData;
import com.pellevo.bwindow.bean.res.QuestionRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookTestActivity extends BaseActivity {

    @Bind(R.id.txt_pre)
    TextView txtPre;
    @Bind(R.id.txt_index)
    TextView txtIndex;
    @Bind(R.id.txt_next)
    TextView txtNext;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_question_name)
    TextView txtQuestionName;
    @Bind(R.id.rb_a)
    RadioButton rbA;
    @Bind(R.id.rb_b)
    RadioButton rbB;
    @Bind(R.id.rb_c)
    RadioButton rbC;
    @Bind(R.id.rb_d)
    RadioButton rbD;
    @Bind(R.id.btn_group)
    RadioGroup btnGroup;

    /**
     * The questions from the server; this stays null until a load succeeds, which is why the next
     * step checks it before stepping.
     */
    List<QuestionData> datas;
    /**
     * The book id from the intent extras; it is sent with both requests and passed on to the
     * result screen.
     */
    int bid = 0;

    // elapsed seconds shown in txtTime, ticked once per second
    double time = 0;
    /**
     * Message 1 drives the timer. Each handling formats time before incrementing it, so the first
     * tick shows 0, and then it schedules itself again one second later. The loop runs until
     * message 1 is removed before submitting or in onDestroy.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String dd = SM.formatSecond2(time);
                    time++;
                    txtTime.setText(dd);
                    sendEmptyMessageDelayed(1, 1000);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds one slot per question, in the same order as datas; each slot gets the question id and
     * the chosen letter, filled in place.
     */
    List<UploadAnswerData> anwser_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the views are already in their
        // fields when BaseActivity's onCreate runs.
        setContentView(R.layout.activity_book_test);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void initView() {


        setTitle("图书测评");
        // The launching intent must carry extras; if the bid key is missing, it reads as 0.
        bid = this.getIntent().getExtras().getInt("bid");

        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Checks can fire before the questions load, while anwser_list is still empty, and
                // this guard skips those.
                if (question_index >= anwser_list.size()) {
                    return;
                }
                // Any id other than the four buttons leaves the stored letter unchanged.
                switch (checkedId) {
                    case R.id.rb_a:
                        anwser_list.get(question_index).setAnwser("a");
                        break;

                    case R.id.rb_b:
                        anwser_list.get(question_index).setAnwser("b");
                        break;

                    case R.id.rb_c:
                        anwser_list.get(question_index).setAnwser("c");
                        break;

                    case R.id.rb_d:
                        anwser_list.get(question_index).setAnwser("d");
                        break;
                }
            }
        });

        // The load request's onSuccess or onError closes this dialog.
        WaitDialog.waitdialog(BookTestActivity.this, "");

        getTestInfo();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 1 stops the timer from rescheduling after the activity is gone.
        handler.removeMessages(1);
    }

    @OnClick({R.id.txt_pre, R.id.txt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_pre:

                // On the first question a tap only greys the label; otherwise it steps back one
                // question and gives the label its normal colour.
                if (question_index != 0) {
                    question_index--;
                    initValue();
                    txtPre.setBackgroundColor(getResources().getColor(R.color.tab_bg));
                } else {
                    txtPre.setBackgroundColor(getResources().getColor(R.color.line_d6d6d6));
                }
                break;
            case R.id.txt_next:
                // The label text picks the mode. initValue sets the submit text only on the last
                // index, so this branch posts the answers.
                if (txtNext.getText().toString().trim().equals("提交")) {
                    // The timer stops before posting and is not restarted if the submit fails.
                    handler.removeMessages(1);
                    WaitDialog.waitdialog2(BookTestActivity.this, "正在提交评价答案");
                    doAction();
                } else {
                    // There is no upper bound check; stepping past the end is prevented only
                    // because the last index shows the submit label instead.
                    if (datas != null && datas.size() != 0) {
                        question_index++;
                        initValue();
                    }

                }
                break;
        }
    }

    private void getTestInfo() {
        HttpParams params = new HttpParams();
        // The uid is read through SM.spLoadString under the key uid and sent with the bid as query
        // parameters.
        params.put("uid", SM.spLoadString(BookTestActivity.this, "uid"));
        params.put("bid", bid);
        OkGo.<String>get(Apisite.user_queryEvaluation)
                .params(params)
                .headers(HttpUtil.createHttpHeader(BookTestActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WaitDialog.waitdialog_close();
                            QuestionRes res = JsonUtil.from(response.body(), QuestionRes.class);
                            // Code 0 means success. Any other code shows the server message in a
                            // dialog, and confirming it closes the activity.
                            if (res.getCode() == 0) {
                                datas = res.getData();
                                // An empty list leaves the question views unfilled and never
                                // starts the timer.
                                if (datas.size() != 0) {
                                    // The slots are created before initValue, which indexes
                                    // anwser_list at question_index.
                                    for (int i = 0; i < datas.size(); i++) {
                                        anwser_list.add(new UploadAnswerData());
                                    }
                                    initValue();
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                DialogUserSure dialogUserSure = new DialogUserSure();
                                dialogUserSure.dialogWithSure(BookTestActivity.this, "温馨提示", res.getMsg());
                                dialogUserSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                                    @Override
                                    public void onConfig() {
                                        BookTestActivity.this.finish();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // A parse or render failure only shows a toast, and the wait dialog is
                            // already closed at that point.
                            e.printStackTrace();
                            SM.toast(BookTestActivity.this, "题目加载失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error the dialog is closed, and nothing retries the
                        // request.
                        WaitDialog.waitdialog_close();
                    }


                });
    }

    /**
     * The shared position in datas and anwser_list, kept between 0 and datas.size() - 1 by the
     * previous and next handlers.
     */
    int question_index = 0;

    public void initValue() {

        // Example: with 5 questions, index 4 shows submit and indexes 0 to 3 show next, while
        // txtIndex at index 2 reads 3/5.
        if (question_index == datas.size() - 1) {
            txtNext.setText("提交");
        } else {
            txtNext.setText("下一题");
            if (question_index != 0) {
                txtPre.setBackgroundColor(getResources().getColor(R.color.tab_bg));
            }
        }

        // The int is added to 1 before the string join, so the display is one-based.
        txtIndex.setText(question_index + 1 + "/" + datas.size());
        QuestionData data = datas.get(question_index);

        rbA.setText(data.getQuestionAnswer().getA());
        rbB.setText(data.getQuestionAnswer().getB());
        rbC.setText(data.getQuestionAnswer().getC());
        rbD.setText(data.getQuestionAnswer().getD());

        txtQuestionName.setText(data.getQuestion());

        // Ids are set only when a question is shown. Reaching the submit label means stepping
        // through every index, so every slot has an id by then.
        anwser_list.get(question_index).setId(data.getId());

        // An answered question shows its answer again; a new one starts at A.
        String picked = anwser_list.get(question_index).getAnwser();
        (picked == null ? rbA : picked.equals("b") ? rbB : picked.equals("c") ? rbC : picked.equals("d") ? rbD : rbA).setChecked(true);
        // Checking a button above also fires the group listener, and this block records the same
        // letter again, so a question left untouched is saved as a.
        if (rbA.isChecked()) {
            anwser_list.get(question_index).setAnwser("a");
        } else if (rbB.isChecked()) {
            anwser_list.get(question_index).setAnwser("b");
        } else if (rbC.isChecked()) {
            anwser_list.get(question_index).setAnwser("c");
        } else if (rbD.isChecked()) {
            anwser_list.get(question_index).setAnwser("d");
        }


    }

    private void doAction() {
        // The whole answer list is serialised to one JSON string and sent as the testresult value
        // in the body.
        String anwser = JsonUtil.parse(anwser_list);
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(BookTestActivity.this, "uid"));
        params.put("bid", bid + "");
        params.put("testresult", anwser);


        // Every map value is a string, so bid is sent as text in the JSON body.
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(Apisite.user_queryEvaluationResult)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(BookTestActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        WaitDialog.waitdialog_close();
                        try {
                            AnwserRusultRes res = JsonUtil.from(response.body(), AnwserRusultRes.class);
                            if (res.getCode()==0){
                                // The answers go to the result screen through its static field,
                                // while the raw response body goes as the info extra for that
                                // screen to parse again.
                                BookTestResultActivity.anwser_list = anwser_list;
                                Intent intent = new Intent(BookTestActivity.this, BookTestResultActivity.class);
                                intent.putExtra("info", response.body());
                                intent.putExtra("bid", bid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                // Finishing means Back from the report does not return to a test
                                // that is already submitted.
                                finish();
                            }else {
                                SM.toast(BookTestActivity.this,res.getMsg());
                            }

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


}
