/*
 * Feeds a list of CommentData to a list widget, building rows from item_comment and reusing them
 * through a ViewHolder kept in the row's tag. For each comment, getView sets the name, avatar and
 * time. It then shows either a tappable voice badge or the text, plus a quoted reply line when the
 * comment targets another comment and carries reply data. Tapping the avatar opens
 * UserCerterActivity with the commenter's profile fields, and tapping the voice badge streams
 * audio from CommonData.common_url followed by the voice path. The caller shares the list by
 * reference, and page is only stored here for the caller's paging.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.CommentData;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.io.IOException;
import java.util.List;

/**
 * 评论列表
 */

public class CommentAdapter extends BaseAdapter {

    Context mContext;
    List<CommentData> datas;
    /**
     * Starts at 1; this class only reads and writes it through the getter and setter.
     */
    int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<CommentData> getDatas() {
        return datas;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged for
     * the new list to show.
     */
    public void setDatas(List<CommentData> datas) {
        this.datas = datas;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public CommentAdapter(Context mContext, List<CommentData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        // datas must be non-null, or size() throws a NullPointerException.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CommentData; use
        // getDatas().get(position) to reach the comment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentData data = datas.get(position);
        ViewHolder holder;
        // A recycled row keeps the visibility, text and listeners from the item it last showed, so
        // every branch below sets each view both ways.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(data.getNickname());
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgIcon, 80);

        // A new listener is set on each bind so that it captures this row's current data rather
        // than a recycled item's.
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCerterActivity.do_start(mContext, data.getUserid() + "", data.getNickname(), data.getUrl(),
                        data.getSignature());
            }
        });

        // A non-blank voice path takes precedence: the text view is hidden even if the comment
        // also has text.
        if (!StringUtil.isBlank(data.getVoice())) {
            holder.imgVoiceIcon.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.GONE);

            holder.imgVoiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds its own player, so taps in quick succession each start their
                    // own playback.
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    try
                    {
                        System.out.println("====www====="+CommonData.common_url+data.getVoice());
                        // If setDataSource throws, the IOException is printed, the player is
                        // released and the tap ends there.
                        mediaPlayer.setDataSource(CommonData.common_url+data.getVoice());
                        // If setDataSource throws, the stack trace is printed, the player is
                        // released and the tap does nothing more.
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        mediaPlayer.release();
                        return;
                    }
                    // start is called only once asynchronous preparation has finished, and the
                    // completion listener releases the player after playback ends.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                    {
                        @Override
                        public void onPrepared(MediaPlayer mp)
                        {
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {
                            mp.release();
                        }
                    });
                    // prepareAsync returns at once, so the UI thread does not wait on the network;
                    // the toast appears before playback begins.
                    mediaPlayer.prepareAsync();
                    SM.toast(mContext, "即将播放语音评论");
                }
            });
        } else {
            holder.imgVoiceIcon.setVisibility(View.GONE);
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(data.getComment());
        }
        // The reply test below uses & rather than &&, so getReplyComment() is evaluated even when
        // toid is 0 and must be non-null for every comment; only the first reply entry is shown.
        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
        //判断是否回复评论
        if ((data.getToid() != 0) & (data.getReplyComment().size() != 0)) {
            holder.txtReply.setVisibility(View.VISIBLE);
            holder.txtReplyName.setVisibility(View.VISIBLE);
            holder.txtReplyName.setText(data.getReplyComment().get(0).getNickname());
            holder.txtToTeply.setVisibility(View.VISIBLE);
            // A blank reply text is treated as a voice reply and shown as the nickname plus a
            // fixed "一条语音评论" label.
            if (StringUtil.isBlank(data.getReplyComment().get(0).getComment())){
                holder.txtToTeply.setText(data.getReplyComment().get(0).getNickname() + "："+"一条语音评论");
            }else {
                holder.txtToTeply.setText(data.getReplyComment().get(0).getNickname() + "："+data.getReplyComment().get(0).getComment());
            }

        } else {
            holder.txtReply.setVisibility(View.GONE);
            holder.txtReplyName.setVisibility(View.GONE);
            holder.txtToTeply.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, through
     * CommentAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.txt_reply)
        TextView txtReply;
        @Bind(R.id.txt_reply_name)
        TextView txtReplyName;
        @Bind(R.id.txt_to_reply)
        TextView txtToTeply;
        @Bind(R.id.img_voice_icon)
        TextView imgVoiceIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
