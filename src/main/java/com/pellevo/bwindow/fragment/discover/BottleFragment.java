/*
 * Shows one drift bottle at a time from a list fetched for the current user, or for a teacher's
 * chosen class, and lets the user pick it up, throw it, or bind it by scanning a code. initView
 * reads the teacher's stored classes and preselects the first class, then getBottle fetches the
 * list, resets index and calls bindValue, which renders the bottle at index according to its
 * status. Taps on the hand image run takeBottle or throwBottle; on success both fetch the list
 * again, and a successful pick-up also opens the scanner. The scanner's result comes back through
 * onActivityResult to doAction, which posts the code and fetches again. driftBottleDatas and index
 * are shared by every step, classid decides which class a teacher sees, and lastreadBean feeds the
 * avatar tap.
 */
package com.pellevo.bwindow.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.mine.MyDriftBottleActivity;
import com.pellevo.bwindow.bean.data.DriftBottleData;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.DriftBottleRes;
import com.pellevo.bwindow.bean.res.SchoolRes;
import com.pellevo.bwindow.dialog.ChooseDialog;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.fragment.BaseLazyFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BottleFragment extends BaseLazyFragment {


    /**
     * These view fields are filled by the generated binder in onCreateView and set back to null in
     * onDestroyView, so network callbacks that arrive after the view is gone hit null fields; the
     * try blocks in the callbacks catch and print the resulting exceptions.
     */
    @Bind(R.id.img_jian_hand)
    ImageView imgJianHand;
    @Bind(R.id.txt_tip)
    TextView txtTip;
    @Bind(R.id.txt_book_name)
    TextView txtBookName;
    @Bind(R.id.img_change)
    ImageView imgChange;
    @Bind(R.id.img_boottle)
    ImageView imgBoottle;
    @Bind(R.id.txt_introduce)
    TextView txtIntroduce;
    @Bind(R.id.name_title)
    TextView nameTitle;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.choose_type)
    TextView chooseType;
    @Bind(R.id.ly_user_root)
    LinearLayout lyUserRoot;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bottle;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The teacher flag is read from stored preferences; anyone else skips straight to the fetch
     * with no class filter.
     */
    private void initView(View rootView) {
        //老师身份时读取所带班级
        if (SM.spLoadInt(getActivity(), "isTeacher") == 1) {
            String my_class = SM.spLoadString(getActivity(), "MyClass");
            System.out.println("======my_class====" + my_class);
            // The value "no_value" is treated as meaning no class list was stored, so parsing is
            // skipped.
            if (!my_class.equals("no_value")){
                try {
                    // Only the first school's grades are kept, and the first class of the first
                    // grade becomes the default filter; an empty list at any level throws here, is
                    // printed, and leaves chooseType hidden and classid empty.
                    SchoolRes schoolRes = JsonUtil.from(my_class, SchoolRes.class);
                    schoolData = schoolRes.getData();
                    grade_data = schoolRes.getData().get(0).getGrade();
                    class_data = grade_data.get(0).getClass_();
                    gradeid = grade_data.get(0).getId();
                    classid = grade_data.get(0).getClass_().get(0).getId();

                    chooseType.setVisibility(View.VISIBLE);
                    chooseType.setText(grade_data.get(0).getName() + "(" + grade_data.get(0).getClass_().get(0).getName() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        // The fetch runs for every user and even when the class list failed to parse.
        getBottle();
    }


    List<SchoolData.GradeBean> grade_data = new ArrayList<>();
    List<SchoolData.GradeBean.ClassBean> class_data = new ArrayList<>();
    List<SchoolData> schoolData = new ArrayList<>();
    String gradeid = "";
    String classid = "";
    /**
     * Position in driftBottleDatas of the bottle on screen; every fetch sets it back to 0 and the
     * switch image moves it forward with wrap-around.
     */
    int index = 0;
    List<DriftBottleData> driftBottleDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, so binding must happen after super returns a view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }


    /**
     * 查看漂流瓶动态
     */
    private void getBottle() {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        // Only a teacher sends classid, and it can be an empty string when no class was
        // preselected.
        if (SM.spLoadInt(getActivity(), "isTeacher") == 1) {
            params.put("classid", classid);
        }
        OkGo.<String>get(Apisite.driftbottle_queryDriftbottle).params(params)
                .headers(HttpUtil.createHttpHeader(getActivity())).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Closes the wait dialog opened by the tap or scan that started this fetch;
                    // the fetch from initView opens none.
                    WaitDialog.waitdialog_close();
                    DriftBottleRes res = JsonUtil.from(response.body(), DriftBottleRes.class);
                    // A null data array becomes an empty list so the size check and later
                    // get(index) calls never see null.
                    driftBottleDatas = res.getData() != null ? res.getData() : new ArrayList<DriftBottleData>();
                    // a new list starts again at its first bottle
                    index = 0;
                    if (driftBottleDatas.size() > 0) {
                        bindValue();
                    } else {
                        imgChange.setVisibility(View.GONE);
                        imgJianHand.setVisibility(View.GONE);
                        lyUserRoot.setVisibility(View.GONE);
                        nameTitle.setText("");
                        txtIntroduce.setText("");
                        txtBookName.setText("暂无漂流瓶");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.waitdialog_close();
                super.onError(response);
            }
        });
    }

    DriftBottleData.LastreadBean lastreadBean = new DriftBottleData.LastreadBean();

    /**
     * 绑定数据
     */
    public void bindValue() {
        // Callers must have checked that driftBottleDatas is non-empty and that index is in range;
        // getBottle checks the size and the switch branch keeps index within bounds.
        DriftBottleData data = driftBottleDatas.get(index);
        txtBookName.setText("《" + data.getName() + "》");
        txtIntroduce.setText(data.getIntroduce());
        // The listener reads index, gradeid and classid when tapped, not when bound, so it always
        // opens the bottle on screen and the class currently chosen.
        txtBookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyDriftBottleActivity.class);
                intent.setFlags(2);
                intent.putExtra("index",index);
                // a teacher's index points into the bottles of the class chosen here
                intent.putExtra("gradeid", gradeid);
                intent.putExtra("classid", classid);
                intent.putExtra("classname", chooseType.getText().toString());
                startActivity(intent);
            }
        });
        nameTitle.setText("当前瓶子：");
        System.out.println("====driftBottleDatas.size()=====" + driftBottleDatas.size());
        // The switch image appears only when there is another bottle to move to.
        if (driftBottleDatas.size() > 1) {
            imgChange.setVisibility(View.VISIBLE);
            imgChange.setImageResource(R.mipmap.find_pic_switch);
        } else {
            imgChange.setVisibility(View.GONE);
        }

        // The hand and the last-reader row are hidden first so each status branch turns on only
        // what it needs; a status other than 1, 2 or 3 leaves the bottle image and tip as the
        // previous binding left them.
        imgJianHand.setVisibility(View.GONE);
        lyUserRoot.setVisibility(View.GONE);
        switch (data.getStatus()) {
            case 1:
                //捡瓶子
                ImageLoadUtil.loadDrawPhoto(getActivity(), R.mipmap.find_pic_jianpingzi, imgBoottle);
                imgJianHand.setVisibility(View.VISIBLE);
                imgJianHand.setImageResource(R.mipmap.find_pic_jianpingzi_hand);
                txtTip.setVisibility(View.INVISIBLE);
                // The most recent reader is shown only when the bottle has one, and it is kept in
                // lastreadBean for the avatar tap.
                if (data.getLastread().size() != 0) {
                    lastreadBean = data.getLastread().get(0);
                    lyUserRoot.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImgHead(getActivity(), lastreadBean.getUrl(), imgHead, 40);
                    txtName.setText(data.getLastread().get(0).getName());
                }
                break;
            case 2:
                //扔瓶子
                ImageLoadUtil.loadDrawPhoto(getActivity(), R.mipmap.find_pic_renpingzi, imgBoottle);
                // The bottle's sid matching the stored uid means the current user is the one who
                // must still bind it, so the hand is offered for throwing and the tip opens the
                // scanner with request code 1.
                if (data.getSid().toString().equals(SM.spLoadString(getActivity(), "uid"))){
                    imgJianHand.setVisibility(View.VISIBLE);
                    imgJianHand.setImageResource(R.mipmap.find_pic_renpingzi_hand);
                    txtTip.setVisibility(View.VISIBLE);
                    txtTip.setText("您有尚未完成扫码绑定的漂流瓶");
                    txtTip.setClickable(true);
                    txtTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                }else {
                    txtTip.setVisibility(View.INVISIBLE);
                    if (data.getLastread().size() != 0) {
                        lastreadBean = data.getLastread().get(0);
                        lyUserRoot.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImgHead(getActivity(), lastreadBean.getUrl(), imgHead, 40);
                        txtName.setText(data.getLastread().get(0).getName());
                    }
                }

                break;
            case 3:
                ImageLoadUtil.loadDrawPhoto(getActivity(), R.mipmap.find_pic_renpingzi, imgBoottle);
                // The user already holds this bottle: the tip asks them to throw it after reading,
                // and setClickable(false) keeps a scan listener left on the tip by an earlier
                // status-2 binding from firing.
                if (data.getSid().toString().equals(SM.spLoadString(getActivity(), "uid"))){
                    txtTip.setVisibility(View.VISIBLE);
                    txtTip.setText("你已经拥有该瓶子，完成阅读后请及时扔出瓶子");
                    txtTip.setClickable(false);
                    imgJianHand.setVisibility(View.VISIBLE);
                    imgJianHand.setImageResource(R.mipmap.find_pic_renpingzi_hand);
                }else {
                    txtTip.setVisibility(View.VISIBLE);
                    txtTip.setVisibility(View.INVISIBLE);
                    // For someone else's bottle only the last reader is shown, as in the other
                    // statuses.
                    if (data.getLastread().size() != 0) {
                        lastreadBean = data.getLastread().get(0);
                        lyUserRoot.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImgHead(getActivity(), lastreadBean.getUrl(), imgHead, 40);
                        txtName.setText(data.getLastread().get(0).getName());
                    }
                }
                break;
        }
    }


    /**
     * 捡瓶子
     */
    private void takeBottle() {
        Map<String, String> prams = new HashMap<>();
        // The id is taken from the bottle at index when the request is built, and the map becomes
        // the JSON body together with the uid.
        prams.put("driftbottleid", driftBottleDatas.get(index).getId() + "");
        prams.put("uid", SM.spLoadString(getActivity(), "uid"));
        JSONObject jsonObject = new JSONObject(prams);
        OkGo.<String>post(Apisite.driftbottle_pickUp).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(getActivity())).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    WaitDialog.waitdialog_close();
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // A code of 0 means success: the list is fetched again and the scanner opens
                    // at once, so the refresh and the scan run side by side; any other code shows
                    // the server's message.
                    if (res.getCode() == 0) {
                        getBottle();
                        SM.toast(getActivity(),"扫描图书条形码完成绑定");
                        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                        startActivityForResult(intent, 1);
                    } else {
                        SM.toast(getActivity(), res.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any network failure only closes the wait dialog opened by the hand tap, and the
                // shown bottle stays as it was.
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });
    }

    /**
     * 扔瓶子
     */
    private void throwBottle() {
        Map<String, String> prams = new HashMap<>();
        // Same body as the pick-up request, sent to the throw-away endpoint.
        prams.put("driftbottleid", driftBottleDatas.get(index).getId() + "");
        prams.put("uid", SM.spLoadString(getActivity(), "uid"));
        JSONObject jsonObject = new JSONObject(prams);
        OkGo.<String>post(Apisite.driftbottle_throwAway).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(getActivity())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    WaitDialog.waitdialog_close();
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // Success only triggers a fresh fetch, which rebinds from the first bottle;
                    // failure shows the server's message.
                    if (res.getCode() == 0) {
                        getBottle();
                    } else {
                        SM.toast(getActivity(), res.getMsg());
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


    @OnClick({R.id.img_jian_hand, R.id.img_head, R.id.img_change, R.id.choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_jian_hand:
                // Status 1 picks the bottle up and every other status throws it, which covers both
                // the status-2 and status-3 owner cases that show the hand; the wait dialog opened
                // here is closed by the request callbacks.
                DriftBottleData dataDate = driftBottleDatas.get(index);
                WaitDialog.waitdialog_nobg(getActivity(), "");
                if (dataDate.getStatus() == 1) {
                    takeBottle();
                } else {
                    throwBottle();
                }
                break;
            case R.id.img_head:
                // The profile screen gets the last reader kept by bindValue, so it is only as
                // current as the last bottle that had a reader; sex is always passed as "1".
                Intent intent = new Intent(getActivity(), UserCerterActivity.class);
                intent.putExtra("userid", lastreadBean.getId() + "");
                intent.putExtra("sex", "1");
                intent.putExtra("name", lastreadBean.getName());
                intent.putExtra("head", lastreadBean.getUrl());
                intent.putExtra("signature", lastreadBean.getSignature());

                getActivity().startActivity(intent);
                break;
            case R.id.img_change:
                // Wrap-around: with 3 bottles the index goes 0, 1, 2 and back to 0, and with one
                // bottle it stays 0, though the switch is hidden then.
                if (index == driftBottleDatas.size() - 1) {
                    index = 0;
                } else {
                    index += 1;
                }
                bindValue();
                break;
            case R.id.choose_type:
                // Grades and classes are flattened into one list in grade order, then class order,
                // which is the order the dialog shows; for example, grade A with two classes and
                // grade B with one give three entries, and entry 2 is B's class. If no school data
                // was parsed, the dialog opens with an empty list.
                List<GradeAndClassData> gradeAndClassDatas = new ArrayList<>();
                if (schoolData.size() != 0) {
                    for (int i = 0; i < grade_data.size(); i++) {
                        List<SchoolData.GradeBean.ClassBean> clssss = grade_data.get(i).getClass_();
                        for (int j = 0; j < clssss.size(); j++) {
                            GradeAndClassData andClassData = new GradeAndClassData();
                            andClassData.setGrade_name(grade_data.get(i).getName());
                            andClassData.setGradeid(grade_data.get(i).getId());
                            andClassData.setClass_name(clssss.get(j).getName());
                            andClassData.setClassid(clssss.get(j).getId());
                            gradeAndClassDatas.add(andClassData);
                        }
                    }
                }


                ChooseDialog gradeAndclassDialog = new ChooseDialog(getActivity());
                gradeAndclassDialog.showDialogGradAndClasss(gradeAndClassDatas);
                gradeAndclassDialog.setOnSelectOne(new ChooseDialog.OnSelectOne() {
                    @Override
                    public void onchoose(String text, String id, int index) {
                        chooseType.setText(text);
                        gradeid = gradeAndClassDatas.get(index).getGradeid();
                        classid = gradeAndClassDatas.get(index).getClassid();
                        getBottle();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returned result that carries data is treated as
        // a scanned code taken from the "info" extra.
        if (data != null) {
            String info = data.getExtras().getString("info");

            System.out.println("=====info====" + info);
            // This wait dialog is closed by the doAction callbacks.
            WaitDialog.waitdialog(getActivity(), "");
            doAction(info);
        }
    }

    private void doAction(String bcode) {
        Map<String, String> prams = new HashMap<>();
        prams.put("uid", SM.spLoadString(getActivity(), "uid"));
        // The scanned text is sent unchanged as bcode along with the uid.
        prams.put("bcode", bcode);
        JSONObject jsonObject = new JSONObject(prams);
        OkGo.<String>post(Apisite.driftbottle_scanCode).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(getActivity())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // A code of 0 means the bottle is now bound, and the list is fetched again to
                    // show its new status; any other code shows a fixed "failed to bind drift
                    // bottle" message and not the server's.
                    if (res.getCode() == 0) {
                        //绑定成功

                        getBottle();
                    } else {
                        SM.toast(getActivity(), "绑定漂流瓶失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure only the wait dialog is closed, and no refresh happens.
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });

    }

}
