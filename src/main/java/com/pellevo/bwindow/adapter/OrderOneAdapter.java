/*
 * Fills the nested list of items inside one order row of OrderAdapter, where each row shows cover,
 * name, author, quantity and price. Tapping the cover opens BookDetailActivity for that book. When
 * the order's status is 1, which OrderAdapter labels as paid, the row also shows a comment button
 * and an after-reading button. These open CreateOrderCommnetActivity and
 * CreateOrderThinkingActivity with the book id and order id. For any other status both buttons are
 * hidden.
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
import com.pellevo.bwindow.activity.book.BookDetailActivity;
import com.pellevo.bwindow.activity.book.CreateOrderCommnetActivity;
import com.pellevo.bwindow.activity.book.CreateOrderThinkingActivity;
import com.pellevo.bwindow.bean.data.OrderData;
import com.pellevo.bwindow.util.ImageLoadUtil;

import java.util.List;

public class OrderOneAdapter extends BaseAdapter {
    Context mContext;
    List<OrderData.OrderinfoBean> datas;
    /**
     * orderid and status are fixed for the life of the adapter and apply to every item row in it.
     */
    String orderid = "";
    int status = 0;

    public OrderOneAdapter(Context context, List<OrderData.OrderinfoBean> datas, String orderid, int status) {
        this.mContext = context;
        this.datas = datas;
        this.orderid = orderid;
        this.status = status;
    }

    @Override
    public int getCount() {
        // datas comes from the order's getOrderinfo() and must not be null, or getCount throws.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final OrderData.OrderinfoBean data = datas.get(i);
        ViewHolder viewHolder;
        // As in OrderAdapter, the holder rides on the view's tag so recycled rows skip the
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_one, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ImageLoadUtil.loadCover(mContext, data.getUrl(), viewHolder.imgCover);
        viewHolder.txtBookAuthor.setText(data.getAuthor());
        viewHolder.txtBookName.setText(data.getName());
        // Values are appended as given, with no formatting: for example, number 2 and price 9.9
        // show as "X2" and "¥9.9".
        viewHolder.txtSum.setText("X" + data.getNumber());
        viewHolder.txtPrice.setText("¥" + data.getPrice());

        viewHolder.imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookDetailActivity.class);
                // Here the book id goes in under "Id" with its own type, while the review screens
                // below receive it as text under "bid".
                intent.putExtra("Id", data.getBookId());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Visibility is set on both paths, so a row never depends on the layout's default for
        // these two buttons.
        if (status == 1) {
            viewHolder.txtGotocomment.setVisibility(View.VISIBLE);
            viewHolder.txtGotocomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CreateOrderCommnetActivity.class);
                    intent.putExtra("bid", data.getBookId() + "");
                    // orderid is already a String, so both review screens receive the two ids as
                    // text.
                    intent.putExtra("orderid", orderid + "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });

            viewHolder.txtAfterRead.setVisibility(View.VISIBLE);
            viewHolder.txtAfterRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CreateOrderThinkingActivity.class);
                    intent.putExtra("bid", data.getBookId() + "");
                    intent.putExtra("orderid", orderid + "");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else {
            // GONE removes both buttons from the layout entirely, so unpaid rows take no space for
            // them.
            viewHolder.txtGotocomment.setVisibility(View.GONE);
            viewHolder.txtAfterRead.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * The fields are filled by ButterKnife.bind through OrderOneAdapter$ViewHolder$$ViewBinder,
     * which assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.img_cover)
        ImageView imgCover;
        @Bind(R.id.txt_book_name)
        TextView txtBookName;
        @Bind(R.id.txt_book_author)
        TextView txtBookAuthor;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.txt_sum)
        TextView txtSum;
        @Bind(R.id.txt_gotocomment)
        TextView txtGotocomment;
        @Bind(R.id.txt_after_read)
        TextView txtAfterRead;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
