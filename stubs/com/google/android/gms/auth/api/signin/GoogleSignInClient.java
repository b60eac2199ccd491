// Stand-in for Google's sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	final Context context;

	GoogleSignInClient(Context context) {
		this.context = context;
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		// Stored account only; Google's may refresh it online.
		return account != null ? Tasks.forResult(account) : GoogleSignIn.signInRequired();
	}
}
