/*
 * Shows a report sheet anchored to the bottom of the screen for one item and posts the reason the
 * user picks to the server. dialogWithReport inflates and shows the sheet. It wires six options so
 * that each one dismisses the sheet and calls report with the item id, a fixed reason label and
 * the caller's type. The cancel option only dismisses the sheet. report sends those values
 * together with the stored uid as a JSON body while WaitDialog is open. It shows a thank-you toast
 * once the reply parses.
 */
package com.pellevo.bwindow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogReport {
	/**
	 * Callback slot that callers fill through setOndeleteListener.
	 */
	OndeleteListener ondeleteListener;
	public OndeleteListener getOndeleteListener() {
		return ondeleteListener;
	}

	public void setOndeleteListener(OndeleteListener ondeleteListener) {
		this.ondeleteListener = ondeleteListener;
	}

	/**
	 * context must be an Activity, because it is cast for the width lookup below. aid and type
	 * pass to report unchanged, with aid turned into decimal text, so 7 becomes "7".
	 */
	public void dialogWithReport(final Context context, final int aid, final int type) {
		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_bottom_in);
		// A ColorDrawable built with its default color 0 is transparent, so the window shows only
		// the background of the inflated layout.
		window.setBackgroundDrawable(new ColorDrawable());
		View view = LayoutInflater.from(context).inflate(R.layout.pop_report, null);
		// getIdentifier returns 0 when the platform has no divider of that name, and findViewById
		// may then find nothing, hence the null check before recoloring.
		int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		TextView txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
		TextView report1 = (TextView) view.findViewById(R.id.report1);
		TextView report2 = (TextView) view.findViewById(R.id.report2);
		TextView report3 = (TextView) view.findViewById(R.id.report3);
		TextView report4 = (TextView) view.findViewById(R.id.report4);
		TextView report5 = (TextView) view.findViewById(R.id.report5);
		TextView report6 = (TextView) view.findViewById(R.id.report6);

		// The cancel row's own layout params are widened to the value SM.getScreamWidth returns,
		// so this row sets how wide the sheet is.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_cancle.getLayoutParams();
		layoutParams.width = SM.getScreamWidth((Activity) context);
		txt_cancle.setLayoutParams(layoutParams);

		window.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		txt_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Each reason option dismisses the sheet before starting the request, so the sheet is gone
		// by the time WaitDialog opens.
		report1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "广告", type);
			}
		});
		report2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "血腥暴力", type);
			}
		});
		report3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "淫秽色情", type);
			}
		});
		report4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "政治敏感", type);
			}
		});
		report5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "虚假信息", type);
			}
		});
		report6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				report(context, aid+"", "其他", type);
			}
		});
	}




	/**
	 * The four values are put into a map of strings and then turned into a JSON object, so type
	 * goes out as text: 3 is sent as "3". The WaitDialog opened here is closed on both the success
	 * path and the error path.
	 */
	public void report(final Context context, String aid, String content,int type) {
		WaitDialog.waitdialog_nobg(context, "");
		Map<String,String> params = new HashMap<String,String>();
		params.put("aid", aid);
		params.put("uid", SM.spLoadString(context, "uid"));
		params.put("content", content);
		params.put("articaltype", type+"");
		JSONObject jsonObject = new JSONObject(params);
		PostRequest<String> request = OkGo.<String>post(Apisite.artical_report)
				.upJson(jsonObject).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				WaitDialog.waitdialog_close();
				// The toast appears only when JsonUtil.from parses the body without throwing. The
				// parsed code is not checked. On a parse failure the stack trace is printed and no
				// toast appears.
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					SM.toast(context, "感谢您对书窗的支持，我们会及时处理您的举报信息");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Response<String> response) {
				// The default error handling runs first, then the wait dialog closes. The user
				// sees no message.
				super.onError(response);
				WaitDialog.waitdialog_close();
			}
		});
	}
	
	
	/**
	 * Single-method callback that a caller registers through setOndeleteListener.
	 */
	public interface OndeleteListener{
		void ondelete();
	}
}
