/*
 * Shows a paged, pull-to-refresh feed of circle posts with a banner carousel, a segment bar that
 * picks the feed filter, and a small audio player bar driven by broadcasts. getCircle sends the
 * current page, filter and uid to the article query endpoint and passes the results to
 * HomeCircleAdapter. It replaces the list on page 1 and appends on later pages. The segment bar,
 * pull-to-refresh, list footer and a "voice_play" broadcast all reset or reuse the shared
 * now_page, show_type and recommend fields before calling it. The same receiver starts, pauses and
 * stops a single MediaPlayer, and each teardown must clear the preparing and isPrepared flags and
 * the handler's once-a-second seekbar tick together.
 */
package com.pellevo.bwindow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.HtmlActivity;
import com.pellevo.bwindow.activity.livepublisher.LivePlayerActivity;
import com.pellevo.bwindow.activity.message.GeneralizeActivity;
import com.pellevo.bwindow.activity.message.MessageActivity;
import com.pellevo.bwindow.activity.message.RankingActivity;
import com.pellevo.bwindow.activity.tobe.LoginActivity;
import com.pellevo.bwindow.adapter.HomeCircleAdapter;
import com.pellevo.bwindow.bean.data.BookWindowData;
import com.pellevo.bwindow.bean.data.GeneralizeData;
import com.pellevo.bwindow.bean.res.BookWindowRes;
import com.pellevo.bwindow.dialog.DialogUserSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.ListViewWithAutoLoad;
import com.pellevo.bwindow.view.RoundImageView;
import com.pellevo.bwindow.view.SegmentControlView;
import com.pellevo.bwindow.view.imagecycleview.ImageCycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 圈子
 */

public class CircleFragment extends BaseLazyFragment implements HeaderScrollHelper.ScrollableContainer {

