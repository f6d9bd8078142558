/*
 * Shows the list of book-window posts, choosing one of three row layouts per item by its type: a
 * medal with a play button, a diary cover, or text with a grid of up to nine photos. getView
 * reuses recycled rows through the ViewHolder stored in the view tag, resets shared visibility,
 * and then fills the section for the item's type, followed by the comment preview and the like
 * count. Like clicks change the BookWindowData in the list and call notifyDataSetChanged, so the
 * change shows up on the next bind. Photo-grid clicks record the clicked grid in mCurrentClickNpl
 * and open a preview screen; EasyPermissions results for storage access come back through the
 * callback methods at the end.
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
import com.pellevo.bwindow.activity.message.CommentsActivity;
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.bean.data.BookWindowData;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.http.NoCallBackApi;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.MyAnim;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyBookWindowAdapter extends BaseAdapter implements EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    /**
     * Used for inflating views, loading resources, starting activities and showing toasts.
     */
    Context mContext;
    /**
     * The list is held by reference, so the like toggle in getView edits the caller's
     * BookWindowData objects directly.
     */
    List<BookWindowData> datas;

    public MyBookWindowAdapter(Context mContext, List<BookWindowData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookWindowData> getDatas() {
        return datas;
    }

    /**
     * Only replaces the reference; the list is redrawn only after the caller invokes
     * notifyDataSetChanged.
     */
    public void setDatas(List<BookWindowData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // data is final so the click listeners created below can capture this row's item.
        final BookWindowData data = datas.get(position);
        ViewHolder holder;
        // Setup that stays the same for every item (avatar border, diary height) runs only when a
        // new row is inflated; recycled rows get it from their first inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_artical, null);
            holder = new ViewHolder(convertView);
            holder.imgHead.setBorderColor(mContext.getResources().getColor(R.color.grad_head_king));
            holder.imgHead.setBorderWidth(1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lyDiaryRoot.getLayoutParams();
            // The diary block gets 4/10 of the screen width less 65dp, using integer arithmetic;
            // for example, with a width of 1080 and a dip2px result of 195, (1080 - 195) * 4 / 10
            // = 354 pixels.
            layoutParams.height = (ScreenUtil.screenWidth - SM.dip2px(mContext, 65.0F)) * 4 / 10;
            holder.lyDiaryRoot.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            // A recycled row still shows the state of whatever item it held before, so every view
            // below is reset or overwritten.
            holder = (ViewHolder) convertView.getTag();
        }
        //加载头像
        holder.txtName.setText(data.getNickname());
        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
        // A blank avatar url skips loading, so a recycled row keeps showing the previous item's
        // avatar.
        if (!StringUtil.isBlank(data.getUrl())) {
            ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgHead, 100);
        }
        // Listeners are set again on each bind so a recycled row opens the profile of its current
        // item, not its previous one.
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCerterActivity.do_start(mContext, data.getUserid() + "", data.getNickname(), data.getUrl(), data.getSignature());
            }
        });

        //日记的结构隐藏
        holder.lyDiaryRoot.setVisibility(View.GONE);
        // The type branches below only switch on the sections they need, so every optional section
        // starts hidden and the action bar starts visible.
        holder.lyMedalRoot.setVisibility(View.GONE);
        holder.lyActionRoot.setVisibility(View.VISIBLE);
        // Type 4 is a medal item, type 5 is a diary item, and any other value uses the
        // text-and-photos layout.
        if (data.getType() == 4) {
            //奖章模板
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyMedalRoot.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.VISIBLE);

            holder.txtMedalInfo.setText(data.getContent());
            // aurl is a comma-separated list, and only the first entry is used, as the cover;
            // unlike the photo branch, no CommonData.common_url prefix is added. A value of only
            // commas splits to an empty array, and then no cover is loaded.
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
                    // Sends the position, voice and nickname by broadcast; whatever receives it
                    // handles the playback.
                    BrocaseUtil.sendBroadcast_voice(mContext, 1, position, data.getVoice(), data.getNickname() + "");
                }
            });
        } else if (data.getType() == 5) {
            //日记模板
            holder.lyActionRoot.setVisibility(View.GONE);
            holder.txtArtical.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.lyDiaryRoot.setVisibility(View.VISIBLE);
            holder.txtDiaryTitle.setText(data.getContent());
            // For diaries the whole aurl string is one cover address, not a list.
            ImageLoadUtil.loadCover(mContext, data.getAurl(), holder.imgDiaryCover);
            holder.imgDiaryCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyDiaryDetailActivity.class);
                    MyDiaryData myDiaryData = new MyDiaryData();
                    myDiaryData.setTitle(data.getContent());
                    myDiaryData.setCover(data.getAurl());
                    myDiaryData.setId(data.getId());
                    // The post's userid is compared with the uid saved in preferences; only a
                    // mismatch marks the diary as not the user's own, and otherwise MyDiaryData
                    // keeps its default for that flag.
                    if (!SM.spLoadString(mContext, "uid").equals("" + data.getUserid())) {
                        myDiaryData.setId_mine(false);
                    }
                    intent.putExtra("data", myDiaryData);
                    mContext.startActivity(intent);
                }
            });
        } else {
            //图文模板
            holder.lyMedalRoot.setVisibility(View.GONE);
            // Turned off here because a medal item bound earlier to this recycled row may have
            // made it visible.
            holder.imgPlay.setVisibility(View.GONE);
            if (StringUtil.isBlank(data.getContent())) {
                holder.txtArtical.setVisibility(View.GONE);
            } else {
                holder.txtArtical.setVisibility(View.VISIBLE);
                holder.txtArtical.setText(data.getContent());
            }
            //加载图片
            holder.nplItemMomentPhotos.setDelegate(this);
            if (StringUtil.isBlank(data.getAurl())) {
                holder.nplItemMomentPhotos.setVisibility(View.GONE);
                //图片是空的就不显示图片的控件
            } else {
                String[] aurl = data.getAurl().split(",");
                holder.nplItemMomentPhotos.setVisibility(View.VISIBLE);
                ArrayList<String> pic = new ArrayList<>();
                for (int j = 0; j < aurl.length; j++) {
                    // Unlike medal covers, each photo path is made absolute with
                    // CommonData.common_url; "a.jpg,b.jpg" becomes two urls, each starting with
                    // that prefix.
                    pic.add(CommonData.common_url + aurl[j]);
                }
                holder.nplItemMomentPhotos.setData(pic);
            }
        }
        //处理点赞和评论
        if (data.getCommentsum() != 0) {
            holder.txtCommentSum.setText(data.getCommentsum() + "");
        } else {
            holder.txtCommentSum.setText("0");
        }
        holder.txtCommentSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开评论列表
                CommentsActivity.start(mContext, data.getId() + "", -1, data.getType());
            }
        });
        if (data.getCommentList().size() != 0) {
            //加载评论列表
            holder.lyCommentRoot.setVisibility(View.VISIBLE);
            // Clears the comment views left by the previous item in this recycled row before the
            // current item's comments are added.
            holder.lyCommentRoot.removeAllViews();
            for (int i = 0; i < data.getCommentList().size(); i++) {
                //加载评论项
                View commentview = LayoutInflater.from(mContext).inflate(R.layout.item_comemnt_simple, null);
                TextView txt_info = (TextView) commentview.findViewById(R.id.txt_comment_simple);
                // An empty comment text is shown as a voice comment rather than an empty line
                // after the nickname.
                if (data.getCommentList().get(i).getComment().length() == 0) {
                    txt_info.setText(data.getCommentList().get(i).getNickname() + ":发来一条语音评论");
                } else {
                    txt_info.setText(data.getCommentList().get(i).getNickname() + ":" + data.getCommentList().get(i).getComment());
                }
                holder.lyCommentRoot.addView(commentview);
            }
        } else {
            //隐藏控件
            holder.lyCommentRoot.setVisibility(View.GONE);
        }
        if (data.getIsLike() == 1) {
            //已经点赞过了
            Drawable img = mContext.getResources().getDrawable(R.mipmap.home_icon_like_pressed);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
            // intrinsic minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.txtLileSum.setCompoundDrawables(img, null, null, null);
        } else {
            Drawable img = mContext.getResources().getDrawable(R.mipmap.home_icon_like_normal);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.txtLileSum.setCompoundDrawables(img, null, null, null);
        }
        if (data.getLikesum() != 0) {
            holder.txtLileSum.setText(data.getLikesum() + "");
        } else {
            holder.txtLileSum.setText("0");
        }

        // Copied into a final local so the anonymous listener can reach this row's like view.
        final ViewHolder final_holder = holder;
        holder.txtLileSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAnim.addAnimation_tab(final_holder.txtLileSum);

                // Toggles the liked state in memory: for example, isLike 0 with likesum 5 becomes
                // isLike 1 with likesum 6, and a second tap returns it to 0 and 5. The new state
                // is sent to the server, and no reply is handled here.
                if (data.getIsLike() == 0) {
                    //点赞+1
                    data.setIsLike(1);
                    int like_sum = data.getLikesum();
                    ++like_sum;
                    data.setLikesum(like_sum);
                    new NoCallBackApi().like(mContext, data.getId() + "", 1, data.getType());
                } else {
                    data.setIsLike(0);
                    int like_sum = data.getLikesum();
                    --like_sum;
                    data.setLikesum(like_sum);
                    new NoCallBackApi().like(mContext, data.getId() + "", 0, data.getType());
                }
                // Rebinding the list redraws the like icon and count from the changed data.
                notifyDataSetChanged();
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing only writes a line to standard output.
                System.out.println("点击了=======");
            }
        });
        return convertView;
    }
    /**
     * The grid last tapped; set on every tap and read by photoPreviewWrapper, which does nothing
     * while it is still null.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // A grid with one image opens the single-image preview of the tapped item; more than one
        // opens the whole list at the tapped index; an empty grid opens nothing.
        mCurrentClickNpl = ninePhotoLayout;
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                    mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                    mCurrentClickNpl.getData(),
                    mCurrentClickNpl.getCurrentClickItemPosition()));
        }
    }
    /**
     * EasyPermissions calls this method again once the request with code 1 is granted, so the
     * preview opens right after the user allows storage access.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the write permission already granted it opens the preview in the same way as
        // onClickNinePhotoItem; otherwise it asks with the given rationale text.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                        mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                        mCurrentClickNpl.getData(),
                        mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs any method annotated with the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial of the photo-preview request shows the toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(mContext, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    static
    class ViewHolder {
        @Bind(R.id.img_head)
        RoundImageView imgHead;
        @Bind(R.id.npl_item_moment_photos)
        BGANinePhotoLayout nplItemMomentPhotos;
        @Bind(R.id.txt_artical)
        TextView txtArtical;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.ly_action_root)
        RelativeLayout lyActionRoot;
        @Bind(R.id.txt_comment_sum)
        TextView txtCommentSum;
        @Bind(R.id.txt_lile_sum)
        TextView txtLileSum;
        @Bind(R.id.ly_comment_root)
        LinearLayout lyCommentRoot;
        @Bind(R.id.ly_medal_root)
        LinearLayout lyMedalRoot;
        @Bind(R.id.txt_medal_info)
        TextView txtMedalInfo;
        @Bind(R.id.img_medal_cover)
        ImageView imgMedalCover;
        @Bind(R.id.img_play)
        ImageView imgPlay;
        @Bind(R.id.img_share)
        ImageView imgShare;
        @Bind(R.id.ly_diary_root)
        RelativeLayout lyDiaryRoot;
        @Bind(R.id.img_diary_cover)
        ImageView imgDiaryCover;
        @Bind(R.id.txt_diary_title)
        TextView txtDiaryTitle;

        ViewHolder(View view) {
            // Fills every @Bind field from view; a required id that is missing from the row layout
            // makes the binding fail here.
            ButterKnife.bind(this, view);
        }
    }
}
