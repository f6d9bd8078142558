package com.pellevo.bwindow.util.webview;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps the given context so callers can show short toasts through it.
 */
public class WebAppInterface {

	Context mContext;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Context c) {
		mContext = c;
	}

	/** Show a toast with the given text */
	public void showToast(String toast)
	{
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
}
