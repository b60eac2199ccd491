// Stand-in for Play Games leaderboards: scores are logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
	final GoogleSignInAccount account;

	LeaderboardsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/**
	 * Only logs; Play Games would send the score to the leaderboard.
	 */
	public void submitScore(String leaderboardId, long score) {
		Log.i("Games", account + " submitScore " + leaderboardId + " " + score);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
	}
}
