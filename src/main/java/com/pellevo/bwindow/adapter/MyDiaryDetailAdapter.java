/*
 * Lists the entries of one diary. Each row shows a time, a nested list of the entry's content, and
 * a delete label that only the entry's author sees. getView reuses rows through a tagged
 * ViewHolder and builds a fresh MyDiaryDetailItemAdapter over the entry's content on every bind.
 * Confirming the delete dialog opens a wait dialog and calls deleteDiary with the entry id. Its
 * callbacks close that dialog, and on code 0 the entry is found by id in datas and removed before
 * redrawing.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.MyDiaryDetailModel;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.DialogDeleteSure;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.FullLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MyDiaryDetailAdapter extends BaseAdapter {

    Context mContext;
    List<MyDiaryDetailModel.DataBean.ContentListBean> datas;

    public MyDiaryDetailAdapter(Context mContext, List<MyDiaryDetailModel.DataBean.ContentListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<MyDiaryDetailModel.DataBean.ContentListBean> getDatas() {
        return datas;
    }

    /**
     * Swaps the list reference without notifying. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setDatas(List<MyDiaryDetailModel.DataBean.ContentListBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MyDiaryDetailModel.DataBean.ContentListBean data = datas.get(position);
        // Only new rows are inflated and bound. A recycled row brings its holder back through the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_diary_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The time text is whatever SM.exeTime returns for the entry's creation time.
        holder.txtTime.setText(SM.exeTime(data.getCreatetime()));
        // A new item adapter is built on each bind, so a recycled row never keeps content from its
        // previous entry. The empty list passed in is replaced at once by setDatas with the
        // entry's content.
        MyDiaryDetailItemAdapter itemAdapter = new MyDiaryDetailItemAdapter(mContext,new ArrayList<>());
        itemAdapter.setDatas(data.getContent());
        holder.listview.setAdapter(itemAdapter);

        // The label appears only when the stored uid string equals the entry's userid turned into
        // a string. For example, a stored "42" with userid 42 shows it, and any other pair hides
        // it, which also resets recycled rows.
        if(SM.spLoadString(mContext,"uid").equals(data.getUserid()+"")){
            holder.txtDelete.setVisibility(View.VISIBLE);
        }else {
            holder.txtDelete.setVisibility(View.GONE);
        }
        // The listener is set even when the label is hidden. Each bind replaces the previous row's
        // listener, so a tap deletes the entry now shown.
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogDeleteSure dialogDeleteSure = new DialogDeleteSure();
                dialogDeleteSure.dialogWithSure(mContext,"系统提示","删除后日志节点将不可恢复，是否确认删除？");
                dialogDeleteSure.setOnPopClickListenner(new DialogDeleteSure.OnPopClickListenner() {
                    @Override
                    public void onConfig() {
                        // Both deleteDiary callbacks close the wait dialog opened here.
                        WaitDialog.waitdialog_nobg(mContext,"");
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
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_delete)
        TextView txtDelete;
        @Bind(R.id.listview)
        FullLoadListView listview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Calls user_deleteUserLog with the entry id and stored uid. Code 0 removes the entry with
     * this id and redraws; otherwise the message is shown and the list is unchanged.
     */
    public void deleteDiary(final String did){
        //did uid
        HttpParams params = new HttpParams();
        // The entry id and the stored uid go as query parameters, along with the headers from
        // HttpUtil.
        params.put("did",did);
        params.put("uid",SM.spLoadString(mContext,"uid"));

        OkGo.<String>get(Apisite.user_deleteUserLog).params(params).headers(HttpUtil.createHttpHeader(mContext)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try {
                    CommonRes res = JsonUtil.from(response.body(),CommonRes.class);
                    if(res.getCode() == 0){
                        // Entries are matched by comparing ids as strings, so the removal does not
                        // depend on positions. Only the first match is removed. With no match, the
                        // list is unchanged but still redrawn.
                        for (int k = 0; k < datas.size(); k++) {
                            if ((datas.get(k).getId() + "").equals(did)) {
                                datas.remove(k);
                                break;
                            }
                        }
                        MyDiaryDetailAdapter.this.notifyDataSetChanged();
                    }else{
                        SM.toast(mContext,res.getMsg());
                    }
                }catch (Exception e){
                    // A body that cannot be parsed lands here. The dialog is already closed,
                    // nothing is shown to the user and the list is untouched.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // On a transport failure only the dialog closes. The entry stays in the list and
                // no message is shown.
                super.onError(response);
                WaitDialog.waitdialog_close();

            }
        });
    }
}
