/*
 * Lists users found by a student search, each with a head image, name, signature and a button to
 * add the user as a student. Tapping the head opens the user page through
 * UserCerterActivity.do_start. Tapping Add shows the wait dialog and sends a type 1 studentManage
 * request with the teacher id from preferences and the grade and class ids held by
 * StudentMangerActivity. On reply code 0 the row's is_add flag becomes 1 and the list redraws, so
 * the row now shows as added.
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

public class StudentSearchAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Each item's is_add value decides its button state, and addStudent changes that value in
     * place on success.
     */
    List<UserSearchData> datas;

    public StudentSearchAdapter(Context mContext, List<UserSearchData> datas) {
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
    public Object getItem(int i) {
        // Returns the position as an Integer, not the search result at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final UserSearchData data = datas.get(position);
        ViewHolder holder;
        // A new row is inflated once and tagged with its holder; a recycled row reuses the tagged
        // holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtName.setText(data.getName());
        // The signature is shown in the view held as txtTime.
        holder.txtTime.setText(data.getSignature());
        ImageLoadUtil.loadImgHead(mContext, data.getUrl(), holder.imgIcon, 100);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is passed as a string, built by prepending an empty string.
                UserCerterActivity.do_start(mContext, "" + data.getId(), data.getName(), data.getUrl(), data.getSignature());
            }
        });
        //0是未添加 1 已添加
        if (data.getIs_add() == 1) {
            holder.txtAdd.setText("已添加");
            holder.txtAdd.setBackgroundResource(R.drawable.btn_grade_round3);
            holder.txtAdd.setClickable(false);
        } else {
            holder.txtAdd.setText("添加");
            holder.txtAdd.setBackgroundResource(R.drawable.green_round3);
            holder.txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opened here is closed by both callbacks in addStudent.
                    WaitDialog.waitdialog(mContext, "");
                    addStudent(data.getId(), position);
                }
            });
        }
        return view;
    }

    /**
     * index is the row position at bind time, and it is used to mark the same entry once the
     * server accepts the request.
     */
    private void addStudent(int studentid, final int index) {
        HttpParams params = new HttpParams();
        params.put("type", "1", new boolean[0]);
        // The id is put as an int here, while the user id from preferences and the static grade
        // and class ids go in as stored.
        params.put("studentid", studentid, new boolean[0]);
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
                            res = JsonUtil.from(response.body(), UserSearchRes.class);
                            // Code 0 means success. The row is then shown as added and the
                            // "Add_student" flag is stored as true. Any other code shows the
                            // server's message, and a parse failure shows a failure message.
                            if (res.getCode() == 0) {
                                datas.get(index).setIs_add(1);
                                notifyDataSetChanged();
                                SM.spSaveBoolean(mContext, "Add_student", true);
                            } else {
                                SM.toast(mContext, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SM.toast(mContext, "添加失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure only closes the dialog, so the row stays
                        // unadded and its button can be tapped again.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    /**
     * Caches a search row's icon, name, signature text and add button; ButterKnife.bind fills the
     * annotated fields from the row view.
     */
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
