/*
 * Feeds a list of diary covers from a caller-supplied List<MyDiaryData> and can delete one entry
 * on the server. getView inflates item_my_diary only for a new row, sizes its cover box, and keeps
 * the bound ViewHolder in the view's tag. Later calls reuse that holder and only refresh the date,
 * cover and finished badge. deleteDiary sends the diary id and the stored uid. On code 0 it
 * removes the row at the caller's index from the same list the adapter renders, then redraws.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class MyDiary2Adapter extends BaseAdapter {

    Context mContext;
    List<MyDiaryData> datas;
    boolean is_mine = false;

    public MyDiary2Adapter(Context mContext, List<MyDiaryData> datas,boolean is_mine) {
        this.mContext = mContext;
        this.datas = datas;
        this.is_mine = is_mine;
    }

    public List<MyDiaryData> getDatas() {
        return datas;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the new rows appear only
     * after a redraw is requested.
     */
    public void setDatas(List<MyDiaryData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the position itself as an Integer, not the MyDiaryData at that position.
     */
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
        final ViewHolder holder;
        final MyDiaryData data = datas.get(position);
        // Only a freshly inflated row gets a holder and the height adjustment. Recycled rows
        // already carry both through their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_diary, null);
            holder = new ViewHolder(convertView);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.lyCoverRoot.getLayoutParams();
            // The integer math runs left to right. A 1080-pixel-wide screen gives 1080/3 = 360,
            // then 360*6 = 2160, then 2160/5 = 432 pixels. The cover box is a third of the width
            // across and six fifths of that tall.
            lParams.height = ScreenUtil.screenWidth /3 *6/5;
            holder.lyCoverRoot.setLayoutParams(lParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The date text is whatever SM.timerToDate5 returns for the creation time. It is set on
        // every bind, so a recycled row never shows an older entry's date.
        holder.txtName.setText(SM.timerToDate5(data.getCreatetime()));
        ImageLoadUtil.loadCover(mContext,data.getCover(),holder.imgCover);

        // Only the exact string "1" shows the badge. Every other value hides it, which also clears
        // a badge left on a recycled row.
        if(data.getIsfinish().equals("1")){
            holder.imgIsfinish.setVisibility(View.VISIBLE);
        }else {
            holder.imgIsfinish.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_cover)
        ImageView imgCover;
        @Bind(R.id.img_isfinish)
        ImageView imgIsfinish;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_delete)
        TextView txtDelete;
        @Bind(R.id.ly_cover_root)
        RelativeLayout lyCoverRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * index is the position in datas to drop on success, and did is only sent to the server. The
     * two are not compared here. Both callbacks close the wait dialog, though nothing in this
     * class opens it.
     */
    public void deleteDiary(String did, final int index){
        //did uid
        HttpParams params = new HttpParams();
        params.put("did",did);
        params.put("uid", SM.spLoadString(mContext,"uid"));

        OkGo.<String>get(Apisite.user_deleteUserLog).params(params).headers(HttpUtil.createHttpHeader(mContext)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed before parsing, so it goes away even when the body can't be
                // parsed or the code is non-zero.
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(),CommonRes.class);
                    if(res.getCode() == 0){
                        // Removing from datas changes the caller's list too, because the adapter
                        // keeps the reference it was given. An exception from parsing or from the
                        // removal is only printed.
                        datas.remove(index);
                        MyDiary2Adapter.this.notifyDataSetChanged();
                    }else{
                        SM.toast(mContext,res.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // On a transport failure only the dialog is closed. No message is shown and the
                // list is untouched.
                super.onError(response);
                WaitDialog.waitdialog_close();

            }
        });
    }
}
