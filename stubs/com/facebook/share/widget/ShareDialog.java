// Stand-in for Facebook's share dialog: starts a share screen for a result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
	public static final int REQUEST_CODE = 0xFB01;
	final Activity activity;

	public enum Mode {
		AUTOMATIC
	}

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The mode is ignored; Facebook picks native, web or feed sharing from it.
	 */
	public void show(ShareContent content, Mode mode) {
		activity.startActivityForResult(new Intent("com.facebook.share.SHARE").putExtras(content.extras), REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback);
	}
}
