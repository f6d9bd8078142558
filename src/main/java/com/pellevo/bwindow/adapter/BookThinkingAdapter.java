/*
 * Fills a list of reader journal entries with the writer's avatar, nickname, reading note and
 * attached photos, and opens a preview when a photo is tapped. Each row reuses its holder through
 * the view tag and rebinds its widgets from datas at that position. The adapter registers itself
 * as the photo layout's delegate on every bind. As a result, onClickNinePhotoItem receives taps
 * from any row and builds the preview from the tapped layout's own data.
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
import com.pellevo.bwindow.bean.data.BookDetailData;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.StringUtil;
import com.pellevo.bwindow.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookThinkingAdapter extends BaseAdapter implements BGANinePhotoLayout.Delegate {
    Context mContext;
    List<BookDetailData.JournalBean> datas;
    private BGANinePhotoLayout mCurrentClickNpl;

    public BookThinkingAdapter(Context mContext, List<BookDetailData.JournalBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookDetailData.JournalBean> getDatas() {
        return datas;
    }

    public void setDatas(List<BookDetailData.JournalBean> datas) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BookDetailData.JournalBean data = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bookthinking, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.txtName.setText(data.getNickname());


        // The avatar is cleared when there is no URL, so a recycled row does not keep the previous
        // writer's avatar.
        if (!StringUtil.isBlank(data.getUrl())) {
            ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgIcon, 80);
        } else {
            holder.imgIcon.setImageDrawable(null);
        }

        holder.nplItemMomentPhotos.setDelegate(this);

        // Rurl holds comma-separated paths. For example, "a.jpg,b.jpg" yields two entries, each
        // prefixed with CommonData.common_url, and the grid is shown. A blank value hides the grid
        // so that a recycled row shows no photos.
        if (StringUtil.isBlank(data.getRurl())) {

            holder.nplItemMomentPhotos.setVisibility(View.GONE);
        } else {
            String[] aurl = data.getRurl().split(",");
            holder.nplItemMomentPhotos.setVisibility(View.VISIBLE);
            ArrayList<String> pic = new ArrayList<>();
            for (int j = 0; j < aurl.length; j++) {
                pic.add(CommonData.common_url + aurl[j]);
            }
            holder.nplItemMomentPhotos.setData(pic);
        }

        holder.info.setText(data.getAfterreading());
        return convertView;
    }


    class ViewHolder {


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
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

        // Holds the layout that was just tapped, so the preview is built from that row's photos.
        mCurrentClickNpl = ninePhotoLayout;

        // The preview gets this directory under external storage as its download location. An item
        // count of one opens a single-image preview, more than one opens a paging preview starting
        // at the tapped position, and zero opens nothing.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
        }
    }
}
