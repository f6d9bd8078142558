/*
 * Plays a live stream whose URL and id come from the launching intent, with a chat list and a
 * danmaku view laid over the video. onCreate calls initView to build the player, listeners and
 * receiver, starts playback behind a loading dialog, and reports joining the room. onPlayEvent
 * closes that dialog, or shows a dialog that finishes the screen when the stream ends or the
 * network drops. Sent messages reach the chat list after a delay and go to the server. Lines
 * broadcast under the "danmaku" action are added while the checkbox is on. onDestroy reports
 * leaving and releases the player, the views, the receiver and the phone listener.
 */
package com.pellevo.bwindow.activity.livepublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.ChatAdapter;
import com.pellevo.bwindow.bean.data.ChatInfo;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.fragment.discover.LivePublisherFragment;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.SimpeTextWather;
import com.pellevo.bwindow.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * initView registers this activity as the player's listener, so onPlayEvent and onNetStatus
 * receive mLivePlayer's events.
 */
public class LivePlayerActivity extends BaseActivity implements ITXLivePlayListener {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.video_view)
    TXCloudVideoView videoView;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.edt_info)
    EditText edtInfo;
    @Bind(R.id.txt_send)
    TextView txtSend;
    @Bind(R.id.ly_comment_root)
    LinearLayout lyCommentRoot;
    @Bind(R.id.img_paly)
    ImageView imgPaly;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.danmaku_view)
    DanmakuView danmakuView;
    @Bind(R.id.ly_root)
    RelativeLayout lyRoot;
    @Bind(R.id.listView1)
    ListView listView1;
    /**
     * initView overwrites this with the intent's "flvUrl" extra. It is used both for the first
     * startPlay and for a restart from img_paly.
     */
    String flvUrl = "";
    /**
     * Holds the intent's "id" extra, which becomes 0 when the extra is absent. It is sent as
     * liveid with every join, leave and message request.
     */
    int live_id = 0;

    TXLivePlayer mLivePlayer;
    BroadcastReceiver broadcastReceiver_danmaku;
    /**
     * Kept so that onDestroy can pass this same instance to listen with LISTEN_NONE.
     */
    private PhoneStateListener mPhoneListener = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before initView, because initView reads the bound fields at
        // once.
        setContentView(R.layout.activity_live_player);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        WaitDialog.waitdialog(this,"数据加载中");
          // Playback starts at once, and the loading dialog stays up until onPlayEvent sees
          // PLAY_EVT_PLAY_BEGIN. is_play is set to true, so the first tap on img_paly takes the
          // pause branch.
          mLivePlayer.startPlay(flvUrl, 0);
          is_play = true;
          // Type 1 reports entering the room. onDestroy sends 0 when leaving.
          injoinLiveRoom(1);
          // Raises a static flag on LivePublisherFragment. This class only sets it and never
          // clears it.
          LivePublisherFragment.need_refesh = true;
    }

    @Override
    public void initView() {
        setTitle("");
        // getExtras() is used without a null check, so the launching intent must carry extras.
        flvUrl = getIntent().getExtras().getString("flvUrl");
        live_id = getIntent().getExtras().getInt("id");
        System.out.println("=====flvUrl==="+flvUrl);
        // The player must exist before onCreate calls startPlay and before TXPhoneStateListener
        // captures it below.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(this);
        // txtSend is clickable only while the trimmed text is non-empty, so text that is only
        // whitespace leaves it disabled.
        edtInfo.addTextChangedListener(new SimpeTextWather(){
            @Override
            public void afterTextChanged(Editable editable) {
                if(edtInfo.getText().toString().trim().length()>0){
                    txtSend.setClickable(true);
                }else{
                    txtSend.setClickable(false);
                }
            }
        });
        chatAdapter =new ChatAdapter(this, new ArrayList<>());
       
        listView1.setAdapter(chatAdapter);
        // The checkbox shows or hides the list. The receiver below also checks it, so incoming
        // lines that arrive while it is unchecked are dropped, not just hidden.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    listView1.setVisibility(View.VISIBLE);
                }else{
                    listView1.setVisibility(View.GONE);
                }
            }
        });
        // The listener holds the player only through a WeakReference, so the listener by itself
        // does not keep the player reachable.
        mPhoneListener = new TXPhoneStateListener(mLivePlayer);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        danmakuView.enableDanmakuDrawingCache(true);
        // prepared sets showDanmaku, the flag that generateSomeDanmaku loops on, and starts
        // drawing.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                showDanmaku = true;
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        // The context must exist before prepare and before addDanmaku uses its factory. The parser
        // yields an empty Danmakus, so the view starts with no items.
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(parser, danmakuContext);
        broadcastReceiver_danmaku = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every broadcast on this action must carry extras. Type 9 shows the same end
                // dialog as PLAY_EVT_PLAY_END. Any other type is a chat line read from "info".
                if(intent.getExtras().getInt("Type") == 9){
                    DialogUserSure dialogUserSure = new DialogUserSure();
                    dialogUserSure.dialogWithSure(LivePlayerActivity.this, "温馨提示", "直播已结束");
                    dialogUserSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                        @Override
                        public void onConfig() {
                            finish();
                        }
                    });
                }else { 
                     if (checkbox.isChecked() ){
                         String info = intent.getExtras().getString("info");
                         // nextInt(4) returns 0 to 3, one index into the four entries of
                         // color_arr; for example, 2 picks yellow.
                         int time = new Random().nextInt(4);
                         ChatInfo chatInfo= new ChatInfo();
                         chatInfo.setColor(color_arr[time]);
                         chatInfo.setInfo(info);
                         chatAdapter.getDatas().add(chatInfo);
                         chatAdapter.notifyDataSetChanged();
                     }
                }
            }
        };
        IntentFilter intentFilter_tips_02 = new IntentFilter();
        intentFilter_tips_02.addAction("danmaku");
        registerReceiver(broadcastReceiver_danmaku, intentFilter_tips_02);

        // The keyboard check runs on every layout pass of lyRoot's first child.
        mChildOfContent=  lyRoot.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }
   View mChildOfContent;
    // Hides the comment bar once the keyboard is no longer taking up the screen
    private  void possiblyResizeChildOfContent() {
        // Example: with a root height of 1920 and a visible frame of 1100, the difference is 820,
        // which is above 1920/4 = 480. The keyboard counts as open and nothing changes. At a
        // visible height of 1850 the difference is 70 and the bar is hidden.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard =mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard- usableHeightNow;

            if (heightDifference <= (usableHeightSansKeyboard/4)) {
         
                lyCommentRoot.setVisibility(View.GONE);
            }
            mChildOfContent.requestLayout();
            // Stored so that later passes act only when the visible height has changed.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Returns the height of the window's visible frame, which shrinks while the keyboard covers
     * part of the window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        return (r.bottom - r.top);
    }

    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    int usableHeightPrevious = 0;
    @OnClick({R.id.txt_send, R.id.img_paly, R.id.img_back, R.id.img_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_send:
                // The stored "MyName" becomes the prefix of the line, as "name:words".
                String myName =  SM.spLoadString(this,"MyName");

                String words = edtInfo.getText().toString().trim();
                if(!StringUtil.isBlank(words)){
                    int time = new Random().nextInt(4);
                    final ChatInfo chatInfo= new ChatInfo();
                    chatInfo.setColor(color_arr[time]);
                    chatInfo.setInfo(myName+":"+words);

                    // The keyboard is hidden and the field is cleared at once. The line joins the
                    // chat list 500 ms later on this thread's Handler. txtSend stays unclickable
                    // during that delay, which blocks repeat sends.
                    SM.goneKeyboard(edtInfo);
                    txtSend.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtSend.setClickable(true);
                            chatAdapter.getDatas().add(chatInfo);
                            chatAdapter.notifyDataSetChanged();
                        }
                    },500);
                    edtInfo.setText("");
                    // Only the server receives the text here. The local list gets the line through
                    // the delayed runnable above.
                    sendDanmaku(myName + ":" + words);
                }
                break;
            case R.id.img_paly:
                // is_play is set when onCreate starts playback, so a tap pauses, or else resumes
                // with the loading dialog, which closes again on PLAY_EVT_PLAY_BEGIN. The icon
                // shows what a tap does next.
                if (!is_play) {
                    is_play = true;
                    WaitDialog.waitdialog(this,"数据加载中");
                    mLivePlayer.startPlay(flvUrl, 0);
                    imgPaly.setImageResource(R.mipmap.home_icon_stop);
                } else {
                    // 判断是否在直播
                    if (mLivePlayer.isPlaying()) {
                        mLivePlayer.pause();
                        imgPaly.setImageResource(R.mipmap.home_icon_play);
                    } else { // 如果暂停中
                        WaitDialog.waitdialog(this,"数据加载中");
                        mLivePlayer.resume();
                        imgPaly.setImageResource(R.mipmap.home_icon_stop);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            // Shows the comment bar and the keyboard. possiblyResizeChildOfContent hides the bar
            // again once the keyboard closes.
            case R.id.img_chat:
                lyCommentRoot.setVisibility(View.VISIBLE);
                SM.ShowKeyboard(edtInfo);
                break;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // PLAY_EVT_PLAY_BEGIN closes the loading dialog opened in onCreate or on an img_paly tap.
        // A stream end or network disconnect shows a dialog whose confirm button finishes the
        // activity. Every other event is ignored.
        if(event ==  TXLiveConstants.PLAY_EVT_PLAY_BEGIN){
            WaitDialog.waitdialog_close();

        }else if(  event== TXLiveConstants.PLAY_EVT_PLAY_END){

            DialogUserSure dialogUserSure = new DialogUserSure();
            dialogUserSure.dialogWithSure(LivePlayerActivity.this, "温馨提示", "直播已结束");
            dialogUserSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }else if(  event== TXLiveConstants.PLAY_ERR_NET_DISCONNECT){
            DialogUserSure dialogUserSure = new DialogUserSure();
            dialogUserSure.dialogWithSure(LivePlayerActivity.this, "温馨提示", "网络连接中断，可关闭播放器后重新连接");
            dialogUserSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    private DanmakuContext danmakuContext;
    private boolean showDanmaku;

    /**
     * Builds a right-to-left scrolling item stamped with the view's current time, using 20sp text
     * in a random color from color_arr. withBorder reuses that color for the border.
     */
    private void addDanmaku(String content, boolean withBorder) {
        int time = new Random().nextInt(4);
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = content;
        danmaku.padding =5;
        danmaku.textSize = BGAAdapterUtil.sp2px(20);
        danmaku.textColor = color_arr[time];
        danmaku.setTime(danmakuView.getCurrentTime());
        if (withBorder) {
            danmaku.borderColor = color_arr[time];
        }
        danmakuView.addDanmaku(danmaku);

    }

    /**
     * Runs on a background thread while showDanmaku is true. Each pass adds an item whose text is
     * a random number from 0 to 299 written twice, then sleeps that many milliseconds; for
     * example, 42 gives "4242" and a 42 ms pause. onDestroy clears the flag to end the loop.
     */
    private void generateSomeDanmaku() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (showDanmaku) {
                    int time = new Random().nextInt(300);
                    String content = "" + time + time;
                    addDanmaku(content, false);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a view that is prepared and paused is resumed, which mirrors the pause in onPause.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving is reported with type 0 while live_id still holds the room. Only after that is
        // the player stopped and the views released.
        injoinLiveRoom(0);
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        // Cleared before release, so a running generator loop stops at its next check.
        showDanmaku = false;
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        // Removes the receiver and phone listener registered in initView, so neither acts on a
        // finished activity.
        unregisterReceiver(broadcastReceiver_danmaku);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    ChatAdapter chatAdapter;
   /**
    * Four colors, indexed by nextInt(4) wherever a message color is picked.
    */
   int  []color_arr = new int[]{Color.GREEN,Color.BLUE,Color.YELLOW,Color.RED};
    private BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
   /**
    * Records whether startPlay has been called. onCreate sets it, and img_paly uses it to choose
    * between a fresh start and a pause or resume.
    */
   boolean is_play = false;


    /**
     * Sends uid, content and liveid as a GET to live_saveDanmu. A response code of 0 is only
     * logged, and a parse failure or error changes nothing on screen.
     */
    private void sendDanmaku(String words) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("content", words);
        params.put("liveid", live_id);
        OkGo.<String>get(Apisite.live_saveDanmu).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {
                        System.out.println("发送成功了=========");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Uses the same request shape and handling as sendDanmaku, with type 1 for entering and 0 for
     * leaving. The callback captures type only for its log line.
     */
    private void injoinLiveRoom(int type) {
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(this, "uid"));
        params.put("type", type);
        params.put("liveid", live_id);
        OkGo.<String>get(Apisite.live_inAndOutRoom).params(params).headers(HttpUtil.createHttpHeader(this)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                    if (res.getCode() == 0) {
                        System.out.println("=====injoinLiveRoom===="+  type);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Static, so it holds no reference to the activity, and it holds the player only weakly.
     * Ringing and off-hook mute the player, and idle unmutes it.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXLivePlayer> mPlayer;
        public TXPhoneStateListener(TXLivePlayer player) {
            mPlayer = new WeakReference<TXLivePlayer>(player) ;
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // get() returns null once the player has been collected, so each case checks before
            // using it.
            TXLivePlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null ) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null ) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null ) {
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
