/*
 * Shows a user's diary covers in a list and lets the owner delete one. getView reuses rows through
 * a tagged ViewHolder and fills in the title, date, cover and finished badge. Tapping a cover
 * opens MyDiaryDetailActivity with that row's MyDiaryData. When is_mine is set, a long press
 * reveals a delete label. Tapping the label asks for confirmation through DialogDeleteSure.
 * Confirming opens a wait dialog and calls deleteDiary, whose callbacks close it again. Deletion
 * works by diary id: the row to remove is searched for in datas when the server answers.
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
import com.pellevo.bwindow.activity.mine.MyDiaryDetailActivity;
import com.pellevo.bwindow.bean.data.MyDiaryData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.List;

public class MyDiaryAdapter extends BaseAdapter {

    Context mContext;
    List<MyDiaryData> datas;
    /**
     * When false, getView attaches no long-press listener, so the delete label stays hidden on
     * every row.
     */
    boolean is_mine = false;

    public MyDiaryAdapter(Context mContext, List<MyDiaryData> datas,boolean is_mine) {
        this.mContext = mContext;
        this.datas = datas;
        this.is_mine = is_mine;
    }

    public List<MyDiaryData> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference without notifying, so the view refreshes only after
     * notifyDataSetChanged.
     */
    public void setDatas(List<MyDiaryData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the Integer position back, not the row's data.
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
        // Inflation, holder binding and cover sizing happen only for new rows. Recycled rows
        // return their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_diary, null);
            holder = new ViewHolder(convertView);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.lyCoverRoot.getLayoutParams();
            // Integer math from left to right: with a 1000-pixel screen width, 1000/3 = 333, 333*6
            // = 1998, and 1998/5 = 399 pixels of height.
            lParams.height = ScreenUtil.screenWidth /3 *6/5;
            holder.lyCoverRoot.setLayoutParams(lParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title, date and cover are set on every bind, so a recycled row shows only the current
        // entry's values.
        holder.txtBookName.setText(data.getTitle());
        holder.txtName.setText(SM.timerToDate5(data.getCreatetime()));
        ImageLoadUtil.loadCover(mContext,data.getCover(),holder.imgCover);

        // Only the string "1" shows the finished badge. Anything else hides it, resetting a badge
        // left by the row's previous use.
        if(data.getIsfinish().equals("1")){
            holder.imgIsfinish.setVisibility(View.VISIBLE);
        }else {
            holder.imgIsfinish.setVisibility(View.GONE);
        }

        // The long press only reveals the delete label. Returning true consumes the press,
        // so releasing it does not fire the cover's click listener.
        holder.txtDelete.setVisibility(View.GONE);
        if(is_mine){
            holder.imgCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.txtDelete.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }

        // Setting the listener on every bind replaces the one from the row's previous use, so a
        // tap opens the diary now shown.
        holder.imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyDiaryDetailActivity.class);
                intent.putExtra("data",data );
                // The transition override after this casts mContext to Activity, so the adapter
                // must be built with an Activity context.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Like the cover listener, this is reassigned on every bind so that the captured data
        // always belongs to the row on screen.
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a new dialog. Its listener captures this row's data, so the id
                // sent is the one shown when the label was pressed.
                DialogDeleteSure dialogDeleteSure = new DialogDeleteSure();
                dialogDeleteSure.dialogWithSure(mContext,"系统提示","删除后日志将不可恢复，是否确认删除？");
                dialogDeleteSure.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                    @Override
                    public void onConfig() {
                        // The wait dialog opened here is closed by whichever deleteDiary callback
                        // runs.
                        WaitDialog.waitdialog_nobg(mContext,"");
                        // The id is sent as a string.
                        deleteDiary(data.getId()+"");
                    }

                    @Override
                    public void onCancle() {

                    }
                });
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_cover)
        ImageView imgCover;
        @Bind(R.id.txt_book_name)
        TextView txtBookName;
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
     * Code 0 removes the diary with this id locally and redraws. Other codes show the server message,
     * and parse errors are only printed; in both cases the list stays unchanged.
     */
    public void deleteDiary(final String did){
        //did uid
        HttpParams params = new HttpParams();
        // The request carries the diary id, the value SM.spLoadString gives for "uid", and the
        // headers from HttpUtil.createHttpHeader.
        params.put("did",did);
        params.put("uid", SM.spLoadString(mContext,"uid"));

        OkGo.<String>get(Apisite.user_deleteUserLog).params(params).headers(HttpUtil.createHttpHeader(mContext)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(),CommonRes.class);
                    if(res.getCode() == 0){
                        // Each item's id is compared with did as a string, so the right row is
                        // removed even if positions shifted since the tap. Only the first match
                        // goes. If nothing matches, the list stays as it is but is still redrawn.
                        for (int k = 0; k < datas.size(); k++) {
                            if ((datas.get(k).getId() + "").equals(did)) {
                                datas.remove(k);
                                break;
                            }
                        }
                        MyDiaryAdapter.this.notifyDataSetChanged();
                    }else{
                        SM.toast(mContext,res.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a transport failure the dialog closes with no message, and the list is left
                // untouched.
                WaitDialog.waitdialog_close();

            }
        });
    }
}
