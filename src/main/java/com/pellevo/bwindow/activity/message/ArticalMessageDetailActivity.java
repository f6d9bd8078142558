/*
 * Shows one post with its comment thread and lets the user reply by text or by a held-to-record
 * voice clip. initView fills a list header from the post in the launching intent's "data" extra,
 * then loads comments page by page through getComment, which keeps its page number in the adapter.
 * A send tap or a finished voice upload ends in addComment, which on success resets the reply
 * target and reloads page 1. Recording runs from btnRcd's touch listener through start, a
 * one-second handler tick, and then stop or upLoadVoice. The upload callback requestVoiceSuccess
 * stores the remote url in voice_url for addComment to send.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.czt.mp3recorder.Mp3Recorder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.bwindow.video.VideoShowActivity;
import com.pellevo.bwindow.adapter.CommentAdapter;
import com.pellevo.bwindow.bean.data.CommentData;
import com.pellevo.bwindow.bean.res.ComementRes;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.MessageRes;
import com.pellevo.bwindow.dialog.DialogShare;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.ChatAnimation;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.util.qiniu.QiniuUploadVoiceUtil;
import com.pellevo.bwindow.util.qiniu.VoiceSuccessInterface;
import com.pellevo.bwindow.view.ExpandableTextView;
import com.pellevo.bwindow.view.RoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 点赞、评论界面
 */

public class ArticalMessageDetailActivity extends BaseActivity implements VoiceSuccessInterface, BGANinePhotoLayout.Delegate {
    @Bind(R.id.listViewWithAutoLoad1)
    ListView listViewWithAutoLoad1;
    /**
     * Holds both the comment rows and the page number that getComment requests and then advances.
     */
    CommentAdapter adapter;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    /**
     * Holds the post and, in reply mode, the comment being answered; initView reads it from the
     * intent.
     */
    MessageRes.DataBean data;


    TextView txtName, txtTime, txtMedalInfo, txtType, txtLikeSum, txtCommentSum, txtDiaryTitle;
    ImageView imgShare;
    RoundImageView imgHead;
    LinearLayout lyMedalRoot;
    ImageView imgPlay, imgMedalCover, imgVideo, imgDiaryCover;
    RelativeLayout lyDiaryRoot, lyVideoRoot;
    ExpandableTextView txtArtical;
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

    private ChatAnimation recordAnimLeft;
    private ChatAnimation recordAnimRight;
    /**
     * Seven frames each for the left and right recording animations built in initView; both play
     * while start is recording.
     */
    private int[] imagesRight = {R.mipmap.chat_right_1, R.mipmap.chat_right_2, R.mipmap.chat_right_3, R.mipmap.chat_right_4,
            R.mipmap.chat_right_5, R.mipmap.chat_right_6, R.mipmap.chat_right_7};
    private int[] imagesleft = {R.mipmap.chat_left_1, R.mipmap.chat_left_2, R.mipmap.chat_left_3, R.mipmap.chat_left_4,
            R.mipmap.chat_left_5, R.mipmap.chat_left_6, R.mipmap.chat_left_7};

