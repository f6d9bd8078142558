/*
 * Shows a share sheet anchored to the bottom of the screen for a single link, with five platform
 * options, and shares through the Umeng ShareAction API. dialogWithShare wires each option to
 * dismiss the sheet and call doshare with that option's platform constant. doshare builds a UMWeb
 * with a fixed title and thumbnail and uses shareTitle as the description. After a successful
 * share it shows a toast and calls shareFinish. shareFinish sends the stored uid to
 * Apisite.activity_getValue with no wait dialog and nothing shown to the user.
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
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

public class DialogShareCommon{

	/**
	 * context must be an Activity, because it is cast here for the width and in doshare for
	 * sharing. shareUrl and shareTitle pass to every option unchanged.
	 */
	public void dialogWithShare(final Context context, final String shareUrl, final String shareTitle) {
		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_bottom_in);
		window.setBackgroundDrawable(new ColorDrawable());
		View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
		System.out.println("===shareUrl===="+shareUrl);
		// getIdentifier returns 0 when no divider of that name exists, so the view may be null and
		// is only recolored when found.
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
		
		
		// The params come from txy_more but are applied to the root view, which then takes the
		// width SM.getScreamWidth returns.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txy_more.getLayoutParams();
		layoutParams.width = SM.getScreamWidth((Activity) context);
		view.setLayoutParams(layoutParams);

		window.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();

		// Each option dismisses the sheet before sharing, so the share flow starts with the sheet
		// closed.
		share_circle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.WEIXIN_CIRCLE,shareUrl,shareTitle);
			}
		});
		share_wechat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.WEIXIN,shareUrl,shareTitle);
			}
		});
		share_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.QQ,shareUrl,shareTitle);
			}
		});
		share_qqzone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.QZONE,shareUrl,shareTitle);
			}
		});
		share_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doshare(context, SHARE_MEDIA.SINA,shareUrl,shareTitle);
			}
		});
		
	}
	

	public void doshare(final Context context, SHARE_MEDIA platform,String shareUrl,String shareTitle) {
		UMImage thumb = null;
			// The thumbnail is always the bundled share_icon, because this sheet takes no icon
			// argument.
			thumb = new UMImage(context,R.mipmap.share_icon);
		// A blank link falls back to the fixed app page, so the UMWeb always gets a URL.
		if(StringUtil.isBlank(shareUrl)){
			shareUrl = "http://www.share-site.example/app/";
		}
		
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle("书窗");//标题
		web.setThumb(thumb);  //缩略图
		// shareTitle becomes the description, and the title stays the fixed text set above. A
		// blank shareTitle is passed through as it is.
		web.setDescription(shareTitle);//描述
		// Only onResult acts, by showing a toast and then calling shareFinish. The other three
		// callbacks do nothing.
		new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
			}

			@Override
			public void onResult(SHARE_MEDIA arg0) {
				SM.toast(context, "分享成功");
				shareFinish(context);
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
	 * Runs once after each successful share with only the stored uid as a parameter. The reply is
	 * parsed, but its code leads to no action. Errors run only the default handler, and nothing is
	 * shown to the user.
	 */
	private void shareFinish(final Context context) {
		HttpParams params = new HttpParams();
		params.put("uid", SM.spLoadString(context, "uid"),new boolean[0]);
		
		GetRequest<String> request = OkGo.<String>get(Apisite.activity_getValue)
				.params(params).headers(HttpUtil.createHttpHeader(context));
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> arg0) {
				try {
					CommonRes res = JsonUtil.from(arg0.body(), CommonRes.class);
					res.getCode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
			}
		});
	}
	
}
