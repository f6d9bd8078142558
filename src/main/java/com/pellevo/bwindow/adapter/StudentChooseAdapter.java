/*
 * Lists users from UserSearchData as rows with avatar, name and signature, and lets each row be
 * added as a student. getView makes the avatar open the user centre and, for rows whose is_add is
 * not 1, wires the add label to show a wait dialog and call addStudent. addStudent sends a GET
 * with the student id, the stored uid as teacher, and the grade and class ids held statically by
 * StudentMangerActivity. On a zero code it sets that row's is_add to 1 and redraws, so the row
 * then renders as already added.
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
import com.pellevo.bwindow.activity.UserCerterActivity;
import com.pellevo.bwindow.activity.mine.StudentMangerActivity;
import com.pellevo.bwindow.bean.data.UserSearchData;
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

public class StudentChooseAdapter extends BaseAdapter {
    Context mContext;
    List<UserSearchData> datas;

    public StudentChooseAdapter(Context mContext, List<UserSearchData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public List<UserSearchData> getDatas() {
        return datas;
    }

    public void setDatas(List<UserSearchData> datas) {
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
        final UserSearchData data = datas.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_student, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtName.setText(data.getName());
        // The time text view is filled with the user's signature.
        holder.txtTime.setText(data.getSignature());
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgIcon, 100);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCerterActivity.do_start(mContext, data.getId() + "", data.getName(), data.getUrl(), data.getSignature());
            }
        });

        // An is_add of 1 shows the grey added label with clicks disabled; any other value shows
        // the green add label with a click handler.
        if (data.getIs_add() == 1) {
            holder.txtAdd.setText("已添加");
            holder.txtAdd.setBackgroundResource(R.drawable.btn_grade_round3);
            holder.txtAdd.setClickable(false);
        } else {
            holder.txtAdd.setText("添加");
            holder.txtAdd.setBackgroundResource(R.drawable.green_round3);
            holder.txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opened here is closed by both onSuccess and onError of the
                    // request.
                    WaitDialog.waitdialog(mContext,"");
                    // The position is passed so the response can update the same element of datas.
                    addStudent(data.getId(),position);
                }
            });
        }
        return convertView;
    }

    private void addStudent(int studentid,final int index) {
        HttpParams params = new HttpParams();
        // The type is sent as the fixed string "1" on every add.
        params.put("type","1",new boolean[]{});
        params.put("studentid", studentid, new boolean[]{});
        // The teacher id comes from the preference stored under uid. Grade and class come from
        // static fields of StudentMangerActivity, which must already hold the current values when
        // an add is tapped.
        params.put("teacherid", SM.spLoadString(mContext,"uid"), new boolean[]{});
        params.put("gradeid", StudentMangerActivity.gradeid, new boolean[]{});
        params.put("class_id", StudentMangerActivity.classid, new boolean[]{});
        OkGo.<String>get(Apisite.user_studentManage)
                .params(params)
                .headers(HttpUtil.createHttpHeader(mContext)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed before parsing, so it closes even when the body fails to
                // parse and the exception is only printed.
                WaitDialog.waitdialog_close();
                try {
                    // The body is parsed as UserSearchRes, but only the code and message are read
                    // here.
                    CommonRes res = JsonUtil.from(response.body(), UserSearchRes.class);
                    if (res.getCode() == 0){
                        // Setting is_add on the stored element and calling notifyDataSetChanged
                        // makes getView redraw the row with the added label. The boolean saved
                        // under Add_student then records that a student was added.
                        datas.get(index).setIs_add(1);
                        notifyDataSetChanged();
                        SM.spSaveBoolean(mContext,"Add_student",true);
                    }else {
                        // A non-zero code shows the server message as a toast and leaves the row
                        // addable.
                        SM.toast(mContext,res.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request only the dialog closes; the row stays unchanged and can be
                // tapped again.
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });
    }


    static class ViewHolder {

        @Bind(R.id.img_icon)
        RoundImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_add)
        TextView txtAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
