// Stand-in for Facebook's callback manager: hands a share result to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook's CallbackManager is an interface whose Factory returns an implementation; here it is a
 * concrete class.
 */
public class CallbackManager {
	public static final String EXTRA_ERROR = "error";
	final Map<Integer, FacebookCallback<Sharer.Result>> callbacks = new HashMap<>();

	public void registerCallback(int requestCode, FacebookCallback<Sharer.Result> callback) {
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
		if (error != null) {
			callback.onError(new FacebookException(error));
		} else if (resultCode == Activity.RESULT_OK) {
			callback.onSuccess(new Sharer.Result());
		} else {
			callback.onCancel();
		}
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
