/*
 * Shows a check-in dialog and, when the user taps the sign button, reports today's check-in to the
 * server. tilSignIn fills a grid with the given check-in entries through SignInAdapter and wires
 * the close and sign buttons. The sign button calls saveCheck, which sends an asynchronous GET
 * with the stored uid and auth headers. On a response code of 0 it shows a success toast and calls
 * the registered OnPopClickListenner, so setOnPopClickListenner must be called before that
 * response arrives.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.SignInAdapter;
import com.pellevo.bwindow.bean.data.UserInfoData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.MyGridView;

import java.util.List;

public class DialogSignIn {
    /**
     * Callback run only after the server answers with code 0; failures and network errors never
     * reach it.
     */
    OnPopClickListenner onPopClickListenner;

    public OnPopClickListenner getOnPopClickListenner() {
        return onPopClickListenner;
    }

    public void setOnPopClickListenner(OnPopClickListenner onPopClickListenner) {
        this.onPopClickListenner = onPopClickListenner;
    }

    public interface OnPopClickListenner{
        void onConfig();
    }

    /**
     * Builds a new Dialog on each call, so each call shows a fresh grid built from checkList.
     */
    public void tilSignIn(Context mContext, List<UserInfoData.CheckListBean> checkList) {
        final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
        dialog.setContentView(R.layout.pop_sign_in2);
        // Cancelable, so the Back key closes the dialog without sending any check-in.
        dialog.setCancelable(true);
        MyGridView griview = (MyGridView) dialog.findViewById(R.id.griview);
        ImageView img_delete = (ImageView) dialog.findViewById(R.id.img_delete);
        TextView txt_sign = (TextView) dialog.findViewById(R.id.txt_sign);
        SignInAdapter adapter = new SignInAdapter(mContext, checkList);
        griview.setAdapter(adapter);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only started here and the dialog closes at once; the result
                // arrives later through the toast and the listener, not through this dialog.
                saveCheck(mContext);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Uses the Context captured by the click handler for the stored uid, the request headers and
     * the toasts in the response callbacks.
     */
    private void saveCheck(Context mContext) {
        HttpParams params = new HttpParams();
        // The user id is read from the value stored under the key "uid", so the request is only as
        // valid as that stored value.
        params.put("uid", SM.spLoadString(mContext,"uid"));

        OkGo.<String>get(Apisite.user_saveCheckToday)
                .params(params)
                .headers(HttpUtil.createHttpHeader(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Closes any open WaitDialog first; waitdialog_close does nothing when
                            // none is open, so this is harmless when no wait dialog was shown.
                            WaitDialog.waitdialog_close();
                            // A body that cannot be parsed into CommonRes throws into the catch
                            // below, so the user then gets neither toast.
                            CommonRes res= JsonUtil.from(response.body(),CommonRes.class);
                            // Only code 0 counts as success; every other code shows the failure
                            // toast and skips the listener.
                            if (res.getCode()==0){
                                SM.toast(mContext,"签到成功");
                                onPopClickListenner.onConfig();
                            }else {
                                SM.toast(mContext,"签到失败");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP error only closes the wait dialog: no toast is shown
                        // and the listener is not called.
                        WaitDialog.waitdialog_close();
                    }
                });


    }
}
