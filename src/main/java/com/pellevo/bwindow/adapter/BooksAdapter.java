/*
 * Supplies a RecyclerView with book tiles showing the cover, name and author from a BookData list.
 * onCreateViewHolder inflates a tile, and the holder looks up its three views once.
 * onBindViewHolder then resizes the cover and fills the text for each position. A click listener
 * can be stored through setOnItemClickListener.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.BookData;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.StringUtil;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    List<BookData> datas;
    Context mContext;

    public List<BookData> getDatas() {
        return datas;
    }

    public void setDatas(List<BookData> datas) {
        this.datas = datas;
    }

    public BooksAdapter(Context mContext, List<BookData> datas) {
        this.datas = datas;
        this.mContext = mContext;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's params while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BooksAdapter.ViewHolder holder, int position) {
        // The cast requires the cover's parent in item_shop to be a LinearLayout. Integer math
        // sets the height to a third of ScreenUtil.screenWidth times 1.2. For example, 1080 gives
        // 360, then 4320, then 432.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.imgBookCover.getLayoutParams();
        layoutParams.height=ScreenUtil.screenWidth/3*12/10;
        holder.imgBookCover.setLayoutParams(layoutParams);

        if (!StringUtil.isBlank(datas.get(position).getUrl())) {

            ImageLoadUtil.loadCover(mContext, datas.get(position).getUrl(), holder.imgBookCover);}

        holder.txtBookName.setText(datas.get(position).getName());
        holder.txtBookAuthor.setText(datas.get(position).getAuthor());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder in the constructor, so binding a recycled holder does no lookups.
         */
        ImageView imgBookCover;
        TextView txtBookName, txtBookAuthor;

        public ViewHolder(View view) {
            super(view);
            imgBookCover = (ImageView) view.findViewById(R.id.img_book_cover);
            txtBookName = (TextView) view.findViewById(R.id.txt_book_name);
            txtBookAuthor = (TextView) view.findViewById(R.id.txt_book_author);

        }
    }

    MyItemClickListener mItemClickListener;

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }
}
