/*
 * Provides three one-button confirmation dialogs that share one OnPopClickListenner. In each
 * dialog the OK button dismisses the dialog and then calls onConfig, so the listener has to be set
 * before the user can tap OK. dialogWithSure shows a title and a message with the msg_dialog2
 * style and cannot be cancelled. The other two use the pop_user_sure2 layout with only the
 * message. dialogWithSure2 is explicitly cancelable and dialogWithSure3 leaves cancelability at
 * the Dialog default. In every variant one text view is widened to 80 percent of
 * ScreenUtil.screenWidth.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.uikit.ScreenUtil;

public class DialogUserSure {
    /**
     * Shared by all three dialog methods, so whichever listener was set last receives OK taps from
     * any of them.
     */
    OnPopClickListenner onPopClickListenner;

    public void setOnPopClickListenner(OnPopClickListenner onPopClickListenner) {
        this.onPopClickListenner = onPopClickListenner;
    }

    public interface OnPopClickListenner{
        void onConfig();
    }


    public void dialogWithSure(Context context,String title,String info){
        final Dialog dialog = new Dialog(context, R.style.msg_dialog2);
        dialog.setContentView(R.layout.pop_user_sure);
        // Not cancelable, so tapping OK is the only way to close this dialog, and closing it
        // always runs onConfig.
        dialog.setCancelable(false);
        TextView txt_title=dialog.findViewById(R.id.txt_title);
        TextView txt_info=dialog.findViewById(R.id.txt_info);
        txt_title.setText(title);
        txt_info.setText(info);
        TextView txy_ok=dialog.findViewById(R.id.txy_ok);
        // The cast needs the title's parent in pop_user_sure to be a LinearLayout; with any other
        // parent it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) txt_title.getLayoutParams();
        int screenWidth= ScreenUtil.screenWidth;
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080*8/10
        // = 864, whereas 8/10 alone would truncate to 0.
        layoutParams.width=screenWidth*8/10;
        txt_title.setLayoutParams(layoutParams);
        txy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPopClickListenner.onConfig();
            }
        });
        dialog.show();
    }

    public void dialogWithSure2(Context context,String title,String info){
        final Dialog dialog = new Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.pop_user_sure2);
        // Because this dialog is cancelable, closing it with Back bypasses onConfig; only the OK
        // tap notifies the listener.
        dialog.setCancelable(true);
        TextView txt_info=dialog.findViewById(R.id.txt_info);
        txt_info.setText(info);
        TextView txy_ok=dialog.findViewById(R.id.txy_ok);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) txt_info.getLayoutParams();
        int screenWidth= ScreenUtil.screenWidth;
        layoutParams.width=screenWidth*8/10;
        txt_info.setLayoutParams(layoutParams);
        txy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPopClickListenner.onConfig();
            }
        });
        dialog.show();
    }

    public void dialogWithSure3(Context context,String title,String info){
        // Same as dialogWithSure2 except that setCancelable is never called, so whether Back
        // closes it depends on the Dialog default.
        final Dialog dialog = new Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.pop_user_sure2);
        TextView txt_info=dialog.findViewById(R.id.txt_info);
        txt_info.setText(info);
        TextView txy_ok=dialog.findViewById(R.id.txy_ok);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) txt_info.getLayoutParams();
        int screenWidth= ScreenUtil.screenWidth;
        layoutParams.width=screenWidth*8/10;
        txt_info.setLayoutParams(layoutParams);
        txy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPopClickListenner.onConfig();
            }
        });
        dialog.show();
    }
}
