/*
 * Feeds a list widget with message rows, one per entry of a list of MessageRes.DataBean. getView
 * inflates item_message once for each row view, keeps the bound views in a ViewHolder stored as
 * the view's tag, and on reuse refills the row according to the entry's numeric type: article
 * comment (2), article like (1), reply (3), system message (5), diary comment (7) or diary like
 * (6). Article types read the entry's comment or user together with its article, and diary types
 * read the user together with the diary log. Click listeners on the avatar, the reply label and
 * the bottom panel open other screens with data taken from the same entry.
 */
package com.pellevo.bwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.bwindow.video.VideoShowActivity;
import com.pellevo.bwindow.activity.message.ArticalMessageDetailActivity;
import com.pellevo.bwindow.activity.message.CommentsActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.MessageRes;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Used for inflating, image loading, toasts and starting activities. The panel click handlers
     * also cast it to Activity, so it is expected to be one.
     */
    Context mContext;
    /**
     * Backing list read directly by getCount and getView. It must not be null, since getCount
     * calls size() on it.
     */
    List<MessageRes.DataBean> datas;

    public List<MessageRes.DataBean> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference. The list shows the new entries after the caller triggers a refresh
     * such as notifyDataSetChanged.
     */
    public void setDatas(List<MessageRes.DataBean> datas) {
        this.datas = datas;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list appear once
     * the adapter is refreshed.
     */
    public MessageAdapter(Context mContext,List<MessageRes.DataBean> datas){
        this.mContext = mContext;
        this.datas = datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position comes from the list widget and lies within 0..getCount()-1.
        final MessageRes.DataBean data = datas.get(position);
        final ViewHolder holder;
        // A null convertView means no row is being reused, so a fresh row is inflated and its
        // holder attached as the tag. Otherwise the tag already holds the holder created when that
        // row was first inflated, so view lookups happen only once per row view.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // This is reset first because the system message branch hides the panel. Without the
        // reset, a reused row that last showed a system message would stay without its panel for
        // every other type.
        holder.lyMedalRoot.setVisibility(View.VISIBLE);
        // Article comment: the author shown is the commenter taken from the comment bean, not
        // data.getUser().
        if(data.getType() == 2){//评论
            holder.txtType.setText("评论");
            holder.txtReply.setVisibility(View.VISIBLE);
            final MessageRes.DataBean.CommentBean commentBean = data.getComment();
            // A tap on the avatar opens the commenter's profile; the user id becomes a String
            // through concatenation with an empty string.
            ImageLoadUtil.loadImgHead(mContext, commentBean.getUrl(), holder.imgHead, 80);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext,""+commentBean.getUserid(),commentBean.getNickname(),commentBean.getUrl(),commentBean.getSignature());
                }
            });
            holder.txtName.setText(commentBean.getNickname());
            holder.txtTime.setText(SM.exeTime(commentBean.getCreatetime()));
            holder.txtArtical.setVisibility(View.VISIBLE);
            // A comment that carries a voice clip shows a fixed placeholder text in place of its
            // written text. A blank voice falls back to the comment text.
            if(!StringUtil.isBlank(commentBean.getVoice()))
                holder.txtArtical.setText("一条语音评论");
            else
                holder.txtArtical.setText(commentBean.getComment());

            final MessageRes.DataBean.ArticalBean articalBean = data.getArtical();
            // Visibility is set on both paths, so a reused row never keeps an old cover showing
            // when this article has none.
            if(StringUtil.isBlank(articalBean.getAurl())){
                holder.imgMedalCover.setVisibility(View.GONE);
            }else{
                holder.imgMedalCover.setVisibility(View.VISIBLE);
                // aurl may hold several URLs joined by commas, and only the first one is used as
                // the cover. For example, "a.jpg,b.jpg" gives "a.jpg", and a single URL comes back
                // unchanged.
                String cover_url = articalBean.getAurl().split(",")[0];
                ImageLoadUtil.loadImgHead(mContext, cover_url, holder.imgMedalCover, 80);
            }
            holder.txtMedalInfo.setText(articalBean.getContent());

            // The play button is for audio when the article is type 4, or type 6 with a non-blank
            // voice. Type 8 gets a video button instead, and any other type hides it. A hidden
            // button keeps its old listener but cannot be tapped while gone.
            if(articalBean.getType() == 4 || (articalBean.getType() == 6 && !StringUtil.isBlank(articalBean.getVoice()) )){
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SM.toast(mContext,"即将播放朗诵，回到书窗页可查看");
                        // Playback is requested by broadcast rather than started here, and a toast
                        // tells the user where to hear it.
                        BrocaseUtil.sendBroadcast_voice(mContext,1,0,articalBean.getVoice(),articalBean.getNickname()+"");
                    }
                });
            }else{
                if(articalBean.getType() == 8) {
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, VideoShowActivity.class);
                            // The video field is a relative path; it is joined onto
                            // CommonData.common_url to form the full address passed as "path".
                            intent.putExtra("path", CommonData.common_url + articalBean.getVideo());
                            mContext.startActivity(intent);
                        }
                    });
                }else
                    holder.imgPlay.setVisibility(View.GONE);
            }
        }else if(data.getType() == 1){//点赞
            // Like: the actor comes from data.getUser() and the time from the entry itself. The
            // comment text and the reply label are both hidden, since a like carries no text.
            holder.txtType.setText("给你点了赞");
            ImageLoadUtil.loadImgHead(mContext, data.getUser().getUrl(), holder.imgHead, 80);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext,""+data.getUser().getId(),data.getUser().getNickname(),data.getUser().getUrl(),data.getUser().getSignature());
                }
            });
            holder.txtName.setText(data.getUser().getNickname());
            holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
            holder.txtArtical.setVisibility(View.GONE);
            holder.txtReply.setVisibility(View.GONE);
            final MessageRes.DataBean.ArticalBean articalBean = data.getArtical();
            if(StringUtil.isBlank(articalBean.getAurl())){
                holder.imgMedalCover.setVisibility(View.GONE);
            }else{
                holder.imgMedalCover.setVisibility(View.VISIBLE);
                String cover_url = articalBean.getAurl().split(",")[0];
                ImageLoadUtil.loadImgHead(mContext, cover_url, holder.imgMedalCover, 80);
            }
            holder.txtMedalInfo.setText(articalBean.getContent());
            if(articalBean.getType() == 4 || (articalBean.getType() == 6 && !StringUtil.isBlank(articalBean.getVoice()) )){
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SM.toast(mContext,"即将播放朗诵，回到书窗页可查看");
                        BrocaseUtil.sendBroadcast_voice(mContext,1,0,articalBean.getVoice(),articalBean.getNickname()+"");
                    }
                });
            }else{
                if(articalBean.getType() == 8) {
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, VideoShowActivity.class);
                            intent.putExtra("path", CommonData.common_url + articalBean.getVideo());
                            mContext.startActivity(intent);
                        }
                    });
                }else
                        holder.imgPlay.setVisibility(View.GONE);
            }
        }else if(data.getType() == 3){//回复
            // Reply: this uses the same layout as the article comment, except that the comment
            // text is always shown as written, with no voice placeholder.
            holder.txtType.setText("回复了你的评论");
            holder.txtReply.setVisibility(View.VISIBLE);
            final MessageRes.DataBean.CommentBean commentBean = data.getComment();
            ImageLoadUtil.loadImgHead(mContext, commentBean.getUrl(), holder.imgHead, 80);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext,""+commentBean.getUserid(),commentBean.getNickname(),commentBean.getUrl(),commentBean.getSignature());
                }
            });
            holder.txtName.setText(commentBean.getNickname());
            holder.txtTime.setText(SM.exeTime(commentBean.getCreatetime()));
            holder.txtArtical.setVisibility(View.VISIBLE);
            holder.txtArtical.setText(commentBean.getComment());
            final MessageRes.DataBean.ArticalBean articalBean = data.getArtical();
            if(StringUtil.isBlank(articalBean.getAurl())){
                holder.imgMedalCover.setVisibility(View.GONE);
            }else{
                holder.imgMedalCover.setVisibility(View.VISIBLE);
                // As in the comment and like branches, only the first comma-separated URL is used.
                String cover_url = articalBean.getAurl().split(",")[0];
                ImageLoadUtil.loadImgHead(mContext, cover_url, holder.imgMedalCover, 80);
            }
            holder.txtMedalInfo.setText(articalBean.getContent());
            // This branch has only the audio case; type 8 and every other article type leave the
            // play button hidden.
            if(articalBean.getType() == 4 || (articalBean.getType() == 6 && !StringUtil.isBlank(articalBean.getVoice()) )){
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SM.toast(mContext,"即将播放朗诵，回到书窗页可查看");
                        BrocaseUtil.sendBroadcast_voice(mContext,1,0,articalBean.getVoice(),articalBean.getNickname()+"");
                    }
                });
            }else{
                holder.imgPlay.setVisibility(View.GONE);
            }
        }else if(data.getType() == 5){//系统消息
            // System messages hide the whole article panel and show the entry's own content, with
            // a fixed sender name and the app logo.
            holder.txtType.setText("系统消息");
            holder.lyMedalRoot.setVisibility(View.GONE);
            holder.txtArtical.setVisibility(View.VISIBLE);
            holder.txtArtical.setText(data.getContent());
            holder.txtName.setText("系统管理员");
            holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
            holder.txtReply.setVisibility(View.GONE);
            ImageLoadUtil.loadDrawPhoto(mContext, R.mipmap.logo,holder.imgHead);
            // An empty listener replaces any profile-opening listener left on a reused row, so
            // tapping the logo does nothing.
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else if(data.getType() == 7){//日记评论
            // Diary comment: the actor comes from data.getUser(), the comment from
            // data.getComment() and the target from the diary log. The comment text ends up
            // visible, because the later setVisibility call overrides the earlier GONE.
            holder.txtType.setText("评论");
            ImageLoadUtil.loadImgHead(mContext, data.getUser().getUrl(), holder.imgHead, 80);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext,""+data.getUser().getId(),data.getUser().getNickname(),data.getUser().getUrl(),data.getUser().getSignature());
                }
            });
            holder.txtName.setText(data.getUser().getNickname());
            holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
            holder.txtArtical.setVisibility(View.GONE);
            holder.txtReply.setVisibility(View.VISIBLE);
            MessageRes.DataBean.CommentBean commentBean = data.getComment();
            holder.txtArtical.setVisibility(View.VISIBLE);
            if(!StringUtil.isBlank(commentBean.getVoice()))
                holder.txtArtical.setText("一条语音评论");
            else
                holder.txtArtical.setText(commentBean.getComment());

            final MyDiaryData userLog = data.getUserlog();
            // The diary cover is a single URL and is used as is, without splitting.
            if(StringUtil.isBlank(userLog.getCover())){
                holder.imgMedalCover.setVisibility(View.GONE);
            }else{
                holder.imgMedalCover.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImgHead(mContext, userLog.getCover(), holder.imgMedalCover, 80);
            }
            holder.txtMedalInfo.setText(userLog.getTitle());
            // Diary rows never show a play button.
            holder.imgPlay.setVisibility(View.GONE);
        }else if(data.getType() == 6){//日记点赞
            // Diary like: this matches the article like, except that the target panel shows the
            // diary's cover and title.
            holder.txtType.setText("给你点了赞");
            ImageLoadUtil.loadImgHead(mContext, data.getUser().getUrl(), holder.imgHead, 80);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext,""+data.getUser().getId(),data.getUser().getNickname(),data.getUser().getUrl(),data.getUser().getSignature());
                }
            });
            holder.txtName.setText(data.getUser().getNickname());
            holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
            holder.txtArtical.setVisibility(View.GONE);
            holder.txtReply.setVisibility(View.GONE);
            final MyDiaryData userLog = data.getUserlog();
            if(StringUtil.isBlank(userLog.getCover())){
                holder.imgMedalCover.setVisibility(View.GONE);
            }else{
                holder.imgMedalCover.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImgHead(mContext, userLog.getCover(), holder.imgMedalCover, 80);
            }
            holder.txtMedalInfo.setText(userLog.getTitle());
            holder.imgPlay.setVisibility(View.GONE);
        }

        // Tap targets are set after the content. Diary types (6 and 7) lead to diary screens, and
        // all other types lead to the article message detail.
        if(data.getType() == 6 || data.getType() == 7) {
            holder.txtReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the comment list for the diary whose id is passed here as a String.
                    CommentsActivity.start(mContext,data.getUserlog().getId()+"",-1, 5);
                }
            });

            holder.lyMedalRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyDiaryDetailActivity.class);
                    // Only the title, cover and id are copied into a new diary object, so the
                    // detail screen receives a reduced copy rather than the entry's full log.
                    MyDiaryData diary = new MyDiaryData();
                    diary.setTitle(data.getUserlog().getTitle());
                    diary.setCover(data.getUserlog().getCover());
                    diary.setId(data.getUserlog().getId());

                    // The stored uid is compared as a string with the entry's user id. For
                    // example, a stored "42" matches user id 42 and leaves the mine flag
                    // untouched, while any other id marks the diary as not the viewer's.
                    String uid = SM.spLoadString(mContext, "uid");
                    if(!uid.equals(""+data.getUserid()))
                        diary.setId_mine(false);
                    intent.putExtra("data", diary);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }else{
            // Both article taps pass the whole entry as "data"; only the reply tap sets the intent
            // flags to 2 before starting the activity.
            holder.txtReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,ArticalMessageDetailActivity.class);
                    intent.setFlags(2);
                    intent.putExtra("data",data);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            holder.lyMedalRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,ArticalMessageDetailActivity.class);
                    intent.putExtra("data",data);
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }

        // The same row view is returned whether it is new or reused, now filled for this position.
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_head)
        RoundImageView imgHead;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_reply)
        TextView txtReply;
        @Bind(R.id.txt_artical)
        TextView txtArtical;
        @Bind(R.id.img_medal_cover)
        ImageView imgMedalCover;
        @Bind(R.id.img_play)
        ImageView imgPlay;
        @Bind(R.id.txt_replay_name)
        TextView txtReplayName;
        @Bind(R.id.txt_medal_info)
        TextView txtMedalInfo;
        @Bind(R.id.ly_medal_root)
        LinearLayout lyMedalRoot;

        /**
         * Binding happens in the constructor, so a holder is ready to use as soon as it is
         * created.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
