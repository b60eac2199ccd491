/*
 * Connects a game running in this Android activity to platform services: Google Play Games
 * sign-in, leaderboards and achievements; TopOn banner, interstitial and rewarded video ads;
 * Google Play billing through PayHelper; Facebook sharing; and event tracking sent to Flurry,
 * Umeng, AppsFlyer and Facebook. Init builds the clients and starts the first interstitial and
 * rewarded loads. The override methods answer game requests, and SDK callbacks report back through
 * SendMessageToUnity or UBridge using fixed callback names. Each full-screen ad type uses a loaded
 * flag, a loading flag and an optional retry Timer to decide whether a new load may start. The ad
 * listeners flip those flags and reload after show, close or failure.
 */
package com.jalbenor;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.appsflyer.AppsFlyerLib;
import com.bill.PayHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.megatouch.shoot.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppActivity extends BaseActivity {
	static final String TAG = "loongcheerAppActivity";
	AppEventsLogger logger;
	CallbackManager callbackManager;

	private ATBannerView mBannerAd;
	private FrameLayout mTopBannerContainer;
	private FrameLayout mBottomBannerContainer;
	private ATInterstitial mInterstitialAd;
	private ATRewardVideoAd rewardedVideoAd;

	/**
	 * Interstitial state: the Load flag is true only while a fetched ad is ready to show, and the
	 * Loading flag is true while a load request is in flight. InterstitialAdLoad returns early
	 * when either is set, and the show callback clears the ready flag so the close callback can
	 * fetch the next ad.
	 */
	boolean isInterstitialAdLoad = false;
	boolean isRewardVideoLoad = false;
	boolean isInterstitialAdLoading = false;
	boolean isRewardVideoLoading = false;

	/**
	 * Records which container holds the current banner; LoadBanner sets it on the UI thread.
	 */
	Boolean mIsTopBanner = false;
	/**
	 * Each timer is non-null only while a delayed retry is pending. A non-forced load request
	 * returns while one exists, and a forced one cancels it first, so at most one retry per ad
	 * type is scheduled at a time.
	 */
	private Timer mInterstitialLoadTimer;
	private Timer mRewardVideoLoadTimer;

	/**
	 * Pairs Umeng session tracking with the matching call in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Each return to the foreground retries silent Play Games sign-in. This rebuilds or clears the
	 * leaderboard and achievement clients to match the current account before the game uses them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		signInSilently();
		MobclickAgent.onResume(this);
	}

	/**
	 * Sets up the sign-in client and billing helper first, then the analytics SDKs keyed by
	 * manifest meta-data read through GetMetaString, then the ad SDK. The ad listeners are
	 * attached before the first loadRewardedVideoAd and InterstitialAdLoad calls, so the loaded or
	 * failed result updates the state flags. The banner layout is inflated once and added over the
	 * existing content.
	 */
	@Override
	protected void Init() {
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
		mHelper = new PayHelper();
		// The billing helper gets its public key from manifest meta-data. RequestBuy and
		// SyncNetIapProducts do nothing while mHelper is null.
		mHelper.init(this, GetMetaString("base64PublicKey"));
		//初始化appsflyer
		AppsFlyerLib.getInstance().init(GetMetaString("AF_DEV_KEY"), null, getApplicationContext());
		AppsFlyerLib.getInstance().setCollectIMEI(false);
		AppsFlyerLib.getInstance().setCollectAndroidID(false);
		AppsFlyerLib.getInstance().startTracking(getApplication());
		//初始化友盟
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		// facebook
		AppEventsLogger.activateApp(getApplication());
		// The logger receives every Track event. The callback manager is shared by both share
		// dialogs and is fed from onActivityResult.
		logger = AppEventsLogger.newLogger(this);
		callbackManager = CallbackManager.Factory.create();
		// Flurry
		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10000)
				.withLogLevel(Log.VERBOSE)
				.build(this, GetMetaString("flurryKey"));
		//topon
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// From Android P on, WebView cannot share one data directory across processes. When
			// this code runs in a process other than the main package process, its WebView data
			// directory gets that process name as a suffix.
			String processName = Application.getProcessName();
			if (!getPackageName().equals(processName)) {
				WebView.setDataDirectorySuffix(processName);
			}
		}

		ATSDK.setNetworkLogDebug(false);
		ATSDK.integrationChecking(this);
		// When the ad SDK reports EU traffic and its GDPR data level equals 2, the consent screen
		// is shown; a check error is only logged.
		ATSDK.checkIsEuTraffic(this, new NetTrafficeCallback() {
			@Override
			public void onResultCallback(boolean isEuTraffic) {
				if (isEuTraffic) {
					if(ATSDK.getGDPRDataLevel(AppActivity.this) == 2) {
						ATSDK.showGdprAuth(AppActivity.this);
					}
				}
				Log.i(TAG, "onResultCallback:" + isEuTraffic);
			}

			@Override
			public void onErrorCallback(String error) {
				Log.i(TAG, "onErrorCallback:" + error);
			}
		});
		ATSDK.init(this, GetMetaString("TOPON_APPID"), GetMetaString("TOPON_APPKEY"));

		// A successful load cancels any pending retry timer. A failure clears both flags and
		// schedules a retry after 60 * 1000 = 60000 ms, i.e. one minute. Play start clears the
		// ready flag, and close asks for a forced immediate load of the next ad. Show, hide, click
		// and reward events are forwarded to the game by callback name.
		rewardedVideoAd = new ATRewardVideoAd(this, GetMetaString("TOPON_REWARD_VIDEO"));
		rewardedVideoAd.setAdListener(new ATRewardVideoListener(){
			@Override
			public void onRewardedVideoAdLoaded() {
				Log.i(TAG, "onRewardedVideoAdLoaded");
				isRewardVideoLoad = true;
				isRewardVideoLoading = false;
				if(mRewardVideoLoadTimer != null){
					mRewardVideoLoadTimer.cancel();
					mRewardVideoLoadTimer = null;
				}
			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {
				Log.i(TAG, "onRewardedVideoAdFailed:\n" + adError.getCode() + adError.getDesc() + adError.printStackTrace());
				isRewardVideoLoad = false;
				isRewardVideoLoading = false;
				if(mRewardVideoLoadTimer != null){
					mRewardVideoLoadTimer.cancel();
					mRewardVideoLoadTimer = null;
				}
				// The timer was just cancelled and both flags are false, so this non-forced call
				// always schedules a fresh one-minute retry.
				loadRewardedVideoAd(60 * 1000,false);
			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
				Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
				SendMessageToUnity("callback_didShowAdWithTag","");
				// With the ready flag cleared, a show request during playback starts a load
				// instead of showing this ad again.
				isRewardVideoLoad = false;
			}

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
				Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
				Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo entity) {
				Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
				SendMessageToUnity("callback_didHideAdWithTag","");
				// The loaded callback already cleared the loading flag and play start cleared the
				// ready flag, so this forced call starts the next fetch at once.
				loadRewardedVideoAd(0,true);
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
				Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
				SendMessageToUnity("callback_didClickAdWithTag","");
			}

			@Override
			public void onReward(ATAdInfo entity) {
				Log.d(TAG, "onReward:\n" + entity.toString());
				SendMessageToUnity("callback_didCompleteAdWithTag","");
			}
		});
		loadRewardedVideoAd(0,true);

		// Follows the same flag protocol as the rewarded listener. Failure schedules a one-minute
		// non-forced retry, show clears the ready flag, and close or a video error asks for a
		// forced immediate load.
		mInterstitialAd = new ATInterstitial(this, GetMetaString("TOPON_VIDEO_INTERSTITIAL"));
		mInterstitialAd.setAdListener(new ATInterstitialListener(){
			@Override
			public void onInterstitialAdLoaded() {
				Log.i(TAG, "onInterstitialAdLoaded");
				isInterstitialAdLoad = true;
				isInterstitialAdLoading = false;
			}
			@Override
			public void onInterstitialAdLoadFail(AdError adError) {
				Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace());
				isInterstitialAdLoad = false;
				isInterstitialAdLoading = false;
				if(mInterstitialLoadTimer != null){
					mInterstitialLoadTimer.cancel();
					mInterstitialLoadTimer = null;
				}
				InterstitialAdLoad(60 * 1000,false);
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo entity) {
				Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
				SendMessageToUnity("callback_didClickAdWithTag","");
			}

			@Override
			public void onInterstitialAdShow(ATAdInfo entity) {
				Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
				SendMessageToUnity("callback_didShowAdWithTag","");
				isInterstitialAdLoad = false;
			}

			@Override
			public void onInterstitialAdClose(ATAdInfo entity) {
				Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
				SendMessageToUnity("callback_didHideAdWithTag","");
				InterstitialAdLoad(0,true);
			}

			@Override
			public void onInterstitialAdVideoStart(ATAdInfo entity) {
				Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
			}

			@Override
			public void onInterstitialAdVideoEnd(ATAdInfo entity) {
				Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
			}

			@Override
			public void onInterstitialAdVideoError(AdError adError) {
				Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
				InterstitialAdLoad(0,true);
			}
		});
		InterstitialAdLoad(0,true);

        // The null guard keeps a second Init from inflating another banner layout. The two
        // containers come from that layout's view ids.
        if(mTopBannerContainer == null) {
			RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.banner_layout, null);
			// addContentView layers the banner layout over the activity's existing content rather
			// than replacing it.
			super.addContentView(view,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

			mTopBannerContainer = findViewById(com.pushmsg.sypj.R.id.italic);
			mBottomBannerContainer = findViewById(com.pushmsg.sypj.R.id.info);
		}
	}

	/**
	 * Reads the account cached by Google Sign-In, so no network call is made. Each Play Games
	 * action below checks this before touching a client.
	 */
	boolean isSignedIn() {
		GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
		boolean result = lastSignedInAccount != null;
		Log.d(TAG, "isSignedIn : " + (result ? "yes" : "no"));
		return result;
	}

	/**
	 * The result arrives asynchronously on this activity. Success installs the Play Games clients
	 * and failure nulls them, so callers still null-check the clients.
	 */
	void signInSilently() {
		Log.d(TAG, "signInSilently()");
		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							Log.d(TAG, "signInSilently(): success");
							onConnected(task.getResult());
						} else {
							Log.d(TAG, "signInSilently(): failure", task.getException());
							onDisconnected();
						}
					}
				});
	}

	/**
	 * Both clients are bound to the given account. Until this runs they stay null, and the
	 * leaderboard and achievement methods do nothing.
	 */
	void onConnected(GoogleSignInAccount googleSignInAccount) {
		Log.d(TAG, "onConnected(): connected to Google APIs");
		mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
		mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
	}

	void onDisconnected() {
		mLeaderboardsClient = null;
		mAchievementsClient = null;
		Log.d(TAG, "onDisconnected !");
	}

	/**
	 * Request codes that tag activity results. Only RC_SIGN_IN is matched in onActivityResult; the
	 * other two label the Play Games UI launches.
	 */
	static final int RC_SIGN_IN = 9001;
	static final int RC_ACHIEVEMENT_UI = 9003;
	static final int RC_LEADERBOARD_UI = 9004;

	/**
	 * Sign-in results are decoded here, and other codes go to the base class. The Facebook
	 * callback manager then sees every result, sign-in included, which is how share dialog
	 * outcomes reach their registered callbacks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			} catch (ApiException apiException) {
				onDisconnected();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}

		callbackManager.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public String GetChannel() {
		return "android_googleplay";
	}

	/**
	 * Leaderboards count as supported only when Google Play services report SUCCESS; any other
	 * status returns false.
	 */
	@Override
	public boolean IsLeaderboardSupported() {
		int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		return errorCode == ConnectionResult.SUCCESS;
    }

	@Override
	public boolean IsIapSupported() {
		return true;
	}

	/**
	 * Only checks and logs the cached sign-in state; no interactive sign-in is started here.
	 */
	@Override
	public void Login() {
		isSignedIn();
    }

	/**
	 * Fetches the all-leaderboards intent asynchronously and launches it on success. A failure is
	 * only logged, and nothing happens when signed out or disconnected.
	 */
	@Override
	public void ShowLeaderboard() {

		if (isSignedIn()) {
			if (null != mLeaderboardsClient) {
				mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						Log.d(TAG, "ShowLeaderboard success");
						startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.d(TAG, "ShowLeaderboard failure");
					}
				});
			}
		}
	}

	/**
	 * Submits the score without waiting for a result. The leaderboard string is the leaderboard
	 * id, and nothing reaches the game when signed out or when the client is null.
	 */
	@Override
	public void ReportScoreToLeaderboard(long score, final String leaderboard) {
		if (isSignedIn()) {
			if (null != mLeaderboardsClient) {
				mLeaderboardsClient.submitScore(leaderboard, score);
			}
		}
    }

	@Override
	public void ShowAchievement() {
		if (isSignedIn()) {
			if (null != mAchievementsClient) {
				mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						Log.d(TAG, "ShowAchievements success");
						startActivityForResult(intent, RC_ACHIEVEMENT_UI);
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.d(TAG, "ShowAchievements failure");
					}
				});
			}
		}
	}

	/**
	 * Unlocks by the string id actno once the account is signed in and the achievements client
	 * exists.
	 */
	@Override
	public void ReportAchievement(long achievementId, String actno) {
		if (isSignedIn()) {
			if (null != mAchievementsClient) {
				mAchievementsClient.unlock(actno);
			}
		}
	}

	/**
	 * A banner is created only when none exists. A call while one is showing keeps its current
	 * position even if isTop differs; HideBanner must run first to move it.
	 */
	@Override
	public void ShowBanner(boolean isTop, String unitid) {
		if(mBannerAd == null) {
			LoadBanner(isTop);
		}
	}

	/**
	 * Runs on the UI thread because it detaches views. clean releases the banner, and nulling
	 * mBannerAd lets the next ShowBanner create a fresh one.
	 */
	@Override
	public void HideBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mBannerAd != null) {
					mTopBannerContainer.removeAllViews();
					mBottomBannerContainer.removeAllViews();
					mBannerAd.clean();
					mBannerAd = null;
				}
			}
		});

	}

	/**
	 * Creates the banner view immediately but attaches it through runOnUiThread. Both containers
	 * are emptied first so only one banner is visible. The listener only logs, and the unit id
	 * comes from the TOPON_BANNER meta-data.
	 */
	void LoadBanner(boolean isTop){
		Log.d(TAG, "LoadBanner"+GetMetaString("TOPON_BANNER"));
		mBannerAd = new ATBannerView(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mTopBannerContainer.removeAllViews();
				mBottomBannerContainer.removeAllViews();
				mIsTopBanner = isTop;
				if(mIsTopBanner) {
					mTopBannerContainer.addView(mBannerAd);
				}else{
					mBottomBannerContainer.addView(mBannerAd);
				}
			}
		});
		//banner广告状态回调监听
		mBannerAd.setBannerAdListener(new ATBannerListener(){

			@Override
			public void onBannerLoaded() {
				Log.i("BannerAdActivity", "onBannerLoaded");

			}

			@Override
			public void onBannerFailed(AdError adError) {
				Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());

			}

			@Override
			public void onBannerClicked(ATAdInfo entity) {
				Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());

			}

			@Override
			public void onBannerShow(ATAdInfo entity) {
				Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());


			}

			@Override
			public void onBannerClose(ATAdInfo entity) {
				Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
			}

			@Override
			public void onBannerAutoRefreshed(ATAdInfo entity) {
				Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
			}

			@Override
			public void onBannerAutoRefreshFail(AdError adError) {
				Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
			}
		});

		/** 设置UnitId */
        mBannerAd.setUnitId(GetMetaString("TOPON_BANNER"));

		/** 加载Banner */
                mBannerAd.loadAd();
    }

	/**
	 * Static interstitials share the ad object and state of regular interstitials. When none is
	 * ready, the request becomes a forced immediate load and nothing is shown this time.
	 */
	@Override
	public void ShowStaticInterstitialAdForTag(String unitid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isInterstitialAdLoad) {
					mInterstitialAd.show();
				}else{
					StaticInterstitialAdLoad(0,true);
				}
			}
		});
	}

	/**
	 * Returns the ready flag as it stands now. A load started here finishes asynchronously, so
	 * this call returns false and a later call returns true once the loaded callback has run.
	 */
	@Override
	public boolean IsStaticInterstitialAdAvailableForTag(String unitid) {
		if (!isInterstitialAdLoad) {
			StaticInterstitialAdLoad(0,true);
		}
		return isInterstitialAdLoad;
	}

	void StaticInterstitialAdLoad(int delay, boolean force){
		InterstitialAdLoad(delay, force);
	}

	/**
	 * Load gate for both interstitial kinds. With an ad ready or a load in flight it returns at
	 * once. With a retry timer pending, force true cancels it and loads now, while force false
	 * keeps the pending retry. With no timer, delay 60000 schedules a one-minute timer and delay 0
	 * posts the load to the UI thread.
	 */
	void InterstitialAdLoad(int delay,boolean force){
		if(isInterstitialAdLoading || isInterstitialAdLoad){
			return;
		}
		if(mInterstitialLoadTimer != null) {
			if (force){
				mInterstitialLoadTimer.cancel();
				mInterstitialLoadTimer = null;
			}else{
				return;
			}
		}
		if(delay > 0){
			// Timer runs its task on a background thread, so the load and the loading flag are
			// posted back to the UI thread.
			mInterstitialLoadTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							isInterstitialAdLoading = true;
							RealInterstitialAdLoad();
						}
					});
				}
			};
			mInterstitialLoadTimer.schedule(task,delay);
		}else{
			runOnUiThread(new Runnable() {
				public void run() {
					isInterstitialAdLoading = true;
					RealInterstitialAdLoad();
				}
			});
		}
	}

	/**
	 * The outcome of this fetch comes back through the interstitial listener set in Init.
	 */
	void RealInterstitialAdLoad(){
		mInterstitialAd.load();
	}

	@Override
	public void ShowInterstitialAdForTag(String unitid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isInterstitialAdLoad) {
					mInterstitialAd.show();
				}else{
					InterstitialAdLoad(0,true);
				}
			}
		});
	}

	@Override
	public boolean IsInterstitialAdAvailableForTag(String unitid) {
		if (!isInterstitialAdLoad) {
			InterstitialAdLoad(0,true);
		}
		return isInterstitialAdLoad;
	}

	/**
	 * Shows the rewarded ad only when one is ready. Otherwise it starts a forced load, and the
	 * game gets no show callback for this request.
	 */
	@Override
	public void ShowIncentivizedAdForTag(String unitid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isRewardVideoLoad) {
					rewardedVideoAd.show(AppActivity.this);
				}else{
					loadRewardedVideoAd(0,true);
				}
			}
		});
	}

	@Override
	public void CheckSubscriptionStatus() {
	}

	/**
	 * Same asynchronous pattern as the interstitial check: false now, then true after
	 * onRewardedVideoAdLoaded.
	 */
	@Override
	public boolean IsIncentivizedAdAvailableForTag(String unitid) {
		if(!isRewardVideoLoad){
			loadRewardedVideoAd(0,true);
		}
		return isRewardVideoLoad;
	}

	/**
	 * Same gate as InterstitialAdLoad. The posted runnable also rechecks isRewardVideoLoad, so an
	 * ad that finished loading before a delayed task ran is not fetched again.
	 */
	void loadRewardedVideoAd(int delay, boolean force){
		if(isRewardVideoLoading || isRewardVideoLoad){
			return;
		}
		if(mRewardVideoLoadTimer != null){
			if (force){
				mRewardVideoLoadTimer.cancel();
				mRewardVideoLoadTimer = null;
			}else{
				return;
			}
		}
		if(delay > 0){
			mRewardVideoLoadTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(!isRewardVideoLoad){
								isRewardVideoLoading = true;
								rewardedVideoAd.load();
							}
						}
					});
				}
			};
			mRewardVideoLoadTimer.schedule(task,delay);
		}else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(!isRewardVideoLoad) {
						Log.d(TAG, "rewardedVideoAd load");
						isRewardVideoLoading = true;
						rewardedVideoAd.load();
					}
				}
			});
		}
	}
	//数据分析
	@Override
	public void Track(String event) {
		// Plain events go to all four analytics SDKs without parameters.
		FlurryAgent.logEvent(event);
		MobclickAgent.onEvent(this,event);
		AppsFlyerLib.getInstance().trackEvent(this, event, null);

		logger.logEvent(event);
	}
	@Override
	public void Track(String event,String params) {
		// Only Umeng receives the params string; the other three get the bare event name.
		FlurryAgent.logEvent(event);
		MobclickAgent.onEvent(this,event,params);
		AppsFlyerLib.getInstance().trackEvent(this, event, null);
		logger.logEvent(event);
	}

	@Override
	public void Track(String event, HashMap<String, String> params) {
		FlurryAgent.logEvent(event,params);
		MobclickAgent.onEvent(this,event,params);

		// Parameters are copied into an Object map for AppsFlyer and a string Bundle for the
		// Facebook logger, while Flurry and Umeng take the HashMap directly. params must be
		// non-null because the loop iterates its entries.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry: params.entrySet()) {
			eventValue.put(entry.getKey(),entry.getValue());
			bundle.putString(entry.getKey(),entry.getValue());
		}
		AppsFlyerLib.getInstance().trackEvent(this, event, eventValue);
		logger.logEvent(event, bundle);
	}

	/**
	 * Stays null until Init creates it, which keeps the purchase methods inert before then.
	 */
	private PayHelper mHelper = null;
	//Google 内购
	@Override
	public void RequestBuy(String productId) {
		if(mHelper==null){
			return;
		}

		// An id containing subs anywhere is bought as a subscription, and any other id as a
		// one-time in-app item. For example, gold_subs_month goes as SUBS and gold_pack as INAPP.
		// Any exception while starting the purchase is reported to the game as a failed
		// transaction for that id.
		try {
			Log.d(TAG, "launchPurchaseFlow productID: " + productId);
			if (productId.contains("subs"))
				mHelper.pay(this,productId,BillingClient.SkuType.SUBS);
			else
				mHelper.pay(this,productId,BillingClient.SkuType.INAPP);

		}catch (Exception e)
		{
			Log.e(TAG, "RequestBuy: "+e.getMessage() );
			SendMessageToUnity("callback_failedTransaction",productId);
		}
	}

	@Override
	public void SyncNetIapProducts(String productIds) {
		if(mHelper != null) {

			mHelper.queryPurchases();
			// Product ids arrive joined by #%#, so "a#%#b" becomes the list [a, b]. Purchases are
			// queried first, then SKU details for that list.
			mHelper.queryAllSkuDetails(Arrays.asList(productIds.split("#%#")), new SkuDetailsResponseListener() {
				@Override
				public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {

					Log.d(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode()+",debugMsg: "+billingResult.getDebugMessage());

					// Only an OK response with a non-null list is forwarded; any other result is
					// logged and the game hears nothing.
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&list!=null) {

						// Each SKU adds four #%#-terminated fields in the order id, price, title,
						// description. Two products therefore give eight fields, and the string
						// ends with a separator.
						StringBuilder strProducts = new StringBuilder();
						for (SkuDetails productDetails : list) {
							strProducts.append(productDetails.getSku());
							strProducts.append("#%#");
							strProducts.append(productDetails.getPrice());
							strProducts.append("#%#");
							strProducts.append(productDetails.getTitle());
							strProducts.append("#%#");
							strProducts.append(productDetails.getDescription());
							strProducts.append("#%#");
						}
						// This result goes through UBridge rather than SendMessageToUnity.
						UBridge.SendUnityMessage("callback_updateProductIdentifiers",strProducts.toString());
						Log.d(TAG, "update product "+strProducts.toString());
					}


				}
			});

		}
	}

	//FB content
	@Override
	public void FBShareImage(String message, String filename) {
		// filename must be a full path because it becomes the photo's file URI. message is used as
		// the hashtag, not as post text.
		File dst = new File(filename);
		//filename包含完整路径
		Uri uri = Uri.fromFile(dst);
		SharePhoto photo = new SharePhoto.Builder()
				.setImageUrl(uri)
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.setShareHashtag(new ShareHashtag.Builder()
						.setHashtag(message)
						.build())
				.build();
		// Outcome codes sent to the game are 1 for success, 3 for cancel and 2 for error.
		ShareDialog shareDialog=new ShareDialog(this);
		shareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				SendMessageToUnity("callback_fbShareResult","1");
			}

			@Override
			public void onCancel() {
				SendMessageToUnity("callback_fbShareResult","3");
			}

			@Override
			public void onError(FacebookException error) {
				SendMessageToUnity("callback_fbShareResult","2");
			}
		});
	}

	@Override
	public void FBShareText(String quote, String hashtag) {
		// Shares the app's rate URL from resources as the link, along with the quote and the given
		// hashtag. Outcomes use the same 1, 3 and 2 codes as FBShareImage.
		ShareLinkContent linkContent = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(getString(R.string.app_rate_url)))
				.setShareHashtag(new ShareHashtag.Builder()
						.setHashtag(hashtag)
						.build()
				)
				.setQuote(quote)
				.build();
		ShareDialog shareDialog=new ShareDialog(this);
		shareDialog.show(linkContent,ShareDialog.Mode.AUTOMATIC);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				SendMessageToUnity("callback_fbShareResult","1");
			}

			@Override
			public void onCancel() {
				SendMessageToUnity("callback_fbShareResult","3");
			}

			@Override
			public void onError(FacebookException error) {
				SendMessageToUnity("callback_fbShareResult","2");
			}
		});
	}

	/**
	 * Play Games clients: null until onConnected and reset by onDisconnected; every use is guarded
	 * by isSignedIn and a null check.
	 */
	GoogleSignInClient mGoogleSignInClient=null;
	LeaderboardsClient mLeaderboardsClient=null;
	AchievementsClient mAchievementsClient=null;
}
