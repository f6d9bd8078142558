/*
 * Shows an app-update prompt with the release notes from a VersionData.DataBean and two buttons.
 * Cancel only closes the prompt. OK closes it and passes the bean's download URL to the
 * AppDownloadManager singleton. Any exception while the dialog is being built is caught and
 * printed, and then no prompt appears.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.VersionData;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.AppDownloadManager;

public class TipVersion {
    public void showDialog(final Context mContext, final VersionData.DataBean dataBean) {
        try {
            final Dialog dialog2 = new Dialog(mContext, R.style.msg_dialog);
            dialog2.setContentView(R.layout.dialog_version);
            TextView txt_title = (TextView) dialog2.findViewById(R.id.txt_title);
            TextView txt_cancle = (TextView) dialog2.findViewById(R.id.txt_cancle);
            TextView txt_ok = dialog2.findViewById(R.id.txt_ok);
            LinearLayout ly_root = dialog2.findViewById(R.id.ly_root);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ly_root.getLayoutParams();
            // Sizes the root layout to 80 percent of the screen width, for example 720 * 8 / 10 =
            // 576 pixels; the cast needs ly_root's parent to be a LinearLayout.
            layoutParams.width = ScreenUtil.screenWidth * 8 / 10;
            ly_root.setLayoutParams(layoutParams);
            // The title view shows the update notes rather than a fixed heading.
            txt_title.setText(dataBean.getUpdateinfo());
            txt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is dismissed before the download is handed to the manager, using
                    // the Context passed to showDialog.
                    dialog2.dismiss();
                    AppDownloadManager.getInstance().startDownload(mContext, dataBean.getDownloadurl());
                }
            });
            dialog2.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
