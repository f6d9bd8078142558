/*
 * Opens and closes a modal "please wait" dialog held in one static field. Each of the three open
 * methods builds a new Dialog with the dialog_wait layout, stores it in that field and shows it.
 * waitdialog_close dismisses whatever the field points to and clears it. Opening a second dialog
 * overwrites the reference, so only the most recently opened dialog can be closed through
 * waitdialog_close.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pellevo.bwindow.R;

public class WaitDialog {
    /**
     * The one reference that waitdialog_close acts on; it is null before the first open and after
     * each close.
     */
    static Dialog dialog = null;
    static String TAG = "Dialog_WaitMsg";

    /**
     * The dialog is shown before msg is checked, so a null msg throws only after show, and the
     * dialog stays visible with the layout's default text.
     */
    public static void waitdialog(Context mContext,String msg) {
        try {
            dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_wait);
            dialog.show();
            TextView str_msg = (TextView) dialog.findViewById(R.id.msg_msg);
            // An empty msg keeps the text defined in dialog_wait instead of replacing it.
            if (!msg.equals("")) {
                str_msg.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to waitdialog apart from using the msg_dialog2 style.
     */
    public static void waitdialog_nobg(Context mContext,String msg) {
        try {
            dialog = new Dialog(mContext, R.style.msg_dialog2);
            dialog.setContentView(R.layout.dialog_wait);
            dialog.show();
            TextView str_msg = (TextView) dialog.findViewById(R.id.msg_msg);
            if (!msg.equals("")) {
                str_msg.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void waitdialog2(Context msgActivity, String msg) {
        try {
            dialog = new Dialog(msgActivity, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_wait);
            dialog.show();
            TextView str_msg = (TextView) dialog.findViewById(R.id.msg_msg);
            if (!msg.equals("")) {
                str_msg.setText(msg);
            }
            // With cancelling turned off, Back would do nothing by default; the key listener below
            // restores Back as the only way for the user to close this dialog.
            dialog.setCancelable(false);
            // Back dismisses the dialog itself but leaves the static field set, so a later
            // waitdialog_close still calls dismiss on it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            // Back key closes the current wait dialog; every key is consumed
                                            if (event.getKeyCode() == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
                                                // Closes the dialog that received the key.
                                                dialog.dismiss();
                                            }
                                            return true;
                                        }
                                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void waitdialog_close() {
        try {
            // The reference is cleared after dismiss, so repeated calls do nothing until the next open.
            if (dialog != null) {
                // If dismiss throws, the catch skips the reset below, and the field keeps pointing
                // at the old dialog.
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