    /**
     * Post id, taken from data in initView and sent with every comment query and every post.
     */
    String aid = "";
    /**
     * Label of the post type, joined into the share title.
     */
    String sharetitle = "";
    /**
     * Id of the comment being replied to, sent as toid by addComment. Reply mode or a tapped row
     * sets it, and it goes back to "0" after a successful post.
     */
    String toid = "0";
    Mp3Recorder mRecorder;
    /**
     * Millisecond timestamps: startVoiceT is set on touch down and endVoiceT by each timer tick,
     * so their difference in whole seconds is the elapsed recording time.
     */
    long startVoiceT = 0;
    long endVoiceT = 0;
    /**
     * MotionEvent y is measured from the top of btnRcd. Lifting the finger more than 300 px above
     * the button, for example at y = -350, cancels the recording.
     */
    private int deleteDistance = -300;
    /**
     * tempVoiceName is the file name of the current recording under the storage file directory.
     * voice_url is the uploaded clip's url; requestVoiceSuccess fills it and addComment consumes
     * it.
     */
    String tempVoiceName, voice_url = "";
    BGANinePhotoLayout nplItemMomentPhotos;
    /**
     * Opens this screen with the post id under "Id" and a slide-in transition; because of the
     * cast, mContext must be an Activity.
     */
    public static void start(Context mContext,String aid) {
        Intent intent = new Intent(mContext, ArticalMessageDetailActivity.class);
        intent.putExtra("Id",aid);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind because bind looks the bound views up in it.
        setContentView(R.layout.activity_comments);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setTitle("动态详情");
        // The launching intent must carry a serializable "data" extra; every later step in
        // initView reads the post from it.
        data = (MessageRes.DataBean) getIntent().getExtras().getSerializable("data");
        // When the intent's flags equal exactly 2, the screen opens as a reply to the comment in
        // data. The hint names that comment's author, toid takes its id, and the keyboard opens.
        if(getIntent().getFlags()==2){
            String name = data.getComment().getNickname();
            edtInfo.setHint("回复"+name);
            toid=""+data.getComment().getId();

            SM.ShowKeyboard(edtInfo);
        }
        aid = "" + data.getArtical().getId();
        recordAnimLeft = new ChatAnimation(this, imagesleft, 150);
        recordAnimRight = new ChatAnimation(this, imagesRight, 150);
        final MessageRes.DataBean.ArticalBean articalBean=data.getArtical();
        // The post is shown as a header row, added before setAdapter as ListView requires on older
        // platform versions. The header takes list position 0, which the item click listener
        // skips.
        View head_view = getLayoutInflater().inflate(R.layout.headview_message_detail, null);
        listViewWithAutoLoad1.addHeaderView(head_view);

        txtName = (TextView) head_view.findViewById(R.id.txt_name);
        txtTime = (TextView) head_view.findViewById(R.id.txt_time);
        imgHead = (RoundImageView) head_view.findViewById(R.id.img_head);
        lyMedalRoot = (LinearLayout) head_view.findViewById(R.id.ly_medal_root);
        txtMedalInfo = (TextView) head_view.findViewById(R.id.txt_medal_info);
        txtType = (TextView) head_view.findViewById(R.id.txt_type);
        txtLikeSum = (TextView) head_view.findViewById(R.id.txt_lile_sum);
        txtCommentSum = (TextView) head_view.findViewById(R.id.txt_comment_sum);
        imgMedalCover = (ImageView) head_view.findViewById(R.id.img_medal_cover);
        imgPlay = (ImageView) head_view.findViewById(R.id.img_play);
        imgShare = (ImageView) head_view.findViewById(R.id.img_share);
        lyVideoRoot = (RelativeLayout) head_view.findViewById(R.id.ly_video_root);
        imgVideo = (ImageView) head_view.findViewById(R.id.img_video);
        txtArtical = (ExpandableTextView) head_view.findViewById(R.id.txt_artical);
        nplItemMomentPhotos= (BGANinePhotoLayout) head_view.findViewById(R.id.npl_item_moment_photos);
        //基本动态信息
        ImageLoadUtil.loadImgHead(this, articalBean.getUrl(), imgHead, 100);
        txtName.setText(articalBean.getNickname());
        txtTime.setText(SM.exeTime(data.getCreatetime()));
        // Tapping the avatar opens the poster's user page with data's user id and the post's
        // nickname, avatar and signature.
        imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserCerterActivity.do_start(ArticalMessageDetailActivity.this,"" + data.getUserid(),articalBean.getNickname(), articalBean.getUrl(), articalBean.getSignature());
                    }
                });
        // Maps the post type to a label used by txtType and the share title. Type 1 shows no label
        // but shares as "动态"; any type not listed leaves sharetitle empty and txtType as it was.
        if (articalBean.getType() == 3) {
            sharetitle = "读书成就";
            txtType.setText(sharetitle);
        } else if (articalBean.getType() == 4) {
            sharetitle = "经常朗诵";
            txtType.setText(sharetitle);
        } else if (articalBean.getType() == 5) {
            sharetitle = "美文日志";
            txtType.setText(sharetitle);
        } else if (articalBean.getType() == 6) {
            sharetitle = "任务心得";
            txtType.setText(sharetitle);
        } else if (articalBean.getType() == 7) {
            sharetitle = "周阅读榜";
            txtType.setText(sharetitle);
        } else if (articalBean.getType() == 8) {
            sharetitle = "短视频";
            txtType.setText(sharetitle);
        }else if (articalBean.getType() == 1) {
            txtType.setText("");
            sharetitle = "动态";
        }
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, nickname "A" on a type 5 post gives "A发布美文日志"; the share icon is
                // the first comma-separated entry of aurl.
                String title = articalBean.getNickname()+"发布"+sharetitle;
                String shareIcon = articalBean.getAurl().split(",")[0];
                DialogShare dialogShare = new DialogShare();
                dialogShare.dialogWithShare(ArticalMessageDetailActivity.this,articalBean.getId(),articalBean.getUserid(),articalBean.getType(),articalBean.getShareurl(),articalBean.getContent(),title,shareIcon);
                // A delete done from the share dialog closes this screen.
                dialogShare.setOndeleteListener(new DialogShare.OndeleteListener() {
                    @Override
                    public void ondelete() {
                        System.out.println("====删除==成功==");
                        finish();
                    }
                });
            }
        });
        txtLikeSum.setText("" + articalBean.getLikesum());
        txtCommentSum.setText("" + articalBean.getCommentsum());
        // Type 4, and type 6 when it has a voice clip, use the medal block with a play button. The
        // cover is the first aurl entry, loaded without the common_url prefix that the photo grid
        // adds.
        if (articalBean.getType() == 4 || (articalBean.getType() == 6&&!StringUtil.isBlank(articalBean.getVoice()))) {
            lyMedalRoot.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImgHead(this, articalBean.getUrl(), imgHead, 100);
            String aurl=articalBean.getAurl().split(",")[0];
           ImageLoadUtil.loadCover(this,aurl,imgMedalCover);
            imgPlay.setVisibility(View.VISIBLE);
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SM.toast(ArticalMessageDetailActivity.this, "即将播放朗诵，回到书窗页可查看");
                    // Playback is handed off by a broadcast that carries the voice path and
                    // nickname; this screen plays nothing itself.
                    BrocaseUtil.sendBroadcast_voice(ArticalMessageDetailActivity.this,
                            1, 0, articalBean.getVoice(), "" + articalBean.getNickname());
                }
            });

        } else if (articalBean.getType() == 3) {
            //读书成就
            lyMedalRoot.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.GONE);
            ImageLoadUtil.loadImgHead(this, articalBean.getUrl(), imgHead, 100);
            txtMedalInfo.setText(articalBean.getContent());
            // All aurl entries are collected, but only the first is loaded as the cover.
            String[] aurl=articalBean.getAurl().split(",");
            ArrayList<String> pic=new ArrayList<>();
            for (int j=0;j<aurl.length;j++){
                pic.add(aurl[j]);
            }
            if (pic.size() != 0) {
               ImageLoadUtil.loadCover(this,pic.get(0),imgMedalCover);
            }
            txtMedalInfo.setText(articalBean.getContent());

        }else if (articalBean.getType() == 8) {
            //短视频
            lyVideoRoot.setVisibility(View.VISIBLE);
            // Type 8 uses the whole aurl as one cover image, and a tap plays common_url plus the
            // video path in VideoShowActivity.
            ImageLoadUtil.loadCover(this,articalBean.getAurl(),imgVideo);
            txtArtical.setText(articalBean.getContent());
            lyMedalRoot.setVisibility(View.GONE);
            nplItemMomentPhotos.setVisibility(View.GONE);
            lyVideoRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ArticalMessageDetailActivity.this,VideoShowActivity.class);
                    intent.putExtra("path",CommonData.common_url+articalBean.getVideo());
                    startActivity(intent);
                }
            });
        }else{
            lyMedalRoot.setVisibility(View.GONE);
            // Every other type shows the text and, when aurl is not blank, a photo grid.
            if(StringUtil.isBlank(articalBean.getAurl())){
                nplItemMomentPhotos.setVisibility(View.GONE);
            }else{
                // This activity is the grid's delegate, so photo taps reach onClickNinePhotoItem.
                nplItemMomentPhotos.setDelegate(this);
                String[] aurl=articalBean.getAurl().split(",");
                nplItemMomentPhotos.setVisibility(View.VISIBLE);
                ArrayList<String> pic=new ArrayList<>();
                // Each comma-separated path gets common_url in front, so "a.jpg,b.jpg" becomes two
                // full urls in the grid.
                for (int j=0;j<aurl.length;j++){
                    pic.add(CommonData.common_url+aurl[j]);

                }
                nplItemMomentPhotos.setData(pic);
            }
            txtArtical.setText(articalBean.getContent());
        }
        // The adapter starts empty. Pull-down goes back to page 1 and load-more asks for the next
        // page; the adapter's page number decides whether the result replaces or appends.
        adapter = new CommentAdapter(this, new ArrayList<CommentData>());
        listViewWithAutoLoad1.setAdapter(adapter);
        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // 自动上拉加载更多
                getComment();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.setPage(1);
                getComment();
            }
        });
        // Switches the send button between two backgrounds depending on whether the trimmed text
        // is empty. A successful post clears edtInfo, which switches the background back.
        edtInfo.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (edtInfo.getText().toString().trim().length() > 0) {
                    txtSend.setBackgroundResource(R.drawable.green_round3);
                } else {
                    txtSend.setBackgroundResource(R.drawable.send_btn_grade3);
                }
            }
        });
        // Holding btnRcd records; mTouchListener drives the whole gesture.
        btnRcd.setOnTouchListener(mTouchListener);
        listViewWithAutoLoad1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the post header, so each row maps to adapter data at position - 1.
                // Tapping the first comment (position 1) makes getDatas().get(0) the reply target.
                if(position!=0){
                    String name=adapter.getDatas().get(position-1).getNickname();
                    edtInfo.setHint("回复"+name);
                    toid=""+adapter.getDatas().get(position-1).getId();

                    SM.ShowKeyboard(edtInfo);
                }
            }
        });
        // This first load's wait dialog is closed in getComment's success and error callbacks.
        WaitDialog.waitdialog(this, "");
        getComment();
    }

    @OnClick({R.id.img_vooice, R.id.txt_send})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.img_vooice:
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                // Without storage and microphone permission, the permission request is made and
                // the tap ends. Once both are granted, a later tap toggles the panel.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "录音功能需要以下权限:\n\n1.读写sdcard\n\n2.录音", 1, perms);
                    return;
                }
                // Toggles the recording panel and swaps the mode icon to match.
                if (lyChatRoot.getVisibility() == View.VISIBLE) {
                    lyChatRoot.setVisibility(View.GONE);
                    imgVooice.setImageResource(R.mipmap.chatting_setmode_voice);
                } else {
                    lyChatRoot.setVisibility(View.VISIBLE);
                    imgVooice.setImageResource(R.mipmap.chatting_setmode_voice_btn_pressed);
                }
                break;
            case R.id.txt_send:
                // The text is trimmed before the check, so whitespace-only input counts as empty.
                String commentInfo = edtInfo.getText().toString().trim();
                if (StringUtil.isBlank(commentInfo)) {
                    SM.toast(this, "请输入评论内容");
                    return;
                }
                // The dialog is closed in addComment's success and error callbacks.
                WaitDialog.waitdialog2(this, "");
                addComment(commentInfo);
                break;
        }
    }

    /**
     * Asks for page adapter.getPage() of this post's comments, 10 per page, newest first. For
     * example, page 1 returning 10 rows moves the page to 2. A load-more answered with 3 rows
     * appends them and moves to page 3, and an empty answer leaves page and list unchanged.
     */
    private void getComment() {
        HttpParams params = new HttpParams();
        params.put("aid", aid);
        params.put("page", adapter.getPage()+"");
        params.put("pagesize", "10");
        params.put("ordertype", "desc");
        OkGo.<String>post(Apisite.comment_queryComment)
                .params(params)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog close and refreshComplete run on every response, so both the
                        // first load's dialog and a pull gesture's indicator end no matter what
                        // triggered the call.
                        WaitDialog.waitdialog_close();
                        rotateHeaderListViewFrame.refreshComplete();
                        try {
                            ComementRes res = JsonUtil.from(response.body(), ComementRes.class);
                            // A non-zero code, or a body that fails to parse, leaves the list and
                            // the page unchanged.
                            if (res.getCode() == 0) {
                                // Page 1 replaces the list and any later page appends.
                                if (adapter.getPage() != 1) {
                                    adapter.getDatas().addAll(res.getData());
                                } else {
                                    adapter.setDatas(res.getData());
                                }
                                // The page advances after each page that brought comments, so a
                                // short last page is not asked for and appended again.
                                if (res.getData().size() > 0) {
                                    int page = adapter.getPage() + 1;
                                    adapter.setPage(page);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                        rotateHeaderListViewFrame.refreshComplete();
                    }
                });

    }

    /**
     * Posts a text or voice comment for this article to toid. voice_url is sent and then cleared,
     * so only the post right after an upload carries it; a voice comment sends empty text.
     */
    private void addComment(String comment) {


        // Parameters go out as a JSON body, unlike getComment's form parameters; fromuid is the
        // uid saved in shared preferences.
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("fromuid", SM.spLoadString(this, "uid"));
        params.put("toid", toid);
        params.put("comment", comment);
        params.put("voice", voice_url);
        voice_url = "";
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.artical_saveArticalComment)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            // On success the input and reply target reset and page 1 is reloaded
                            // so the new comment shows; otherwise the server's message is shown as
                            // a toast.
                            if (res.getCode() == 0) {
                                edtInfo.setText("");
                                toid="0";
                                adapter.setPage(1);
                                getComment();
                            } else {
                                SM.toast(ArticalMessageDetailActivity.this, res.getMsg());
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

    /**
     * 开始录音
     */
    private void start(String VoiceName) {
        // 开始录音
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE);
        // Each recording gets a new recorder writing to the storage file directory plus VoiceName,
        // the timestamp name made on touch down.
        mRecorder = new Mp3Recorder();
        mRecorder.setOutputFile(filePath + VoiceName)
                .setMaxDuration(3000)
                .setCallback(new Mp3Recorder.Callback() {
                    @Override
                    public void onRecording(double duration, double volume) {
                    }

                    @Override
                    public void onMaxDurationReached() {
                    }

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
                });
        mRecorder.start();
        lyTimeRoot.setVisibility(View.VISIBLE);
        // 开启语音动画
        if (recordAnimLeft != null) {
            chatLeftImage.setImageDrawable(recordAnimLeft);
            recordAnimLeft.start();
        }
        if (recordAnimRight != null) {
            chatRightImage.setImageDrawable(recordAnimRight);
            recordAnimRight.start();
        }
        btnRcd.setImageResource(R.mipmap.chat_release_stop);
        //开始计时
        handler.sendEmptyMessage(2);
    }

    /**
     * 停止录音
     */
    private void stop() {
        // stop ends the recorder and resets the UI but neither deletes nor uploads the file; its
        // callers do that afterwards.
        mRecorder.stop(1);
        // 关闭语音动画
        if (recordAnimLeft != null) {
            recordAnimLeft.stop();
        }
        if (recordAnimRight != null) {
            recordAnimRight.stop();
        }
        // Hides both the timer and the recording panel and restores the icons; removing message 2
        // afterwards cancels the pending tick, so the count stops.
        lyTimeRoot.setVisibility(View.GONE);
        lyChatRoot.setVisibility(View.GONE);
        imgVooice.setImageResource(R.mipmap.chatting_setmode_voice);
        btnRcd.setImageResource(R.mipmap.chat_press_start);
        //清空计时
        handler.removeMessages(2);
    }

    /***
     * 录音按钮触摸事件
     */
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch so the listener keeps receiving the gesture up to
            // ACTION_UP. With no external storage it returns false at once and nothing records.
            boolean status = true;
            if (!Environment.getExternalStorageDirectory().exists()) {
                SM.toast(ArticalMessageDetailActivity.this, "没有储存卡");
                status = false;
                return status;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //开始录音
                voice_url = "";
                // The start time also becomes the file name, so each press records to its own
                // file; a stale voice_url is cleared first.
                startVoiceT = System.currentTimeMillis();
                tempVoiceName = startVoiceT + ".mp3";
                //开始录音
                start(tempVoiceName);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                //判断位置
                int endY = (int) event.getY();
                // A release far enough above the button cancels: the recording stops and its file
                // is deleted before the toast.
                if (endY < deleteDistance) {
                    // 取消录音，停止录音，关闭语音动画
                    stop();
                    String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    SM.toast(ArticalMessageDetailActivity.this, "发送已取消");
                    return status;
                }
                //判断录音时间，不足1秒则取消录音
                if (lyTimeRoot.getVisibility() == View.VISIBLE) {
                    // time uses endVoiceT from the last tick, not the release moment. Released at
                    // 0.8 s, the last tick was at 0 s, so time is 0 and no upload happens;
                    // released at 2.5 s, time is 2 and the clip is uploaded.
                    int time = (int) ((endVoiceT - startVoiceT) / 1000);
                    if (time > 0) {
                        //保存录音并且把语音发送给对方,停止录音，关闭语音动画
                        endVoiceT = System.currentTimeMillis();
                        upLoadVoice();
                    } else {
                        // 取消录音，停止录音，关闭语音动画
                        stop();

                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 取消录音，停止录音，关闭语音动画
                stop();

            }
            return status;
        }
    };

    /**
     * 新建一个Handler用于发送这个计时
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Each tick refreshes endVoiceT and the whole seconds shown, then reposts
                    // itself one second later. The first tick comes straight from start, so the
                    // count begins at 0.
                    endVoiceT = System.currentTimeMillis();
                    int time = (int) ((endVoiceT - startVoiceT) / 1000);
                    chatTime.setText("" + time);
                    // Integer division keeps 20.9 s at 20, so the first tick that sees 21 ends the
                    // recording and uploads it.
                    if (time > 20) {
                        handler.removeMessages(2);
                        upLoadVoice();
                    } else {
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 上传语音
     */
    public void upLoadVoice() {
        //保存录音,停止录音，关闭语音动画
        stop();
        // 语音录制完成，获取本地语音文件
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
        System.out.println("文件地址===" + filePath);
        File file = new File(filePath);
        // Only an existing file is uploaded. The wait dialog shown here is closed by addComment's
        // callbacks once requestVoiceSuccess posts the comment.
        if (file.exists()) {
            WaitDialog.waitdialog2(this, "");
            // This activity receives the upload result as the util's VoiceSuccessInterface.
            QiniuUploadVoiceUtil qiniuUploadVoiceUtil = new QiniuUploadVoiceUtil(filePath, this);
            qiniuUploadVoiceUtil.setVoiceSuccessInterface(this);
            qiniuUploadVoiceUtil.startUploadPic();
        } else {
            SM.toast(this, "找不到语音文件");
        }
    }

    @Override
    public void requestVoiceSuccess(String all_file_url) {
        //删除本地文件
        String filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_FILE) + tempVoiceName;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        this.voice_url = all_file_url;
        //发布语音
        addComment("");
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Previews open in BGAPhotoPreviewActivity with a window_book folder on external storage
        // as the download directory. A single photo opens alone, several open at the tapped
        // position, and an empty grid does nothing.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        if(nplItemMomentPhotos.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, nplItemMomentPhotos.getCurrentClickItem()));
        } else if(nplItemMomentPhotos.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, nplItemMomentPhotos.getData(), nplItemMomentPhotos.getCurrentClickItemPosition()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The self-posting tick ends with the screen, so it neither updates dead views nor
        // uploads the recording after leaving.
        handler.removeMessages(2);
    }
}
