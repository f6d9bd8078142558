/*
 * Shows the comments of one item and pages through them with pull-to-refresh and load-more. It
 * also lets the user post a text or voice comment, or reply to an existing comment. getComment
 * fetches pages of ten into CommentAdapter, whose page counter is the paging state every load
 * shares. addComment posts a comment, then reloads from page 1 with is_add_comment set, so the
 * next successful load forwards the first comment it receives to CircleFragment through a
 * broadcast. Voice comments follow one path: press to record, release to stop, upload the MP3, and
 * requestVoiceSuccess sends the uploaded URL through addComment. A Handler tick counts recording
 * seconds and uploads on its own once more than twenty have passed.
 */
package com.pellevo.bwindow.activity.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.Mp3Recorder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.CommentAdapter;
import com.pellevo.bwindow.bean.data.BookWindowData;
import com.pellevo.bwindow.bean.data.CommentData;
import com.pellevo.bwindow.bean.res.ComementRes;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.fragment.CircleFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.ChatAnimation;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.util.qiniu.QiniuUploadVoiceUtil;
import com.pellevo.bwindow.util.qiniu.VoiceSuccessInterface;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 说说评论
 *
 */
public class CommentsActivity extends BaseActivity implements VoiceSuccessInterface {
    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call and after
     * unbind.
     */
    @Bind(R.id.listViewWithAutoLoad1)
    ListView listViewWithAutoLoad1;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    @Bind(R.id.img_vooice)
    ImageView imgVooice;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_send)
    TextView txtSend;
    @Bind(R.id.chat_left_image)
    ImageView chatLeftImage;
    @Bind(R.id.chat_time)
    TextView chatTime;
    @Bind(R.id.chat_right_image)
    ImageView chatRightImage;
    @Bind(R.id.btn_rcd)
    ImageView btnRcd;
    @Bind(R.id.ly_chat_root)
    LinearLayout lyChatRoot;
    @Bind(R.id.ly_time_root)
    LinearLayout lyTimeRoot;

    /**
     * Frame animations shown on both sides of the recording timer. Each is built in initView from
     * one of the seven-frame arrays below, and both are started and stopped with each recording.
     */
    private ChatAnimation recordAnimLeft;
    private ChatAnimation recordAnimRight;

    private int[] imagesRight = {R.mipmap.chat_right_1, R.mipmap.chat_right_2, R.mipmap.chat_right_3, R.mipmap.chat_right_4,
            R.mipmap.chat_right_5, R.mipmap.chat_right_6, R.mipmap.chat_right_7};

    private int[] imagesleft = {R.mipmap.chat_left_1, R.mipmap.chat_left_2, R.mipmap.chat_left_3, R.mipmap.chat_left_4,
            R.mipmap.chat_left_5, R.mipmap.chat_left_6, R.mipmap.chat_left_7};

    /**
     * Holds the loaded comments and the page number that getComment sends. A tapped row's list
     * position indexes its data directly.
     */
    CommentAdapter adapter;
    String aid = "";
    /**
     * "0" sends a top-level comment. Tapping a row sets this to that comment's id, and a
     * successful save puts it back to "0".
     */
    String toid = "0";     //回复id
    /**
     * Set only after a successful save. It tells the next successful load to pass its first
     * comment on to CircleFragment, and that load then clears it.
     */
    boolean is_add_comment = false;

    /**
     * Opens the screen with the item id, the item's position in the caller's list (-1 skips the
     * broadcast after a save) and a type that every request sends. mContext must be an Activity,
     * because it is cast to one for the slide transition.
     */
    public static void start(Context mContext, String aid, int index, int type) {
        Intent intent = new Intent(mContext, CommentsActivity.class);
        intent.putExtra("Id", aid);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks up views in the layout, so the layout must be set first. initView
        // uses the bound fields, so it must come after bind.
        setContentView(R.layout.activity_comments);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Replaced by each start and stopped by stop, so stop relies on a start having run first.
     */
    Mp3Recorder mRecorder;

    @Override
    public void initView() {
        is_add_comment = false;
        setTitle("评论");
        // Requires the extras put in by start; type and index are read from them again in later
        // requests.
        aid = getIntent().getExtras().getString("Id");
        System.out.println("====aid==" + aid);

        recordAnimLeft = new ChatAnimation(this, imagesleft, 150);
        recordAnimRight = new ChatAnimation(this, imagesRight, 150);

        adapter = new CommentAdapter(this, new ArrayList<>());
        listViewWithAutoLoad1.setAdapter(adapter);

        // Load-more requests the adapter's next page; refresh goes back to page 1.
        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getComment();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.setPage(1);
                getComment();
            }

        });

        // Only afterTextChanged acts. The send button gets the green background while the trimmed
        // text is non-empty, and the other background when the text is empty or only spaces.
        edtInfo.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtInfo.getText().toString().trim().length() > 0) {
                    txtSend.setBackgroundResource(R.drawable.green_round3);
                } else {
                    txtSend.setBackgroundResource(R.drawable.send_btn_grade3);
                }
            }
        });

        btnRcd.setOnTouchListener(mTouchListener);


        // Tapping a comment makes the next send a reply to it: the hint names the author and toid
        // takes the comment's id.
        listViewWithAutoLoad1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String name = adapter.getDatas().get(position).getNickname();
                edtInfo.setHint("回复" + name);
                toid = adapter.getDatas().get(position).getId() + "";
                SM.ShowKeyboard(edtInfo);
            }
        });

        // The wait dialog opened here is closed in both getComment callbacks.
        WaitDialog.waitdialog(this, "");
        getComment();
    }

    @OnClick({R.id.img_vooice, R.id.txt_send})
    public void onClicks(View view) {
        switch (view.getId()) {
            // Both storage and audio permissions must be granted before the recording panel can
            // open. Without them, permission request code 1 is made and the panel is left as it
            // is. With them, each tap toggles the panel and its icon.
            case R.id.img_vooice: {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "录音功能需要以下权限:\n\n1.读写sdcard\n\n2.录音", 1, perms);
                } else {
                    if (lyChatRoot.getVisibility() == View.VISIBLE) {
                        lyChatRoot.setVisibility(View.GONE);
                        imgVooice.setImageResource(R.mipmap.chatting_setmode_voice);
                    } else {
                        lyChatRoot.setVisibility(View.VISIBLE);
                        imgVooice.setImageResource(R.mipmap.chatting_setmode_voice_btn_pressed);
                    }
                }
                break;
            }
            case R.id.txt_send: {
                String commentInfo = edtInfo.getText().toString().trim();
                // Blank or whitespace-only text only shows a toast and sends nothing. Voice
                // comments never pass through this check, because they call addComment directly.
                if (StringUtil.isBlank(commentInfo)) {
                    SM.toast(this, "请输入评论内容");
                } else {
                    WaitDialog.waitdialog2(this, "");
                    addComment(commentInfo);
                }
                break;
            }
        }
    }

    /**
     * 获取评论列表
     */
    private void getComment() {
        HttpParams params = new HttpParams();
        params.put("aid", aid);
        // The adapter's page counter drives paging. It moves forward after each page that brought
        // comments and is reset to 1 by a refresh or a save.
        params.put("page", adapter.getPage() + "");
        // Each page holds ten comments and is requested in desc order.
        params.put("pagesize", 10 + "");
        params.put("ordertype", "desc");
        params.put("type", "" + getIntent().getExtras().getInt("type"));
        OkGo.<String>post(Apisite.comment_queryComment).params(params)
                .headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog and the refresh indicator close before parsing, so they end even when
                // the body fails to parse. Parse errors are caught and only printed.
                WaitDialog.waitdialog_close();
                rotateHeaderListViewFrame.refreshComplete();
                try {
                    ComementRes res = JsonUtil.from(response.body(), ComementRes.class);
                    if (res.getCode() == 0) {
                        // Page 1 replaces the list; later pages append to it. Example: after a
                        // refresh the page is 1, ten results replace the list, and the page
                        // becomes 2. A load-more that then returns nothing leaves both the list
                        // and the page unchanged, so the next load-more asks for page 2 again.
                        if (adapter.getPage() != 1) {
                            adapter.getDatas().addAll(res.getData());
                        } else {
                            adapter.setDatas(res.getData());
                        }

                        // 加载更多
                        if (res.getData().size() > 0) {
                            int page = adapter.getPage() + 1;
                            adapter.setPage(page);
                        }
                        adapter.notifyDataSetChanged();

                        // Runs on the first successful load after a save. Item 0 of that page-1
                        // result is copied into a CircleFragment static field, and a broadcast
                        // carrying 5 and the caller's index is sent; an index of -1 skips both.
                        // The flag is cleared even when the page is empty, but it stays set when
                        // the response code is not 0.
                        if (is_add_comment) {
                            if (res.getData().size() > 0) {
                                int index = getIntent().getExtras().getInt("index");
                                if (index != -1) {
                                    BookWindowData.CommentListBean commentListBean = new BookWindowData.CommentListBean();
                                    commentListBean.setComment(res.getData().get(0).getComment());
                                    commentListBean.setVoice(res.getData().get(0).getVoice());
                                    commentListBean.setNickname(res.getData().get(0).getNickname());

                                    CircleFragment.commentListBean = commentListBean;
                                    BrocaseUtil.sendBroadcast_voice(CommentsActivity.this, 5, index, "", "");
                                }
                            }
                            is_add_comment = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the dialog and the refresh indicator close; the page counter and
                // the list stay unchanged.
                super.onError(response);
                WaitDialog.waitdialog_close();
                rotateHeaderListViewFrame.refreshComplete();
            }
        });
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    private void addComment(String comment) {
        // Sent as a JSON body built from this map. The sender id is read from stored preferences
        // under uid, and toid selects the reply target.
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("fromuid", SM.spLoadString(this, "uid"));
        params.put("toid", toid);
        params.put("comment", comment);
        // A text send carries an empty voice_url. A voice send passes empty text with the
        // uploaded URL, which requestVoiceSuccess clears after the send.
        params.put("voice", voice_url);
        params.put("type", "" + getIntent().getExtras().getInt("type"));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.artical_saveArticalComment).upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Closes the wait dialog opened by the send button or by upLoadVoice; the error
                // callback closes it too.
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    // A successful save resets the input and the reply target. It then reloads
                    // from page 1 with is_add_comment set, so the reload's first result is
                    // forwarded to CircleFragment.
                    if (res.getCode() == 0) {
                        edtInfo.setText("");
                        toid = "0";
                        adapter.setPage(1);

                        is_add_comment = true;

                        getComment();
                    } else {
                        SM.toast(CommentsActivity.this, res.getMsg());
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


    /*----------------------------------录音功能 ---------------------------------*/

    //开始录音
    private void start(String VoiceName) {
        // Records to the app file directory under the given name. Every recorder callback is
        // empty, so the activity's own limit is the twenty-second check in handler.
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
        mRecorder = new Mp3Recorder();
        mRecorder.setOutputFile(filePath + VoiceName);
        mRecorder.setMaxDuration(3000).setCallback(new Mp3Recorder.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStop(int action) {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onRecording(double duration, double volume) {

            }

            @Override
            public void onMaxDurationReached() {
            }
        });
        mRecorder.start();
        lyTimeRoot.setVisibility(View.VISIBLE);
        if (recordAnimLeft != null) {
            chatLeftImage.setImageDrawable(recordAnimLeft);
            recordAnimLeft.start();
        }
        if (recordAnimRight != null) {
            chatRightImage.setImageDrawable(recordAnimRight);
            recordAnimRight.start();
        }
        btnRcd.setImageResource(R.mipmap.chat_release_stop);
        // The first tick is immediate, so endVoiceT is stamped right at the start and then about
        // once a second after that.
        handler.sendEmptyMessage(MSG_UPDATE_MIC_CHAT_TIME);
    }

    // 结束录音
    private void stop() {
        // Undoes what start set up: stops the recorder, the animations and the ticks, and hides
        // both the timer and the voice panel. After any recording, the panel has to be reopened
        // with the voice icon.
        mRecorder.stop(1);

        if (recordAnimLeft != null) {
            recordAnimLeft.stop();
        }
        if (recordAnimRight != null) {
            recordAnimRight.stop();
        }

        lyTimeRoot.setVisibility(View.GONE);

        lyChatRoot.setVisibility(View.GONE);
        imgVooice.setImageResource(R.mipmap.chatting_setmode_voice);
        btnRcd.setImageResource(R.mipmap.chat_press_start);
        handler.removeMessages(MSG_UPDATE_MIC_CHAT_TIME);
    }

    /**
     * startVoiceT is stamped on press. endVoiceT is moved by each handler tick, not by the
     * release, so the release check sees the time of the last tick.
     */
    long startVoiceT = 0, endVoiceT = 0;
    /**
     * Name of the current recording: the press time in milliseconds plus .mp3. The cancel path,
     * upLoadVoice and requestVoiceSuccess all use it to find the same file.
     */
    String tempVoiceName;

    View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean consumeEevent = true;

            // With no external storage the touch is not consumed, so the rest of the gesture is
            // not delivered here and no recording starts.
            if (Environment.getExternalStorageDirectory().exists()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Any URL left from an earlier voice send is cleared before the new recording
                    // starts.
                    voice_url = "";
                    startVoiceT = System.currentTimeMillis();
                    tempVoiceName = startVoiceT + ".mp3";
                    start(tempVoiceName);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Y is measured from the button's top edge. A value below deleteDistance means
                    // the finger was dragged more than 300 pixels above that edge, so the
                    // recording is stopped and its file deleted.
                    int endY = (int) event.getY();
                    if (endY < deleteDistance) { // delete the recorded file
                        stop();
                        String filePat1 = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
                        File file1 = new File(filePat1);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        SM.toast(CommentsActivity.this, "发送已取消");
                    } else {
                        // The timer is already hidden if the handler uploaded after twenty
                        // seconds, so this check keeps a release from uploading a second time.
                        if (lyTimeRoot.getVisibility() == View.VISIBLE) {
                            // Example: a release 1.5 s after the press follows ticks at 0 and 1 s,
                            // so endVoiceT is about 1 s past the start, voiceTime is 1, and the
                            // recording uploads. A release at 0.8 s sees only the first tick,
                            // gives 0, and stops without an upload, leaving the file in place.
                            int voiceTime = (int) ((endVoiceT - startVoiceT) / 1000);
                            if (voiceTime > 0) { // success
                                endVoiceT = System.currentTimeMillis();
                                upLoadVoice();
                            } else { // too short
                                stop();
                            }
                        }
                    }

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture stops the recording but neither uploads nor deletes the
                    // file.
                    stop();
                }
            } else {
                SM.toast(CommentsActivity.this, "没有储存卡");
                consumeEevent = false;
            }

            return consumeEevent;
        }
    };

    /**
     * Built on the thread that creates the activity, so ticks run on the UI thread and can update
     * views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_MIC_CHAT_TIME:
                    endVoiceT = System.currentTimeMillis();
                    // Whole seconds since the press. Each tick reposts itself a second later until
                    // the count passes 20. At about 21 s the ticks stop and the recording uploads
                    // without waiting for a release.
                    int voiceTime = (int) ((endVoiceT - startVoiceT) / 1000);
                    chatTime.setText(voiceTime + "");
                    if (voiceTime > 20) {
                        handler.removeMessages(MSG_UPDATE_MIC_CHAT_TIME);
                        upLoadVoice();
                    } else {
                        sendEmptyMessageDelayed(MSG_UPDATE_MIC_CHAT_TIME, 1000);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Final with a constant initializer, so it can serve as a case label even though it is
     * declared below the handler.
     */
    private final int MSG_UPDATE_MIC_CHAT_TIME = 0x02; // 更新时间
    private int deleteDistance = -300;
    /**
     * URL of the uploaded recording. It is set only for the span of the addComment call in
     * requestVoiceSuccess and is cleared again on each new press.
     */
    String voice_url = "";

    /**
     * 上传语音到七牛云
     */
    public void upLoadVoice() {
        // stop runs first, so the recorder, timer and ticks end before the file is checked. A
        // missing file only shows a toast and nothing is sent.
        stop();
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
        System.out.println("文件地址===" + filePath);
        File f = new File(filePath);
        if (f.exists()) {
            WaitDialog.waitdialog2(this, "");
            QiniuUploadVoiceUtil qiniuUploadVoiceUtil = new QiniuUploadVoiceUtil(filePath, this);
            qiniuUploadVoiceUtil.setVoiceSuccessInterface(this);
            // The wait dialog stays open through the upload and is closed by addComment's
            // callbacks once the comment is sent.
            qiniuUploadVoiceUtil.startUploadPic();
        } else {
            SM.toast(this, "找不到语音文件");
        }
    }

    @Override
    public void requestVoiceSuccess(String all_file_url) {
        // The local file is deleted once its upload URL arrives. addComment copies voice_url into
        // its request map before returning, so clearing it right afterwards does not affect the
        // send. The comment goes out with empty text and the current toid, skipping the blank-text
        // check that text sends use.
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        voice_url = all_file_url;
        addComment("");
        voice_url = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The self-posting tick ends with the screen, so it neither updates dead views nor
        // uploads the recording after leaving.
        handler.removeMessages(MSG_UPDATE_MIC_CHAT_TIME);
    }
}
