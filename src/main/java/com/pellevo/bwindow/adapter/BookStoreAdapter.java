/*
 * Fills each row of a book store list from a BookData list, showing the cover, name, author, buy
 * and collection counts, a test button and at most one status badge. getView reuses a recycled row
 * through the holder kept in its tag, then rebinds the widgets from datas at that position.
 * Because of this reuse, every widget that varies by book must be set or reset on each call.
 * Tapping the test button shows a dialog leading to MemberPayActivity when no test uses remain,
 * and otherwise opens BookTestActivity for that book.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.book.BookTestActivity;
import com.pellevo.bwindow.activity.member.MemberPayActivity;
import com.pellevo.bwindow.bean.data.BookData;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.StringUtil;

import java.util.List;

public class BookStoreAdapter extends BaseAdapter {

    /**
     * Used for inflation, image loading, the dialog and starting activities. The click paths cast
     * it to Activity, so the adapter must be built with an Activity.
     */
    Context mContext;
    List<BookData> datas;

    public BookStoreAdapter(Context mContext, List<BookData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<BookData> getDatas() {
        return datas;
    }

    /**
     * Replaces only the list reference, so the list redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setDatas(List<BookData> datas) {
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
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is stored as the tag. Later calls with that row read the holder back instead of
        // repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        if (!StringUtil.isBlank(datas.get(position).getUrl())) {
            ImageLoadUtil.loadCover(mContext, datas.get(position).getUrl(), holder.imgBookCover);
        } else {
            // Clearing the cover keeps a recycled row from showing the previous book's image when
            // this book has no URL.
            holder.imgBookCover.setImageDrawable(null);
        }

        holder.txtBookName.setText(datas.get(position).getName());
        holder.txtBookAuthor.setText(datas.get(position).getAuthor());
        holder.txtBugSum.setText(datas.get(position).getBuyCount() + "人购买");
        holder.txtCollect.setText(datas.get(position).getCollectionCount() + "人收藏");

        //是否可以评测  1评测可用，2评测不可用
        if (datas.get(position).getIsflag() == 1) {
            holder.txtTest.setVisibility(View.VISIBLE);
        } else {
            holder.txtTest.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a recycled row acts on its current position.
        // The final parameter is what lets the listener capture that position.
        holder.txtTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a count of exactly zero shows the dialog. The other branch passes the book
                // id to the test screen as the "bid" extra.
                if (datas.get(position).getEffectCount() == 0) {//没有次数
                    DialogDeleteSure dialogDeleteSure=new DialogDeleteSure();
                    dialogDeleteSure.dialogWithSure(mContext,"温馨提示","您的评测次数不足，成为vip可获得更多评测次数。");
                    dialogDeleteSure.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                        @Override
                        public void onConfig() {

                            Intent intent = new Intent(mContext, MemberPayActivity.class);

                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                        }

                        @Override
                        public void onCancle() {

                        }
                    });

                } else {
                    Intent intent = new Intent(mContext, BookTestActivity.class);
                    intent.putExtra("bid", datas.get(position).getId());

                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }


            }
        });

        // Hiding the badge first clears any badge left from a recycled row. The chain then shows
        // at most one badge, checked in the order new, hot, recommended, popular, so a book
        // flagged both new and hot shows only the new icon.
        holder.imgState.setVisibility(View.GONE);
        if (datas.get(position).getNewly() == 1) {//newly	是	int	是否是新书 1是 2不是
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.icon_new);
        } else if (datas.get(position).getMorebuy() == 1) {  //morebuy	是	int	是否是热销 1是 2不是
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.icon_hot);
        } else if (datas.get(position).getRecommend() == 1) { //recommend	是	int	是否是推荐 1是 2不是
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.icon_recommed);
        } else if (datas.get(position).getFaddish() == 1) { //faddish	是	int	是否是流行 1是 2不是
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.recommed_faddish);
        }


        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.img_book_cover)
        ImageView imgBookCover;
        @Bind(R.id.txt_book_name)
        TextView txtBookName;
        @Bind(R.id.txt_book_author)
        TextView txtBookAuthor;
        @Bind(R.id.txt_bug_sum)
        TextView txtBugSum;
        @Bind(R.id.txt_collect)
        TextView txtCollect;
        @Bind(R.id.txt_test)
        TextView txtTest;
        @Bind(R.id.img_state)
        ImageView imgState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