    @Bind(R.id.listViewWithAutoLoad1)
    ListViewWithAutoLoad listViewWithAutoLoad1;
    @Bind(R.id.txt_generalize)
    TextView txtGeneralize;
    @Bind(R.id.txt_activity)
    TextView txtActivity;
    @Bind(R.id.txt_message)
    TextView txtMessage;
    @Bind(R.id.img_stop)
    ImageView imgStop;
    @Bind(R.id.ada_seekbar)
    SeekBar adaSeekbar;
    @Bind(R.id.img_cancle)
    ImageView imgCancle;
    @Bind(R.id.image_cycleView)
    ImageCycleView imageCycleView;
    @Bind(R.id.txt_voice_title)
    TextView txtVoiceTitle;
    @Bind(R.id.txt_voice_time)
    TextView txtVoiceTime;
    @Bind(R.id.ly_voice_root)
    LinearLayout lyVoiceRoot;
    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.txt_temp_bg_circle)
    TextView txtTempBg;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    @Bind(R.id.txt_red_point)
    TextView txtRedPoint;
    @Bind(R.id.txt_buffer)
    TextView txtBuffer;
    @Bind(R.id.segment_controlview)
    SegmentControlView segmentControlview;

    @Bind(R.id.ly_live_root)
    LinearLayout lyLiveRoot;        //直播条提示
    @Bind(R.id.img_head2)
    RoundImageView imgHead;

    /**
     * Holds the feed list. getCircle replaces or extends its data, and the type-5 broadcast edits
     * one post's comments in place.
     */
    HomeCircleAdapter adapter;

    /**
     * A shared comment object that the type-5 broadcast inserts at the top of a post. After each
     * insert it is swapped for a new empty instance, so later inserts do not reuse the same
     * object.
     */
    public static BookWindowData.CommentListBean commentListBean = new BookWindowData.CommentListBean();

    public static int aid=0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_circle2;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onFirstUserVisible() {
        // Loading happens only the first time the fragment becomes visible. onUserVisible is
        // empty, so returning to this tab does not refetch.
        WaitDialog.waitdialog(getActivity(),"数据加载中");
        getCircle();
        getAd();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {


    }

    private void initView(View view) {
        // The adapter starts with an empty list, which getCircle fills.
        adapter = new HomeCircleAdapter(getActivity(), new ArrayList<BookWindowData>());
        listViewWithAutoLoad1.setAdapter(adapter);

        broadcastReceiver_voice = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {


                // "Type" chooses the action: 1 plays a new recording, 0 pauses, 3 reloads page 1,
                // 4 shows the message red dot, 5 inserts a comment, 6 shows the live bar, 7 hides
                // it. Any other value stops and releases the player.
                int type = intent.getExtras().getInt("Type");

                System.out.println("MainActivity有收到广播=="+type);

                if(type==1){
                    lyVoiceRoot.setVisibility(View.VISIBLE);
                    // For type 1, "Url" is a path that playerInit appends to
                    // CommonData.common_url, and "Title" is placed in the banner text.
                    final String url = intent.getExtras().getString("Url");
                    String title = intent.getExtras().getString("Title");
                    txtVoiceTitle.setText("正在播放" + title + "的朗诵文章");

                    playerInit(url);
                }else if(type==0){
                    pause();
                }else if(type==3){
                    now_page=1;
                    getCircle();
                }else if(type==4){
                    txtRedPoint.setVisibility(View.VISIBLE);
                }else if(type==5){
                    int  index = intent.getExtras().getInt("Index");
                    // "Index" is the post's position in the adapter list. The comment goes in at
                    // index 0 so it is listed first.
                    adapter.getDatas().get(index).getCommentList().add(0,commentListBean);
                    commentListBean=new BookWindowData.CommentListBean();
                    adapter.notifyDataSetChanged();
                }else if(type==6){

                    lyLiveRoot.setVisibility(View.VISIBLE);
                    // Type 6 reuses the same extra keys with other meanings: "Url" is the head
                    // image, "Index" the live id, and "Title" the stream address passed on as
                    // flvUrl.
                    String url = intent.getExtras().getString("Url");

                    System.out.println("==url==="+url);

                    ImageLoadUtil.loadImgHead(getActivity(),url,imgHead,80);
                    final int  live_id = intent.getExtras().getInt("Index");
                    final String flvUrl = intent.getExtras().getString("Title");

                    // Each type-6 broadcast installs a fresh listener, so a tap opens the latest
                    // live. The tap hides the bar before opening LivePlayerActivity.
                    lyLiveRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lyLiveRoot.setVisibility(View.GONE);
                            Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                            intent.putExtra("flvUrl",flvUrl);
                            intent.putExtra("id",live_id);
                            startActivity(intent);
                            getActivity()
                                    .overridePendingTransition(com.pellevo.bwindow.R.anim.push_left_in, com.pellevo.bwindow.R.anim.push_left_out);
                        }
                    });
                }else if(type==7){
                    lyLiveRoot.setVisibility(View.GONE);
                }else {
                    // This is the same teardown as the close button in onClicks. It removes the
                    // seekbar tick first because that tick reads mMediaPlayer, then releases the
                    // player and clears both flags so the next playerInit starts unprepared.
                    handler.removeMessages(1);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    isPrepared = false;
                    preparing = false;
                    lyVoiceRoot.setVisibility(View.GONE);
                }

            }
        };
        IntentFilter intentFilter_tips_02 = new IntentFilter();
        intentFilter_tips_02.addAction("voice_play");
        // The receiver is registered on the hosting activity, so onDestroy must unregister it from
        // that same activity.
        getActivity().registerReceiver(broadcastReceiver_voice, intentFilter_tips_02);


        // Registers this fragment with HeaderViewPager as the ScrollableContainer, whose
        // getScrollableView supplies the list.
        scrollableLayout.setCurrentScrollableContainer(this);

        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from page 1. Both getCircle callbacks call
                // refreshComplete to end the spinner.
                now_page = 1;
                getCircle();
            }
        });

        listViewWithAutoLoad1.setFootViewListener(new ListViewWithAutoLoad.FootViewListener() {
            @Override
            public void callback() {
                // The footer leaves now_page alone and asks for the page that the last successful
                // response advanced it to.
                getCircle();
            }
        });

        segmentControlview.setOnSegmentControlClickListener(new SegmentControlView.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {

                // Index 0 sends show=0, index 1 sends show=1, index 2 sends recommend=1 and index
                // 3 sends recommend=2, each with the other parameter blank. Every choice reopens
                // the wait dialog and reloads from page 1.
                switch (index) {
                    case 0:
                        show_type = "0";
                        recommend = "";
                        WaitDialog.waitdialog(getActivity(), "数据加载中");
                        now_page=1;
                        getCircle();
                        break;
                    case 1:
                        show_type = "1";
                        recommend = "";
                        WaitDialog.waitdialog(getActivity(), "数据加载中");
                        now_page=1;
                        getCircle();
                        break;
                    case 2:
                        show_type = "";
                        recommend = "1";
                        WaitDialog.waitdialog(getActivity(), "数据加载中");
                        now_page=1;
                        getCircle();

                        break;
                    case 3:
                        show_type = "";
                        recommend = "2";
                        WaitDialog.waitdialog(getActivity(), "数据加载中");
                        now_page=1;
                        getCircle();
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets the banner height to 9/16 of the screen width, using integer division. For example,
        // a width of 1080 gives 1080*9/16 = 607.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageCycleView.getLayoutParams();
        layoutParams.height = ScreenUtil.screenWidth * 9 / 16;
        imageCycleView.setLayoutParams(layoutParams);

        // When the stored isTeacher value is 2, the bar shows three labels and this listener is
        // set. Here index 1 and index 2 select recommend 1 and 2, and no choice sends show=1.
        if (SM.spLoadInt(getActivity(), "isTeacher") == 2) {
            segmentControlview.setText("所有","精选","推荐");

            segmentControlview.setOnSegmentControlClickListener(new SegmentControlView.OnSegmentControlClickListener() {
                @Override
                public void onSegmentControlClick(int index) {

                    switch (index) {
                        case 0:
                            show_type = "0";
                            recommend = "";
                            WaitDialog.waitdialog(getActivity(), "数据加载中");
                            now_page=1;
                            getCircle();
                            break;
                        case 1:
                            show_type = "";
                            recommend = "1";
                            WaitDialog.waitdialog(getActivity(), "数据加载中");
                            now_page=1;
                            getCircle();

                            break;
                        case 2:
                            show_type = "";
                            recommend = "2";
                            WaitDialog.waitdialog(getActivity(), "数据加载中");
                            now_page=1;
                            getCircle();

                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }

    /**
     * Scrolls the list to its first row. Any exception, such as a null field after unbind, is only
     * printed.
     */
    public void returnTop() {
        try {
            listViewWithAutoLoad1.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.txt_generalize, R.id.txt_activity, R.id.txt_message, R.id.img_stop, R.id.img_cancle})
    public void onClicks(View view) {
        // intent stays null for the two player buttons, so only the three navigation cases start
        // an activity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_generalize:
                intent = new Intent(getActivity(), GeneralizeActivity.class);
                intent.putExtra("Type", 1);
                break;
            case R.id.txt_activity:
                intent = new Intent(getActivity(), RankingActivity.class);
                break;
            case R.id.txt_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                // Opening messages hides the red dot that a type-4 broadcast showed.
                txtRedPoint.setVisibility(View.GONE);
                break;
            case R.id.img_stop:
                doPlayOrStop();
                break;
            case R.id.img_cancle:
                // Closes the player bar: stops the tick, releases the player, and resets the flags
                // so the next recording prepares from scratch.
                handler.removeMessages(1);
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }

                isPrepared = false;
                preparing = false;
                lyVoiceRoot.setVisibility(View.GONE);

                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
            getActivity()
                    .overridePendingTransition(com.pellevo.bwindow.R.anim.push_left_in, com.pellevo.bwindow.R.anim.push_left_out);
        }

    }

    @Override
    public View getScrollableView() {
        // The list is the inner scrolling view reported through the ScrollableContainer registered
        // in initView.
        return listViewWithAutoLoad1;
    }

    /**
     * now_page is the next page to request. 1 means reload from the top, and each successful
     * response increments it.
     */
    int now_page = 1;
    /**
     * show_type and recommend are sent as the "show" and "recommend" query parameters. The segment
     * bar sets one of them and blanks the other.
     */
    String show_type = "0";
    String recommend = "";

    public void getCircle() {
        // Captures the request values so onSuccess can tell whether the page or filter changed
        // while the call was in flight.
        final int reqPage = now_page;
        final String reqShow = show_type, reqRecommend = recommend;
        HttpParams params = new HttpParams();
        params.put("page", now_page);
        params.put("pagesize", "20");
        params.put("show", show_type);
        params.put("recommend", recommend);

        // Page 1 sends an empty createtime. Later pages send the createtime of the list's first
        // item, or no createtime at all if the list is empty.
        if (now_page == 1) {
            params.put("createtime", "");
        } else {
            if(adapter.getDatas().size()!=0){
                params.put("createtime", adapter.getDatas().get(0).getCreatetime());
            }
        }

        params.put("uid", SM.spLoadString(getActivity(), "uid"));
        params.put("version", "1");

        OkGo.<String>get(Apisite.artical_queryArtical)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A response for a segment or page that is no longer current is dropped.
                            if (reqPage != now_page || !reqShow.equals(show_type) || !reqRecommend.equals(recommend)) {
                                return;
                            }
                            // Only a current response closes the wait dialog and ends the refresh
                            // spinner. A dropped one leaves that to the newer request that
                            // replaced it.
                            WaitDialog.waitdialog_close();
                            rotateHeaderListViewFrame.refreshComplete();
                            // If parsing fails, control falls to the catch, which only prints the
                            // error, so the list stays as it was.
                            BookWindowRes res = JsonUtil.from(response.body(), BookWindowRes.class);

                             if(res.getCode()==0){

                                 // Example: a first load returning 20 items sets the list and
                                 // moves now_page to 2 with the footer shown. A next load
                                 // returning 7 items appends them, moves now_page to 3, and
                                 // removes the footer.
                                 if (now_page == 1) {
                                     adapter.setDatas(res.getData());
                                 } else {
                                     adapter.getDatas().addAll(res.getData());
                                 }
                                 now_page++;
                                 adapter.notifyDataSetChanged();

                                 // Fewer items than the pagesize of 20 marks the last page, so the
                                 // footer that triggers further loads is removed.
                                 if (res.getData().size() < 20) {
                                     listViewWithAutoLoad1.removeFootView();
                                 } else {
                                     listViewWithAutoLoad1.setCheckBottom(true);
                                     listViewWithAutoLoad1.showFootView();
                                 }
                             }else if(res.getCode()==-5){

                                 // Code -5 shows a confirmation dialog with the server's message,
                                 // and confirming it logs the user out.
                                 DialogUserSure dialogDeleteSure = new DialogUserSure();
                                 dialogDeleteSure.dialogWithSure(getActivity(), "系统提示", res.getMsg());

                                 dialogDeleteSure.setOnPopClickListenner(new DialogUserSure.OnPopClickListenner() {
                                     @Override
                                     public void onConfig() {
                                         // On confirm, the push alias for the stored uid is
                                         // removed with an empty result callback. The activity is
                                         // then finished, "ok_in" is saved as false, and the login
                                         // screen is opened.
                                         String uid = SM.spLoadString(getActivity(), "uid");
                                         PushAgent mPushAgent = PushAgent.getInstance(getActivity());
                                         mPushAgent.removeAlias(uid, "book_window", new UTrack.ICallBack() {
                                             @Override
                                             public void onMessage(boolean isSuccess, String message) {
                                             }
                                         });
                                         getActivity().finish();
                                         SM.spSaveBoolean(getActivity(), "ok_in", false);
                                         Intent intent = new Intent(getActivity(), LoginActivity.class);
                                         startActivity(intent);
                                         getActivity()
                                                 .overridePendingTransition(com.pellevo.bwindow.R.anim.push_left_in, com.pellevo.bwindow.R.anim.push_left_out);
                                     }
                                 });
                             }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failure also ends the dialog and spinner. now_page is unchanged, so a
                        // retry asks for the same page.
                        WaitDialog.waitdialog_close();
                        rotateHeaderListViewFrame.refreshComplete();
                        super.onError(response);
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState); //注意：这句代码一定要加在前面
        // Fills the @Bind fields from the view returned by super.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    BroadcastReceiver broadcastReceiver_voice;

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("我被销毁饿 ====WindowFragment=======");
        // Unregisters from the activity used in initView. The tick is stopped and the player
        // released only when a player exists.
        getActivity().unregisterReceiver(broadcastReceiver_voice);
        if (mMediaPlayer != null) {
            handler.removeMessages(1);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * At most one player exists at a time, and it is null when nothing is loaded.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * isPrepared is true from onPrepared until the player is released.
     */
    private boolean isPrepared = false;

    /**
     * preparing is true while prepareAsync is pending, and doPlayOrStop ignores taps during that
     * time.
     */
    private boolean preparing = false;

    public void playerInit(String url) {
        // Any earlier recording is released first, so a new type-1 broadcast replaces it instead
        // of playing alongside it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        isPrepared = false;
        preparing = false;

        mMediaPlayer = new MediaPlayer();

        System.out.println("==url==="+CommonData.common_url + url);

        try {
            // The path is appended to common_url. If setting the source fails, the player is
            // released and the bar hidden before any listener is attached.
            mMediaPlayer.setDataSource(CommonData.common_url + url);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            lyVoiceRoot.setVisibility(View.GONE);
            return;
        }


        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                System.out.println("===========缓冲：" + percent + "%");
                if (percent == 100) {
                    txtBuffer.setVisibility(View.GONE);
                } else {
                    txtBuffer.setVisibility(View.VISIBLE);
                    txtBuffer.setText("缓冲：" + percent + "%");
                }

                // The duration is read on each buffering update and shown as minutes:seconds. For
                // example, 185000 ms gives 185 s, shown as "03:05".
                int time = mediaPlayer.getDuration();
                int musicTime = time / 1000;
                String times = String.format("%02d:%02d", musicTime / 60, musicTime % 60);
                txtVoiceTime.setText(times);
            }
        });

        // Seekbar units are milliseconds because play sets its max to the duration. Seeking
        // happens only when the touch ends, not at every drag step.
        adaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer != null)
                    mMediaPlayer.seekTo(seekBar.getProgress());
            }
        });
        adaSeekbar.setProgress(0);

        // This is set before doPlayOrStop so that the prepareAsync it triggers reports here, and
        // playback then starts through play.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                isPrepared = true;
                preparing = false;
                play();
            }
        });

        // With both flags freshly false, this call only starts prepareAsync.
        doPlayOrStop();


        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the tick is stopped, the flags cleared and the bar hidden before
                // the player is released and dropped.
                handler.removeMessages(1);

                isPrepared = false;
                preparing = false;
                System.out.println("调用播放完成=========");
                lyVoiceRoot.setVisibility(View.GONE);
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        });


    }

    /**
     * While preparing, taps do nothing. Before preparation, a tap starts prepareAsync. Once
     * prepared, a tap toggles between pause and play and swaps the icon. Exceptions are printed
     * and otherwise ignored.
     */
    public void doPlayOrStop() {
        try {
            if (!preparing) {

                if (!isPrepared) {
                    mMediaPlayer.prepareAsync();
                    preparing = true;
                } else {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {

                            imgStop.setImageResource(R.mipmap.home_icon_bofang_green);

                            pause();
                        } else {
                            play();
                            imgStop.setImageResource(R.mipmap.home_icon_zanting_green);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts playback, then sets the seekbar max to the duration and its progress to the current
     * position, both in milliseconds.
     */
    public void play() {
        mMediaPlayer.start();

        double finalTime = mMediaPlayer.getDuration();
        adaSeekbar.setMax((int) finalTime);

        double startTime = mMediaPlayer.getCurrentPosition();
        adaSeekbar.setProgress((int) startTime);

        // Starts the progress tick, which then reposts itself every second.
        handler.sendEmptyMessage(1);
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    /**
     * Message 1 copies the playback position to the seekbar and reposts itself after 1000 ms until
     * message 1 is removed. Message 2 removes it. Because the tick reads mMediaPlayer, every
     * release path removes message 1 first.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("还在更新吗 ");
                    double startTime = mMediaPlayer.getCurrentPosition();
                    adaSeekbar.setProgress((int) startTime);
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    handler.removeMessages(1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Loads each banner image from common_url plus its path through AQuery, with the memory cache
     * on and the file cache off.
     */
    private ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            new AQuery(getActivity()).id(imageView).image(CommonData.common_url+imageURL, true, false);
        }

        @Override
        public void onImageClick(GeneralizeData.HeadAdBean info, int postion, View imageView) {
            // Tapping a banner opens its weburl in HtmlActivity, using its title.
            HtmlActivity.start(getActivity(), info.getWeburl(), info.getTitle());
        }
    };

    /**
     * Requests type-4 activities and, on code 0, hands the head_ad list and the listener above to
     * the carousel. Failures are only printed, and the wait dialog is not touched here.
     */
    private void getAd() {
        HttpParams params = new HttpParams();
        params.put("type", "4");
        OkGo.<String>get(Apisite.activity_queryActivity)
                .params(params)
                .headers(HttpUtil.createHttpHeader(getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            GeneralizeData res = JsonUtil.from(response.body(), GeneralizeData.class);
                            if (res.getCode() == 0) {
                                imageCycleView.setImageResources(res.getHead_ad(), imageCycleViewListener);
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
}
