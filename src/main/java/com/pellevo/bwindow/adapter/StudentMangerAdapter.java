/*
 * Shows a class's members as head images with names, where the last list entry is drawn as an add
 * button rather than as a member. Tapping a member opens its user page with id, name, head and
 * signature as extras, and tapping the last entry opens the student search screen. A long press on
 * a member reveals a delete icon. Tapping that icon removes the member from the list at once, then
 * sends a type 0 studentManage request with the teacher id from stored preferences and the grade
 * and class ids held statically by StudentMangerActivity.
 */
package com.pellevo.bwindow.adapter;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.mine.StudentMangerActivity;
import com.pellevo.bwindow.activity.mine.StudentSearchActivity;
import com.pellevo.bwindow.bean.data.OrgMemberData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.bean.res.UserSearchRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.RoundImageView;

import java.util.List;

public class StudentMangerAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The last element stands for the add slot, and its own fields are never shown, so the list
     * holds the members plus one trailing entry.
     */
    List<OrgMemberData> datas;
    public StudentMangerAdapter(Context context, List<OrgMemberData> datas) {
        this.mContext=context;
        this.datas=datas;
    }

    public List<OrgMemberData> getDatas() {
        return datas;
    }

    public void setDatas(List<OrgMemberData> datas) {
        this.datas = datas;
    }
    @Override
    public int getCount() {
        // The count includes the trailing add slot, so a list with only that entry shows just the
        // add button.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the member at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final OrgMemberData data=datas.get(position);
        ViewHolder holder;
        // A new row is inflated once and keeps its holder as its tag; a recycled row reuses that
        // holder and skips the view lookups.
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_organition, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // The add-slot test is repeated in each listener. Example: with 4 entries, position 3 gets
        // the add icon and an empty name, while positions 0 to 2 show members.
        if(position==datas.size()-1){
            ImageLoadUtil.loadDrawPhoto(mContext, R.mipmap.studen_btn_add, holder.imgHead);
            holder.txtName.setText("");
        }else{
            holder.txtName.setText(data.getName());
            ImageLoadUtil.loadImgHead(mContext,data.getUrl(),holder.imgHead,100);
        }
        // Each bind hides the delete icon, so a recycled row never keeps an icon revealed by an
        // earlier long press.
        holder.imgDelete.setVisibility(View.GONE);
        // The anonymous listeners below can only capture final locals, so the holder is copied
        // into one.
        final ViewHolder final_holder=holder;
        holder.imgHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(position==datas.size()-1){
//                    do nothing
                }else{
                    final_holder.imgDelete.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=null;
                if(position==datas.size()-1){
                    intent=new Intent(mContext,StudentSearchActivity.class);
                }else{
                    intent=new Intent(mContext,UserCerterActivity.class);
                    // The numeric id is turned into a string by prepending an empty string before
                    // it is passed as the userid extra.
                    intent.putExtra("userid",""+data.getId());
                    intent.putExtra("name",data.getName());
                    intent.putExtra("head",data.getUrl());
                    intent.putExtra("signature",data.getSignature());
                }
                 mContext.startActivity(intent);
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time and redraws before the request is
                // sent, so the row disappears whatever the server replies.
                datas.remove(position);
                notifyDataSetChanged();
                // The id comes from the member captured at bind time, which stays available after
                // its removal from the list.
                deleteStudent(data.getId());
            }
        });
        return view;
    }

    /**
     * Sends the removal as a GET with query parameters and the app's headers. Neither callback
     * touches the list, and both close the shared wait dialog.
     */
    private void deleteStudent(int studentid) {
        HttpParams params = new HttpParams();
        params.put("type", "0", new boolean[0]);//0 删除 1 添加
        params.put("studentid", studentid + "", new boolean[0]);
        params.put("teacherid", SM.spLoadString(mContext, "uid"), new boolean[0]);
        params.put("gradeid", StudentMangerActivity.gradeid, new boolean[0]);
        params.put("class_id", StudentMangerActivity.classid, new boolean[0]);
        OkGo.<String>get(Apisite.user_studentManage)
                .params(params)
                .headers(HttpUtil.createHttpHeader(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        CommonRes res = null;
                        try {
                            // The reply is parsed and its code is read, but the result is not
                            // used, and a parse failure is only printed.
                            res = JsonUtil.from(response.body(), UserSearchRes.class);
                            res.getCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }
    /**
     * Caches a row's head image, name and delete icon; ButterKnife.bind fills the annotated fields
     * from the row view.
     */
    static class ViewHolder{
        @Bind(R.id.img_head)
        RoundImageView imgHead;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.img_delete)
        ImageView imgDelete;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
