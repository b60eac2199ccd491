/*
 * Drives AppActivity through the public methods Unity calls, then checks the results in the log
 * tags each SDK writes, read back from ShadowLog. Ad and billing callbacks are posted to the main
 * looper, so tests idle it before asserting. Billing tests fill BillingClient.catalogue before
 * start and set payNext to make one flow paid.
 */
package com.jalbenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pushmsg.sypj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own controller and activity.
	 */
	final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
	AppActivity activity;

	/**
	 * setup takes the activity through create to resume. Idling then runs the ad loads posted
	 * during start, so ads count as loaded afterwards.
	 */
	void start() {
		activity = controller.setup().get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Lists what was sent to Unity, read from the Unity log tag, with the receiving object's name
	 * cut off, e.g. callback_failedTransaction x.
	 */
	static String unity() {
		return logs("Unity").toString().replace(UBridge.GAME_OBJECT + " ", "");
	}

	/**
	 * Hands the activity the sign-in request code's result as if the sign-in screen had answered;
	 * passing null sends no account.
	 */
	void signIn(String account) {
		activity.onActivityResult(AppActivity.RC_SIGN_IN, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
	}

	@Test
	public void startSetsUpSdksAndLoadsAds() {
		start();
		assertNotNull(activity.findViewById(R.id.italic));
		assertNotNull(activity.findViewById(R.id.info));
		assertEquals("placeholder-banner", activity.GetMetaString("TOPON_BANNER"));
		assertTrue(activity.isInterstitialAdLoad && activity.isRewardVideoLoad);
		controller.pause();
		assertEquals("[init com.megatouch.shoot deviceType=1, onResume AppActivity, onPause AppActivity]", logs("Umeng").toString());
	}

	@Test
	public void consentScreenShowsForEuTrafficOnly() {
		// Germany is in ATSDK's EU country list and the US is not. The log is cleared between the
		// two starts so the first activity's line can't count for the second.
		Locale.setDefault(Locale.GERMANY);
		start();
		assertTrue(logs("ATSDK").contains("showGdprAuth: consent screen shown"));
		Locale.setDefault(Locale.US);
		ShadowLog.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertFalse(logs("ATSDK").contains("showGdprAuth: consent screen shown"));
	}

	@Test
	public void leaderboardSupportedOnlyWithPlayServices() {
		start();
		assertFalse(activity.IsLeaderboardSupported());
		// Play services count as present only once their package is added to the shadow package
		// manager.
		shadowOf(activity.getPackageManager()).addPackage("com.google.android.gms");
		assertTrue(activity.IsLeaderboardSupported());
	}

	@Test
	public void signInConnectsFromResultAndSilently() {
		start();
		signIn("ann");
		assertNotNull(activity.mLeaderboardsClient);
		// A result without an account leaves the achievements client unset. Pause and resume then
		// sign in silently and set it.
		signIn(null);
		assertNull(activity.mAchievementsClient);
		controller.pause().resume();
		idle();
		assertNotNull(activity.mAchievementsClient);
		activity.Login();
		assertTrue(logs(AppActivity.TAG).contains("isSignedIn : yes"));
	}

	void reportAndShow() {
		activity.ReportScoreToLeaderboard(7, "lb");
		activity.ShowLeaderboard();
		activity.ReportAchievement(1, "a1");
		activity.ShowAchievement();
		idle();
	}

	@Test
	public void leaderboardAndAchievementsOnlyWhenSignedIn() {
		start();
		reportAndShow();
		// Nothing is started before sign-in. Afterwards the score and the unlock reach the Games
		// log, and both UIs are started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		signIn("ann");
		reportAndShow();
		assertEquals("[ann submitScore lb 7, ann unlock a1]", logs("Games").toString());
		assertEquals(AppActivity.RC_ACHIEVEMENT_UI, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(AppActivity.RC_LEADERBOARD_UI, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void bannerGoesTopOrBottomAndHides() {
		start();
		ViewGroup top = activity.findViewById(R.id.italic);
		ViewGroup bottom = activity.findViewById(R.id.info);
		activity.ShowBanner(true, "b");
		assertEquals(1, top.getChildCount());
		activity.HideBanner();
		activity.ShowBanner(false, "b");
		// Showing at the bottom after a hide leaves the top container empty.
		assertEquals(0, top.getChildCount());
		assertEquals(1, bottom.getChildCount());
		activity.HideBanner();
		assertEquals(0, bottom.getChildCount());
	}

	@Test
	public void interstitialShowsHidesAndReloads() {
		start();
		activity.ShowInterstitialAdForTag("i");
		idle();
		assertEquals("[callback_didShowAdWithTag , callback_didHideAdWithTag ]", unity());
		assertTrue(activity.IsInterstitialAdAvailableForTag("i"));
	}

	@Test
	public void rewardedVideoRewardsAndReloads() {
		start();
		activity.ShowIncentivizedAdForTag("r");
		idle();
		assertEquals("[callback_didShowAdWithTag , callback_didCompleteAdWithTag , callback_didHideAdWithTag ]", unity());
		assertTrue(activity.IsIncentivizedAdAvailableForTag("r"));
	}

	@Test
	public void failedLoadRetriesInAMinute() throws Exception {
		// An empty reward placement makes the ad load fail, so the video is neither loaded nor
		// loading. The retry timer, a private field read by reflection, is set.
		shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo("com.megatouch.shoot").applicationInfo.metaData.putString("TOPON_REWARD_VIDEO", "");
		start();
		assertFalse(activity.isRewardVideoLoad || activity.isRewardVideoLoading);
		java.lang.reflect.Field timer = AppActivity.class.getDeclaredField("mRewardVideoLoadTimer");
		timer.setAccessible(true);
		assertNotNull(timer.get(activity));
	}

	@Test
	public void trackReachesEveryAnalyticsSdk() {
		start();
		HashMap<String, String> params = new HashMap<>();
		params.put("level", "3");
		activity.Track("go");
		activity.Track("buy", "coins");
		activity.Track("win", params);
		// subList skips what each SDK logged during start, e.g. Umeng's init and onResume lines.
		assertEquals("[logEvent go, logEvent buy, logEvent win {level=3}]", logs("Flurry").subList(1, 4).toString());
		assertEquals("[onEvent go, onEvent buy coins, onEvent win {level=3}]", logs("Umeng").subList(2, 5).toString());
		assertEquals("[trackEvent go null, trackEvent buy null, trackEvent win {level=3}]", logs("AppsFlyer").subList(4, 7).toString());
		assertEquals("[logEvent go, logEvent buy, logEvent win Bundle[{level=3}]]", logs("Facebook").subList(1, 4).toString());
	}

	@Test
	public void purchaseFailsUnlessPaidAndVerified() throws Exception {
		BillingClient.catalogue.add(new SkuDetails("{productId:gem,type:inapp}"));
		BillingClient.catalogue.add(new SkuDetails("{productId:gem_subs,type:subs}"));
		start();
		// x isn't in the catalogue, and the two buys without payNext are cancelled, so each gives
		// a failure. The paid gem buy fails too, because its purchase is signed 'unsigned'. Never
		// consumed, that purchase stays held, and the expected output has gem failing once more
		// with the sync, before the empty product list.
		activity.RequestBuy("x");
		activity.RequestBuy("gem");
		activity.RequestBuy("gem_subs");
		BillingClient.payNext = true;
		activity.RequestBuy("gem");
		activity.SyncNetIapProducts("x");
		assertEquals("[callback_failedTransaction x, callback_failedTransaction gem, callback_failedTransaction gem_subs, callback_failedTransaction gem, "
				+ "callback_failedTransaction gem, callback_updateProductIdentifiers ]", unity());
		// The subscription's flow is launched with type subs and code 0 before it is cancelled.
		assertTrue(logs("PayHelper").contains("launchBillingFlow gem_subs subs: 0"));
	}

	@Test
	public void syncNetIapProductsListsKnownProducts() throws Exception {
		BillingClient.catalogue.add(new SkuDetails("{productId:c1,type:inapp,price:$1,title:C,description:'1 c'}"));
		BillingClient.catalogue.add(new SkuDetails("{productId:v_subs,type:subs,price:$5,title:V,description:M}"));
		start();
		activity.SyncNetIapProducts("c1#%#v_subs");
		// Each known product comes back as id, price, title and description, each field followed
		// by #%#.
		assertEquals("[callback_updateProductIdentifiers c1#%#$1#%#C#%#1 c#%#v_subs#%#$5#%#V#%#M#%#]", unity());
	}

	/** Answers the share screen with success, cancel and error. */
	Intent share() {
		// All three results answer the same share request. The asserted codes are 1 for success, 3
		// for a plain cancel and 2 for a cancel that carries an error.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "offline"));
		assertEquals("[callback_fbShareResult 1, callback_fbShareResult 3, callback_fbShareResult 2]", unity());
		return request;
	}

	@Test
	public void fbShareImageReportsEachOutcome() {
		start();
		activity.FBShareImage("#win", "/sdcard/shot.png");
		// The file path is sent as a file URI under photos, with the message as the hashtag.
		assertEquals("Bundle[{photos=[file:///sdcard/shot.png], hashtag=#win}]", share().getExtras().toString());
	}

	@Test
	public void fbShareTextSharesStoreLinkAndIgnoresSignIn() {
		start();
		activity.FBShareText("great", "#win");
		// A sign-in result that arrives while the share is open must not be taken as the share's
		// answer.
		signIn(null);
		assertEquals("Bundle[{link=" + activity.getString(R.string.app_rate_url) + ", quote=great, hashtag=#win}]", share().getExtras().toString());
	}
}
