/*
 * Shows a share sheet anchored to the bottom of the screen for one item and carries out whichever
 * option is tapped. The options are sharing a web link to one of five platforms, opening the
 * report sheet, deleting the item, or marking it special. dialogWithShare sets which options are
 * visible from stored values, then wires each option to dismiss the sheet and call doshare,
 * DialogReport, deleteDiary or deleteCircle, or doSpecial. doshare fills a UMWeb with defaults for
 * any blank field and, after a successful share, calls shareAddScore. The four request methods
 * share one pattern: open WaitDialog, send a GET with HttpUtil headers, close WaitDialog in both
 * callbacks, then show a toast or notify the listener from the parsed CommonRes.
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

public class DialogShare {
	/**
	 * deleteCircle and deleteDiary call this when the server returns code 0, so it must be set
	 * before a delete option can be tapped.
	 */
	OndeleteListener ondeleteListener;
	public OndeleteListener getOndeleteListener() {
		return ondeleteListener;
	}

	public void setOndeleteListener(OndeleteListener ondeleteListener) {
		this.ondeleteListener = ondeleteListener;
	}

	/**
	 * userid only decides whether the delete option shows. context must be an Activity, because it
	 * is cast here and again in doshare.
	 */
	public void dialogWithShare(final Context context, final int aid, long userid,final int type, final String shareUrl, final String info,
			final String shareTitle, final String shareIcon) {
		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_bottom_in);
		window.setBackgroundDrawable(new ColorDrawable());
		View view = LayoutInflater.from(context).inflate(R.layout.pop_share_common, null);
		System.out.println("===shareUrl===="+shareUrl);
		int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		TextView txy_more = (TextView) view.findViewById(R.id.txy_more);
		TextView share_circle = (TextView) view.findViewById(R.id.share_circle);
		TextView share_wechat = (TextView) view.findViewById(R.id.share_wechat);
		TextView share_qq = (TextView) view.findViewById(R.id.share_qq);
		TextView share_qqzone = (TextView) view.findViewById(R.id.share_qqzone);
		TextView share_sina = (TextView) view.findViewById(R.id.share_sina);

		TextView share_delete = (TextView) view.findViewById(R.id.share_delete);
		TextView share_report = (TextView) view.findViewById(R.id.share_report);
		TextView share_special = (TextView) view.findViewById(R.id.share_special);
		// The comparison is on text: userid 42 becomes "42", which must equal the stored uid
		// string exactly. INVISIBLE keeps the option's space in the row, unlike GONE.
		if(!SM.spLoadString(context, "uid").equals(userid+"")){
			share_delete.setVisibility(View.INVISIBLE);
		}
		// The special option shows only when the stored isTeacher value is exactly 1. Every other
		// value, 0 included, hides it.
		if(SM.spLoadInt(context, "isTeacher")==1){
			share_special.setVisibility(View.VISIBLE);
		}else {
			share_special.setVisibility(View.INVISIBLE);
		}
		
		// The params are taken from txy_more but applied to the root view, so the root takes the
		// width that SM.getScreamWidth returns.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txy_more.getLayoutParams();
		layoutParams.width = SM.getScreamWidth((Activity) context);
		view.setLayoutParams(layoutParams);

		window.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();

		// Each platform option dismisses the sheet, then passes the caller's link fields
		// unchanged. Blank fields are filled in doshare.
		share_circle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.WEIXIN_CIRCLE,shareUrl,info,shareTitle,shareIcon);
			}
		});
		share_wechat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.WEIXIN,shareUrl,info,shareTitle,shareIcon);
			}
		});
		share_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.QQ,shareUrl,info,shareTitle,shareIcon);
			}
		});
		share_qqzone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.QZONE,shareUrl,info,shareTitle,shareIcon);
			}
		});
		share_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.SINA,shareUrl,info,shareTitle,shareIcon);
			}
		});
		
		// This sheet is dismissed before a new DialogReport opens with the same aid and type, so
		// the two sheets never stack.
		share_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DialogReport dialogShare = new DialogReport();
				dialogShare.dialogWithReport(context, aid,type);
			}
		});
		share_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// type 5 sends the id as did to deleteDiary. Any other type sends it as aid to
				// deleteCircle.
				if(type==5){
					deleteDiary(context, aid+"");
				}else {
					deleteCircle(context, aid+"");
				}
				
			}
		});
		share_special.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doSpecial(context, aid+"",type);
			}
		});
		
	}

	/**
	 * Each blank field gets a default. A missing icon uses the bundled share_icon, a missing URL
	 * uses the fixed app page, and a missing title or description uses fixed text. A non-blank
	 * icon is treated as a path: "a.jpg" becomes common_url + "a.jpg" followed by the fixed query
	 * suffix.
	 */
	public void doshare(final Context context, SHARE_MEDIA platform,String shareUrl,String info,String shareTitle,String shareIcon) {
		UMImage thumb = null;
		if(StringUtil.isBlank(shareIcon)){
			thumb = new UMImage(context,R.mipmap.share_icon);
		}else{
			thumb = new UMImage(context, CommonData.common_url+shareIcon+"?imageView2/1/w/100/h/100");
		}
	
		if(StringUtil.isBlank(shareUrl)){
			shareUrl = "http://www.share-site.example/app/";
		}
		
		UMWeb web = new UMWeb(shareUrl);
		if(StringUtil.isBlank(shareTitle)){
			web.setTitle("书窗");//标题
		}else {
			web.setTitle(shareTitle);
		}
		web.setThumb(thumb);  //缩略图
		if(StringUtil.isBlank(info)){
			web.setDescription("即使没有诗与远方，还有书窗");//描述
		}else {
			web.setDescription(info);
		}
		// Only onResult acts: it shows a toast and then calls shareAddScore. onStart, onError and
		// onCancel do nothing.
		new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
			}

			@Override
			public void onResult(SHARE_MEDIA arg0) {
				SM.toast(context, "分享成功");
				shareAddScore(context);
			}

			@Override
			public void onError(SHARE_MEDIA arg0, Throwable arg1) {

			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
			}
		}).share();
	}
	
	

	/**
	 * Sends aid and the stored uid as query parameters. Code 0 calls the listener, and any other
	 * code shows the server's message as a toast. If parsing throws, only the stack trace is
	 * printed.
	 */
	public void deleteCircle(final Context context,String aid) {
		WaitDialog.waitdialog_nobg(context, "");
		HttpParams params = new HttpParams();
		params.put("aid", aid,new boolean[0]);
		params.put("uid", SM.spLoadString(context, "uid"),new boolean[0]);
		GetRequest<String> request = OkGo.<String>get(Apisite.artical_deleteArtical).params(params).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				WaitDialog.waitdialog_close();
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					if(res.getCode() == 0){
						ondeleteListener.ondelete();
					}else {
						SM.toast(context, res.getMsg());
					}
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
	 * Same flow as deleteCircle, but it calls user_deleteUserLog and names the id did.
	 */
	public void deleteDiary(final Context context,String did) {
		WaitDialog.waitdialog_nobg(context, "");
		HttpParams params = new HttpParams();
		params.put("did", did,new boolean[0]);
		params.put("uid", SM.spLoadString(context, "uid"),new boolean[0]);
		GetRequest<String> request = OkGo.<String>get(Apisite.user_deleteUserLog).params(params).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				WaitDialog.waitdialog_close();
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					if(res.getCode() == 0){
						ondeleteListener.ondelete();
					}else {
						SM.toast(context, res.getMsg());
					}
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
	 * Sends aid and the int type with no uid. The server's message is shown as a toast whatever
	 * the code.
	 */
	public void doSpecial(final Context context,String aid,int type) {
		WaitDialog.waitdialog_nobg(context, "");
		HttpParams params = new HttpParams();
		params.put("aid", aid,new boolean[0]);
		params.put("type", type,new boolean[0]);
		GetRequest<String> request = OkGo.<String>get(Apisite.user_recommend)
				.params(params).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				WaitDialog.waitdialog_close();
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					SM.toast(context, res.getMsg());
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
	 * Runs only from onResult after a successful share. It sends the stored uid and shows the
	 * returned message as a toast whatever its code.
	 */
	public void shareAddScore(final Context context) {
		WaitDialog.waitdialog_nobg(context, "");
		HttpParams params = new HttpParams();
		params.put("uid", SM.spLoadString(context, "uid"),new boolean[0]);
		GetRequest<String> request = OkGo.<String>get(Apisite.user_thirdShare)
				.params(params).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				WaitDialog.waitdialog_close();
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					SM.toast(context, res.getMsg());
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
	 * Single-method callback that the delete requests invoke after the server returns code 0.
	 */
	public interface OndeleteListener{
		void ondelete();
	}
}
