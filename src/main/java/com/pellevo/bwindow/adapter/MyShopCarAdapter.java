/*
 * Lists the shopping cart items, one row per ShopCarInfo.Shopcar, and keeps two summary text views
 * passed in by the caller in step with the cart. getView binds each row and attaches three click
 * listeners: delete removes the item, refreshes the list and saves the rest of the cart, while
 * plus and minus change the item's count. Each listener recomputes the total count and the total
 * price over the whole list and writes them to txt_sum and txt_price. Of the three, only deletion
 * writes the cart back to storage, as JSON under the key db_book through SM.spSaveString.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.ShopCarInfo;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class MyShopCarAdapter extends BaseAdapter {
    Context mContext;
    List<ShopCarInfo.Shopcar> datas;
    /**
     * Summary views from the constructor; this adapter rewrites them after every delete, plus or
     * minus tap.
     */
    TextView txt_sum,txt_price;

    public List<ShopCarInfo.Shopcar> getDatas() {
        return datas;
    }

    public void setDatas(List<ShopCarInfo.Shopcar> datas) {
        this.datas = datas;
    }

    public MyShopCarAdapter(Context mContext, List<ShopCarInfo.Shopcar> datas, TextView txt_sum, TextView txt_price){
        this.mContext = mContext;
        this.datas = datas;
        this.txt_sum = txt_sum;
        this.txt_price = txt_price;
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
        final ShopCarInfo.Shopcar data = datas.get(position);
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_car,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }



        ImageLoadUtil.loadCover(mContext, data.getUrl(), holder.imgCover);
        holder.txtName.setText(data.getName());
        holder.txtAutor.setText(data.getAuthor());
        holder.txtPrice.setText("¥"+data.getPrice());
        // The empty-string prefix turns the int count into text; an int passed alone to setText
        // would be read as a string resource id.
        holder.txtSum.setText(""+data.getNumber());
        holder.txtdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound; notifyDataSetChanged
                // then rebinds the rows, so each gets listeners for the position it now shows.
                datas.remove(position);
                notifyDataSetChanged();
                // The total count sums getNumber over all items and the total price sums number
                // times price; for example items of 2 at 10.5 and 1 at 3 give 3 items and 24.0.
                // all_price is a float, so the text reads like 24.0元.
                int all_sum = 0;float all_price= 0;
                for (int i = 0; i < datas.size();i++){
                    all_sum+=datas.get(i).getNumber();
                    float price = datas.get(i).getPrice();
                    all_price+=datas.get(i).getNumber()*price;
                }
                txt_sum.setText("共"+all_sum+"件商品，总计");
                txt_price.setText(all_price+"元");
                // The shortened list is wrapped in a new ShopCarInfo and saved as JSON text under
                // the key db_book.
                ShopCarInfo shopCarInfo2 = new ShopCarInfo();
                shopCarInfo2.setDatas(datas);
                SM.spSaveString(mContext, "db_book", JsonUtil.parse(shopCarInfo2));
            }
        });

        // Final copy so the anonymous listeners below can update this row's count text.
        final ViewHolder final_holder = holder;
        holder.imgAddWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the count from the entry captured at bind time and writes the new value to
                // both the row text and the list item, so the totals loop sees it.
                int sum = data.getNumber()+1;
                final_holder.txtSum.setText(""+sum);
                datas.get(position).setNumber(sum);
                int all_sum = 0;float all_price= 0;
                for (int i = 0; i < datas.size();i++){
                    all_sum+=datas.get(i).getNumber();
                    float price = datas.get(i).getPrice();
                    all_price+=datas.get(i).getNumber()*price;
                }
                txt_sum.setText("共"+all_sum+"件商品，总计");
                txt_price.setText(all_price+"元");
            }
        });

        holder.imgCutWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button never takes a count below 1: 3 becomes 2 and the totals are
                // recomputed, while at 1 only a toast is shown and nothing changes.
                if (data.getNumber()>1){
                    int sum = data.getNumber()-1;
                    final_holder.txtSum.setText(""+sum);
                    datas.get(position).setNumber(sum);
                    int all_sum = 0;float all_price= 0;
                    for (int i = 0; i < datas.size();i++){
                        all_sum+=datas.get(i).getNumber();
                        float price = datas.get(i).getPrice();
                        all_price+=datas.get(i).getNumber()*price;
                    }
                    txt_sum.setText("共"+all_sum+"件商品，总计");
                    txt_price.setText(all_price+"元");
                }else {
                    SM.toast(mContext,"受不了了，宝贝不能再减少了～");
                }
            }
        });

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.img_cover)
        ImageView imgCover;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_delete)
        TextView txtdelete;
        @Bind(R.id.txt_autor)
        TextView txtAutor;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        /**
         * Held as TextView despite its name; only its click listener is set.
         */
        @Bind(R.id.img_cut_water)
        TextView imgCutWater;
        @Bind(R.id.txt_sum)
        TextView txtSum;
        @Bind(R.id.img_add_water)
        TextView imgAddWater;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
