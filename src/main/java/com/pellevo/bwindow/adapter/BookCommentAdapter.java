/*
 * Fills a list of book comments. For each CommentBean, getView reuses or inflates a row, then sets
 * the name, time, text and avatar, and turns the comma-separated image paths into full URLs for a
 * nine-photo grid. The adapter sets itself as the delegate of every grid, so a tap on any photo
 * reaches onClickNinePhotoItem, which opens a preview of one image or of the whole set. A tap on
 * the avatar opens the commenter's user page.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.bean.data.BookDetailData;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**图书详情评论适配器，评论有九宫格图片布局*/
public class BookCommentAdapter extends BaseAdapter implements BGANinePhotoLayout.Delegate {
    /**
     * The list is held by reference and setDatas only swaps it, so callers must notify the adapter
     * themselves before the list redraws.
     */
    List<BookDetailData.CommentBean> datas;
    Context mContext;
    private BGANinePhotoLayout mCurrentClickNpl;
    public BookCommentAdapter(Context mContext,List<BookDetailData.CommentBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookDetailData.CommentBean> getDatas() {
        return datas;
    }

    public void setDatas(List<BookDetailData.CommentBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list would throw here, so the constructor and setDatas must be given a list,
        // which may be empty.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BookDetailData.CommentBean data = datas.get(position);
        // Rows are recycled through the tag: a new row gets a ViewHolder stored on it, and a
        // reused row returns the holder stored when it was inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(data.getNickname());
        if(!StringUtil.isBlank(data.getUrl())){
            ImageLoadUtil.loadImgHead(mContext,data.getUrl(),holder.imgIcon, 80);
        }else{
            // Clearing the image on a recycled row stops the previous comment's avatar from
            // showing for a commenter who has none.
            holder.imgIcon.setImageDrawable(null);
        }
        holder.nplItemMomentPhotos.setDelegate(this);
        //图片
        if (StringUtil.isBlank(data.getCurl())) {
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
        } else {
            // Each path gets CommonData.common_url as a prefix, so "a.jpg,b.jpg" becomes two
            // entries, base plus "a.jpg" and base plus "b.jpg". A trailing comma adds no empty
            // entry, because split drops trailing empty strings.
            String[] aurl = data.getCurl().split(",");
            holder.nplItemMomentPhotos.setVisibility(View.VISIBLE);
            ArrayList<String> pic = new ArrayList<>();
            for(int j = 0; j< aurl.length; j++){
                pic.add(CommonData.common_url +aurl[j]);
            }
            holder.nplItemMomentPhotos.setData(pic);

        }
        holder.txtName.setText(data.getNickname());
        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
        holder.info.setText(data.getComment());
        if(!StringUtil.isBlank(data.getUrl())){
            ImageLoadUtil.loadImgHead(mContext,data.getUrl(),holder.imgIcon, 100);
        }
        //跳到个人信息介绍页面
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCerterActivity.do_start(mContext,""+data.getUserid(),data.getNickname(),data.getUrl(),data.getSignature());
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.npl_item_moment_photos)
        BGANinePhotoLayout nplItemMomentPhotos;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The tapped layout's item count decides the preview: with one image, the clicked item
        // opens alone; with more, the whole set opens at the clicked position; with zero, nothing
        // opens.
        mCurrentClickNpl = ninePhotoLayout;
        // The preview is given a folder named window_book at the root of external storage as its
        // download directory.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                    mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
        }

    }
}
