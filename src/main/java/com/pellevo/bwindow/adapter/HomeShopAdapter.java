/*
 * Shows BookData entries as shop rows, each with a cover image, book name and author. getView
 * inflates item_shop only when no recycled view is given, sizing the cover once at that point, and
 * otherwise reuses the ViewHolder from the tag. Each call then loads the cover from the element's
 * URL and fills both texts from datas at that position.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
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
import com.pellevo.bwindow.bean.data.BookData;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.StringUtil;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {

    Context mContext;
    List<BookData> datas;

    public HomeShopAdapter(Context mContext, List<BookData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookData> getDatas() {
        return datas;
    }

    public void setDatas(List<BookData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index rather than the BookData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
            holder = new ViewHolder(convertView);
            // The cover height is set only for newly inflated rows, since recycled rows already
            // carry it. The cast needs the cover's layout params to be LinearLayout ones, i.e. its
            // parent in item_shop is a LinearLayout.
            LinearLayout.LayoutParams prams = (LinearLayout.LayoutParams) holder.imgBookCover.getLayoutParams();
            // Integer arithmetic runs left to right: a screenWidth of 1080 gives 1080 / 3 = 360,
            // times 12 = 4320, divided by 10 = 432 pixels. The first division truncates, so 1000
            // gives 333, then 3996, then 399.
            prams.height = ScreenUtil.screenWidth / 3 * 12 / 10;
            holder.imgBookCover.setLayoutParams(prams);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // A blank URL starts no load and clears the image view's current content.
        if(!StringUtil.isBlank(datas.get(position).getUrl()))
            ImageLoadUtil.loadCover(mContext, datas.get(position).getUrl(), holder.imgBookCover);
        else
            holder.imgBookCover.setImageDrawable(null);

        // Name and author are set on every call so recycled rows never show a previous book's
        // text.
        holder.txtBookName.setText(datas.get(position).getName());
        holder.txtBookAuthor.setText(datas.get(position).getAuthor());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_book_cover)
        ImageView imgBookCover;
        @Bind(R.id.txt_book_name)
        TextView txtBookName;
        @Bind(R.id.txt_book_author)
        TextView txtBookAuthor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
