/*
 * Shows a two-button confirmation dialog with a caller-supplied title and message, and forwards OK
 * or cancel to OnPopClickListenner. Both show methods run the same steps: set the layout, fill the
 * texts, widen the title to four fifths of ScreenUtil.screenWidth, wire the buttons and then show.
 * Each button dismisses the dialog before calling the listener, which must be set beforehand.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.uikit.ScreenUtil;

//删除提醒
public class DialogDeleteSure {
    /**
     * One listener shared by every dialog this instance opens; it is read when a button is tapped.
     */
    OnPopClickListenner onPopClickListenner;

    public void setOnPopClickListenner(OnPopClickListenner onPopClickListenner) {
        this.onPopClickListenner = onPopClickListenner;
    }

    public void dialogWithSure(Context context, String title, String info) {
        final Dialog dialog = new Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.pop_delete_sure);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_info = (TextView) dialog.findViewById(R.id.txt_info);
        txt_title.setText(title);
        txt_info.setText(info);
        TextView txy_ok = (TextView) dialog.findViewById(R.id.txy_ok);
        TextView txy_cancle = (TextView) dialog.findViewById(R.id.txy_cancle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_title.getLayoutParams();
        // Multiplying before dividing keeps the result. A screenWidth of 1080 gives 864, whereas 8
        // / 10 on its own is 0 in integer math.
        layoutParams.width = ScreenUtil.screenWidth * 8 / 10;
        txt_title.setLayoutParams(layoutParams);
        txy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onPopClickListenner.onConfig();
            }
        });
        txy_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onPopClickListenner.onCancle();
            }
        });
        dialog.show();
    }

    /**
     * Builds the same dialog as dialogWithSure, step for step, with the same callbacks.
     */
    public void dialogWithSureOK(Context context, String title, String info) {
        final Dialog dialog = new Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.pop_delete_sure);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_info = (TextView) dialog.findViewById(R.id.txt_info);
        txt_title.setText(title);
        txt_info.setText(info);
        TextView txy_ok = (TextView) dialog.findViewById(R.id.txy_ok);
        TextView txy_cancle = (TextView) dialog.findViewById(R.id.txy_cancle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_title.getLayoutParams();
        layoutParams.width = ScreenUtil.screenWidth * 8 / 10;
        txt_title.setLayoutParams(layoutParams);
        txy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onPopClickListenner.onConfig();
            }
        });
        txy_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onPopClickListenner.onCancle();
            }
        });
        dialog.show();
    }


    /**
     * The txy_ok view sends onConfig and the txy_cancle view sends onCancle. Closing the dialog
     * any other way sends neither.
     */
    public interface OnPopClickListenner {
        void onConfig();

        void onCancle();
    }
}
