/*
 * Builds the rows of a scrolling social feed, one per BookWindowData entry, and handles the taps
 * on them. getView reuses rows through ViewHolder and resets shared parts first. It then branches
 * on the entry's numeric type to show a reading clip with a play button, a cover, a diary card, a
 * short video or a photo grid, and fills comment previews and like state underneath. Like toggles
 * and deletes change the shared datas list in place and then call notifyDataSetChanged, which runs
 * getView again. Photo taps go through the nine-photo layout delegate to a preview screen, and a
 * separate path guarded by a storage permission opens the same preview.
 */
package com.pellevo.bwindow.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.bwindow.video.VideoShowTCActivity;
import com.pellevo.bwindow.activity.message.CommentsActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.bean.data.BookWindowData;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.dialog.DialogShare;
import com.pellevo.bwindow.http.NoCallBackApi;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.MyAnim;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.ExpandableTextView;
import com.pellevo.bwindow.view.RoundImageView;
import com.tortenix.spanbuilder.Spans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements BGANinePhotoLayout.Delegate so taps on grid photos call onClickNinePhotoItem. It also
 * implements the EasyPermissions callbacks so permission results can be handled here.
 */
public class HomeCircleAdapter extends BaseAdapter implements EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Stores the grid that was tapped last. The preview code reads its item count, data and tapped
     * position from this field, so it must be set before any preview runs.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    Context mContext;
    /**
     * Kept by reference, not copied. Like toggles and deletes change this same list, so the caller
     * sees those changes.
     */
    List<BookWindowData> datas;
    // 1: show the author's avatar and name; otherwise hide them
    int type = 1;
    public int getType() {
        return type;
    }

    /**
     * Only changes the field. Rows drawn earlier keep their avatar visibility until getView runs
     * for them again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both arguments must be non-null. getCount and getView use datas without a null check.
     */
    public HomeCircleAdapter(Context mContext, List<BookWindowData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookWindowData> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference without a refresh. The caller must call notifyDataSetChanged to
     * redraw the list.
     */
    public void setDatas(List<BookWindowData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The row count always equals the current size of datas, so removals in the delete handler
        // shrink the list on the next refresh.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the BookWindowData entry. Callers
        // must index datas to get the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the entry before any view work, and every click listener below captures it. A
        // later click therefore acts on this object even after the list has changed.
        final BookWindowData data = datas.get(position);
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new row is inflated and bound once.
        // A recycled row brings back its holder through the tag instead.
        if (convertView == null) {
            // Inflated with no parent, so the layout params of the item's root are not applied
            // from the parent here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_circle, null);
            holder = new ViewHolder(convertView);
            // The avatar border is set only when a row is created. It is the same for all rows, so
            // recycling never has to set it again.
            holder.imgHead.setBorderColor(mContext.getResources().getColor(R.color.grad_head_king));
            holder.imgHead.setBorderWidth(1);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the visibility, text and listeners of whatever entry it
            // last displayed. Each part below must therefore be set on every call.
            holder = (ViewHolder) convertView.getTag();
        }

        //头部
        //名字
        holder.txtName.setText(data.getNickname());
        //班级
        if (StringUtil.isBlank(data.getClassname())){
            // Clears the text so a recycled row does not show the class name of an earlier entry.
            holder.txtClassname.setText("");
        }else {
            // Puts a separator before the name. For example, the class name "A" shows as " · A".
            holder.txtClassname.setText(" · "+data.getClassname());
        }

        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));

        //头像
        if (type!=1){
            // Hides both the avatar and the name. Nothing sets them back to visible, so this holds
            // for as long as the row exists.
            holder.imgHead.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.GONE);
        }else {
            // The avatar click opens the poster's user page and passes the user id as a string
            // together with the name, the url and the signature.
            ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgHead, 100);
            holder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserCerterActivity.do_start(mContext, data.getUserid() + "", data.getNickname(),
                            data.getUrl(), data.getSignature());
                }
            });
        }

        // Resets all type-specific sections before the branch below. A recycled row that showed,
        // for example, a video card would otherwise keep it visible.
        holder.lyVideoRoot.setVisibility(View.GONE);
        holder.lyDiaryRoot.setVisibility(View.GONE);
        holder.lyMedalRoot.setVisibility(View.GONE);
        holder.lyActionRoot.setVisibility(View.VISIBLE);
        holder.txtType.setVisibility(View.GONE);
        // Type 4 uses the cover card with a play button. When the content is blank, the caption
        // falls back to the nickname plus a fixed suffix.
        if (data.getType() == 4) {
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyMedalRoot.setVisibility(View.VISIBLE);//勋章
            holder.imgPlay.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(data.getContent())){
                holder.txtMedalInfo.setText(data.getNickname() + "的朗读");
            }else {
                holder.txtMedalInfo.setText( data.getContent());
            }

            // aurl holds comma-separated urls, and only the first becomes the cover. For example,
            // "a.jpg,b.jpg" gives ["a.jpg","b.jpg"], and a.jpg is loaded. These urls are used as
            // given, without the prefix added in the photo branch.
            String[] aurl = data.getAurl().split(",");
            ArrayList<String> pic = new ArrayList<>();
            for (int j = 0; j < aurl.length; j++) {
                pic.add(aurl[j]);
            }
            if (pic.size() != 0) {
                ImageLoadUtil.loadCover(mContext, pic.get(0), holder.imgMedalCover);
            }

            holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends a broadcast with the row position, the voice url and the nickname.
                    // Playback itself is handled by whatever receives it.
                    BrocaseUtil.sendBroadcast_voice(mContext, 1, position, data.getVoice(),
                            data.getNickname() + "");
                }
            });
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("精彩朗读");
        }else if (data.getType() == 3) {
            // Type 3 shows the same cover card as type 4 but hides the play button, and the
            // caption is the raw content even when it is blank.
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.lyMedalRoot.setVisibility(View.VISIBLE);//勋章
            holder.txtMedalInfo.setText(data.getContent());
            String[] aurl = data.getAurl().split(",");
            ArrayList<String> pic = new ArrayList<>();
            for (int j = 0; j < aurl.length; j++) {
                pic.add(aurl[j]);
            }
            if (pic.size() != 0) {
                ImageLoadUtil.loadCover(mContext, pic.get(0), holder.imgMedalCover);
            }
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("读书成就");
        }else if (data.getType() == 5) {//美文日志
            // Type 5 shows the diary card. The whole aurl string is used as one cover url, without
            // splitting.
            holder.lyActionRoot.setVisibility(View.VISIBLE);
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyDiaryRoot.setVisibility(View.VISIBLE);//日记
            holder.txtDiaryTitle.setText(data.getContent());
            holder.txtDiaryIntroduce.setText(data.getIntroduction());
            // Builds the page-range label from the start and end indexes. For example, start 3 and
            // end 10 put 3 and 10 into the fixed text.
            holder.txtDiaryPage.setText("阅读量：第" + data.getStartindex() + "页-第" + data.getEndindex() + "页");
            ImageLoadUtil.loadCover(mContext, data.getAurl(), holder.imgDiaryCover);
            holder.lyDiaryRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the title, cover, id and introduction into a MyDiaryData for the
                    // detail screen, which gets it under the key "data".
                    Intent intent = new Intent(mContext, MyDiaryDetailActivity.class);
                    MyDiaryData myDiaryData = new MyDiaryData();
                    myDiaryData.setTitle(data.getContent());
                    myDiaryData.setCover(data.getAurl());
                    myDiaryData.setId(data.getId());
                    myDiaryData.setIntroduction(data.getIntroduction());
                    // Compares the stored "uid" with the poster's id as strings. setId_mine(false)
                    // is called only when they differ, so the default value is kept for the user's
                    // own diary.
                    if (!SM.spLoadString(mContext, "uid").equals(data.getUserid() + "")) {
                        //不一样的话就不是自己的日记
                        myDiaryData.setId_mine(false);
                    }
                    intent.putExtra("data", myDiaryData);
                    mContext.startActivity(intent);
                }
            });
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("读书日记");
        }else if (data.getType() == 6 && !StringUtil.isBlank(data.getVoice())) {      //每日一读
            // Type 6 takes this cover-and-play branch only when a voice url is present. A type 6
            // entry without one falls through to the photo branch below.
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyMedalRoot.setVisibility(View.VISIBLE);//勋章
            holder.imgPlay.setVisibility(View.VISIBLE);
            holder.txtMedalInfo.setText(data.getContent());
            // Takes only the first comma-separated url. A string with no comma is used whole.
            String temp_aurl = data.getAurl().split(",")[0];
            ImageLoadUtil.loadCover(mContext, temp_aurl, holder.imgMedalCover);
            holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrocaseUtil.sendBroadcast_voice(mContext, 1, position, data.getVoice(),
                            data.getNickname() + "");
                }
            });
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("任务心得");
        } else if(data.getType() == 8){
            //短视频
            holder.lyMedalRoot.setVisibility(View.GONE);//勋章
            // Type 8 shows the video card, and the text above it appears only when the content is
            // not blank.
            holder.imgPlay.setVisibility(View.GONE);
            if (StringUtil.isBlank(data.getContent())){
                holder.txtArtical.setVisibility(View.GONE);
            }else {
                holder.txtArtical.setVisibility(View.VISIBLE);
                holder.txtArtical.setText(data.getContent());

            }
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyVideoRoot.setVisibility(View.VISIBLE);//短视频
            ImageLoadUtil.loadCover(mContext,data.getAurl(),holder.imgVideo);
            holder.lyVideoRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click opens the video screen and passes the entry's video path under the
                    // key "path".
                    Intent intent=new Intent(mContext,VideoShowTCActivity.class);
                    intent.putExtra("path",data.getVideo());
                    mContext.startActivity(intent);
                }
            });
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("短视频");
        }else {
            // Handles every other type, and type 6 without a voice: optional text plus a photo
            // grid.
            holder.lyMedalRoot.setVisibility(View.GONE);//勋章
            holder.imgPlay.setVisibility(View.GONE);
            if (StringUtil.isBlank(data.getContent())){
                holder.txtArtical.setVisibility(View.GONE);
            }else {
                holder.txtArtical.setVisibility(View.VISIBLE);
                holder.txtArtical.setText(data.getContent());

            }
            // Set on every bind, so taps on any grid go to onClickNinePhotoItem, which stores the
            // tapped grid.
            holder.nplItemMomentPhotos.setDelegate(this);
            if (StringUtil.isBlank(data.getAurl())) {
                holder.nplItemMomentPhotos.setVisibility(View.GONE);
            } else {
                String[] aurl = data.getAurl().split(",");
                holder.nplItemMomentPhotos.setVisibility(View.VISIBLE);
                ArrayList<String> pic = new ArrayList<>();
                for (int j = 0; j < aurl.length; j++) {
                    // Adds CommonData.common_url before each part. For example, "x.jpg,y.jpg"
                    // becomes two urls that both start with that prefix.
                    pic.add(CommonData.common_url + aurl[j]);
                }
                holder.nplItemMomentPhotos.setData(pic);
            }
            // Only types 6 and 7 get a label in this branch. For other types txtType stays hidden
            // from the reset above.
            if (data.getType() == 6) {
                holder.txtType.setVisibility(View.VISIBLE);
                holder.txtType.setText("任务心得");
            } else  if(data.getType() == 7){
                holder.txtType.setVisibility(View.VISIBLE);
                holder.txtType.setText("周阅读榜");
            }
        }

        //评论
        if (data.getCommentsum()!=0){
            // Shows the comment count, and zero shows as "0".
            holder.txtCommentSum.setText(data.getCommentsum() + "");
        }else {
            holder.txtCommentSum.setText("0");
        }

        holder.txtCommentSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 评论
                CommentsActivity.start(mContext, data.getId()+"",type == 1 ? position : -1,data.getType());
            }
        });

        // getCommentList must not be null. An empty list hides the preview area.
        if (data.getCommentList().size()!=0){
            holder.lyCommentRoot.setVisibility(View.VISIBLE);
            // Removes rows left over from an earlier entry before adding new ones, because
            // recycled rows keep their children.
            holder.lyCommentRoot.removeAllViews();
            // Shows at most three previews. For example, 5 comments give 3 rows and 2 comments
            // give 2.
            for (int i = 0; i < (data.getCommentList().size()>3?3:data.getCommentList().size()); i++) {
                View commentview=LayoutInflater.from(mContext).inflate(R.layout.item_comemnt_simple,null);
                TextView txt_info=(TextView) commentview.findViewById(R.id.txt_comment_simple);
                // A comment with empty text is shown as a voice comment. The nickname is colored
                // in both cases.
                if (data.getCommentList().get(i).getComment().length()==0){
                    txt_info.setText(Spans.builder()
                            .text(data.getCommentList().get(i).getNickname() + "：").color(mContext.getResources().getColor(R.color.tab_bg))
                            .text("发来一条语音评论").build());
                }else {
                    txt_info.setText(Spans.builder()
                            .text(data.getCommentList().get(i).getNickname() + "：").color(mContext.getResources().getColor(R.color.tab_bg))
                            .text(data.getCommentList().get(i).getComment()).build());
                }

                holder.lyCommentRoot.addView(commentview);
                // The same listener is set again on each pass. The result is one listener on the
                // container that opens the comments screen.
                holder.lyCommentRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentsActivity.start(mContext, data.getId()+"",type == 1 ? position : -1,data.getType());
                    }
                });
            }
        }else {
            holder.lyCommentRoot.setVisibility(View.GONE);
        }

        //点赞
        if (data.getIsLike() == 1) {
            // setCompoundDrawables draws with the bounds as they are, so the bounds must be set to
            // the drawable's minimum size or the icon is not drawn.
            Drawable img = mContext.getResources().getDrawable(R.mipmap.home_icon_like_pressed);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.txtLileSum.setCompoundDrawables(img, null, null, null);
        } else {
            Drawable img = mContext.getResources().getDrawable(R.mipmap.home_icon_like_normal);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.txtLileSum.setCompoundDrawables(img, null, null, null);
        }
        if (data.getLikesum()!=0){
            // Shows the like count, and zero shows as "0".
            holder.txtLileSum.setText(data.getLikesum() + "");
        }else {
            holder.txtLileSum.setText("0");
        }


        // Joins the names of the users who liked the entry with commas and nothing after the last
        // one. For example, [A, B, C] becomes "A,B,C".
        if (data.getLikeUrlList().size() != 0) {
            holder.txtLikeName.setVisibility(View.VISIBLE);
            String strbuff = "";
            for (int i = 0; i < data.getLikeUrlList().size(); i++) {
                if (i == data.getLikeUrlList().size() - 1) {
                    strbuff += data.getLikeUrlList().get(i).getName();
                } else {
                    strbuff += data.getLikeUrlList().get(i).getName() + ",";
                }
            }
            holder.txtLikeName.setText(strbuff);
        } else {
            holder.txtLikeName.setVisibility(View.GONE);
        }


        // A final copy is needed so the anonymous listener can reach the holder to animate the
        // like button.
        final ViewHolder final_holder = holder;
        holder.txtLileSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAnim.addAnimation_tab(final_holder.txtLileSum);
                // Any nonzero isLike counts as liked, so this tap unlikes. For example, a count of
                // 5 becomes 4.
                if (data.getIsLike() != 0) {
                    data.setIsLike(0);
                    int like_sum = data.getLikesum() - 1;
                    data.setLikesum(like_sum);

                    String myid = SM.spLoadString(mContext, "uid");
                    int mylikeindex = -1;
                    for (int i = 0; i < data.getLikeUrlList().size(); i++) {
                        // Ids are compared as strings with the stored "uid". Only the first match
                        // is removed, and nothing is removed when there is no match.
                        if (myid.equals(data.getLikeUrlList().get(i).getId() + "")) {
                            mylikeindex = i;
                            break;
                        }
                    }
                    if (mylikeindex != -1) {
                        data.getLikeUrlList().remove(mylikeindex);
                    }

                    // Redraws the list before the server call, so the change is visible right
                    // away. The server call gives no result back.
                    notifyDataSetChanged();
                    // 0 取消赞
                    new NoCallBackApi().like(mContext, data.getId() + "",
                            0, data.getType());
                } else {
                    // Likes the entry: for example, a count of 5 becomes 6.
                    data.setIsLike(1);
                    int like_sum = data.getLikesum() + 1;
                    data.setLikesum(like_sum);

                    String myName = SM.spLoadString(mContext, "MyName");
                    String myid = SM.spLoadString(mContext, "uid");

                    UserInfoData userdata = new UserInfoData();
                    // The stored "uid" must parse as an int, or Integer.parseInt throws
                    // NumberFormatException and the tap ends with the like only partly applied.
                    userdata.setId(Integer.parseInt(myid));
                    userdata.setName(myName);
                    // Inserts the current user at the front, so their name comes first in the
                    // joined list.
                    data.getLikeUrlList().add(0, userdata);

                    // 1 点赞
                    new NoCallBackApi().like(mContext, data.getId() + "",
                            1, data.getType());
                }
                // Runs after both branches, so an unlike triggers a second refresh.
                notifyDataSetChanged();
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击了=======");
                // Sets a title word for types 1 and 3 to 7. Other types, including 8, keep an
                // empty word, so the title becomes the nickname plus a fixed joining word.
                String sharetitle="";
                if (data.getType()==3){
                    sharetitle="读书成就";
                }else if (data.getType()==4){
                    sharetitle="读书成就";
                }else if (data.getType()==5){
                    sharetitle="美文日志";
                }else if (data.getType()==6){
                    sharetitle="每日一读心得";
                }else if (data.getType()==7){
                    sharetitle="周阅读榜";
                }else if (data.getType()==1){
                    sharetitle="动态";
                }
                sharetitle=data.getNickname()+"发布"+sharetitle;
                // Uses the first comma-separated url as the share icon, without the prefix used in
                // the photo grid.
                String shareIcon= data.getAurl().split(",")[0];
                DialogShare dialogShare=new DialogShare();
                dialogShare.dialogWithShare(mContext,data.getId(),data.getUserid(),data.getType(),data.getShareurl()
                        ,data.getContent(),sharetitle,shareIcon);
                dialogShare.setOndeleteListener(new DialogShare.OndeleteListener() {
                    @Override
                    public void ondelete() {
                        System.out.println("====删除==成功==");
                        // Removes the item at the position captured when this row was bound, then
                        // redraws.
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_head)
        RoundImageView imgHead;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_artical)
        ExpandableTextView txtArtical;
        @Bind(R.id.npl_item_moment_photos)
        BGANinePhotoLayout nplItemMomentPhotos;
        @Bind(R.id.txt_like_name)
        TextView txtLikeName;
        @Bind(R.id.txt_lile_sum)
        TextView txtLileSum;
        @Bind(R.id.txt_comment_sum)
        TextView txtCommentSum;
        @Bind(R.id.ly_action_root)
        LinearLayout lyActionRoot;
        @Bind(R.id.img_share)
        ImageView imgShare;
        @Bind(R.id.img_play)
        ImageView imgPlay;
        @Bind(R.id.img_medal_cover)
        ImageView imgMedalCover;
        @Bind(R.id.txt_medal_info)
        TextView txtMedalInfo;
        @Bind(R.id.ly_medal_root)
        LinearLayout lyMedalRoot;
        @Bind(R.id.ly_diary_root)
        LinearLayout lyDiaryRoot;
        @Bind(R.id.img_video)
        ImageView imgVideo;
        @Bind(R.id.ly_video_root)
        RelativeLayout lyVideoRoot;
        @Bind(R.id.img_diary_cover)
        ImageView imgDiaryCover;
        @Bind(R.id.txt_diary_title)
        TextView txtDiaryTitle;
        @Bind(R.id.txt_diary_introduce)
        TextView txtDiaryIntroduce;
        @Bind(R.id.txt_diary_page)
        TextView txtDiaryPage;
        @Bind(R.id.txt_classname)
        TextView txtClassname;
        @Bind(R.id.txt_type)
        TextView txtType;
        @Bind(R.id.ly_comment_root)
        LinearLayout lyCommentRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        // The preview screen is given this folder under external storage as its download location.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
        }
    }

    /**
     * EasyPermissions calls this method again after the request with code 1 is granted. It returns
     * early when no grid has been tapped yet.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {

        if (mCurrentClickNpl == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Opens the preview only when write access to external storage is already held. Otherwise
        // it requests the permission with a rationale, and a later grant calls this method again.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the method tagged with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Shows a toast only for the photo-preview request code and ignores any other denied
        // request.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(mContext, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
