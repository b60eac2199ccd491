// Stand-in for Google sign-in: the signed-in account is kept on this device.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
	public static final String EXTRA_ACCOUNT = "googleSignInAccount";
	static Context device;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		device = activity.getApplicationContext();
		return new GoogleSignInClient(device);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String name = accounts(context).getString(EXTRA_ACCOUNT, null);
		return name == null ? null : new GoogleSignInAccount(name);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		// The account is a bare name read from a string extra, unlike Google's, which reads a full
		// sign-in result with account data.
		String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (name == null) {
			return signInRequired();
		}
		accounts(device).edit().putString(EXTRA_ACCOUNT, name).apply();
		return Tasks.forResult(new GoogleSignInAccount(name));
	}

	static Task<GoogleSignInAccount> signInRequired() {
		return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
	}

	static SharedPreferences accounts(Context context) {
		return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}
}
