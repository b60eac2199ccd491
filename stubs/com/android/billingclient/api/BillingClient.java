// Stand-in for Play Billing: it sells only what a test puts in its catalogue, and is paid only when a test says so.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
	public static final List<SkuDetails> catalogue = new ArrayList<>();
	/** Set by a test only: the next billing flow is paid. */
	public static boolean payNext;

	static final BillingResult DONE = new BillingResult(BillingResponseCode.OK);
	final PurchasesUpdatedListener listener;
	final Map<String, Purchase> held = new LinkedHashMap<>();

	BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Answers OK at once on the caller's thread. Play Billing connects to the store and answers
	 * later.
	 */
	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(DONE);
	}

	/**
	 * Answers synchronously from the static catalogue, matching type and id. Play Billing asks the
	 * store and answers later.
	 */
	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> found = new ArrayList<>();
		for (SkuDetails details : catalogue) {
			if (details.json.optString("type").equals(params.type) && params.skus.contains(details.getSku())) {
				found.add(details);
			}
		}
		responseListener.onSkuDetailsResponse(DONE, found);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		// Without payNext, reports a user cancel with a null list to the update listener but still
		// returns OK. Play Billing opens the purchase screen and the user decides.
		if (!payNext) {
			listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
			return DONE;
		}
		payNext = false;
		try {
			// Signs the purchase with the plain string "unsigned", so PayHelper's verify rejects
			// it. Play signs real purchases with the app's key pair.
			Purchase purchase = new Purchase(new JSONObject(params.skuDetails.json.toString()).put("purchaseToken", "token" + System.nanoTime())
					.put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "unsigned");
			// Held purchases are what queryPurchases returns until consumeAsync removes them;
			// acknowledging leaves them held.
			held.put(purchase.getPurchaseToken(), purchase);
			listener.onPurchasesUpdated(DONE, Collections.singletonList(purchase));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return DONE;
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		List<Purchase> list = new ArrayList<>();
		for (Purchase purchase : held.values()) {
			if (purchase.json.optString("type").equals(skuType)) {
				list.add(purchase);
			}
		}
		return new Purchase.PurchasesResult(list);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		held.remove(params.purchaseToken);
		responseListener.onConsumeResponse(DONE, params.purchaseToken);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		responseListener.onAcknowledgePurchaseResponse(DONE);
	}

	public static class Builder {
		PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Builds with no checks. Play Billing's build() throws unless a listener is set and
		 * pending purchases are enabled, and enablePendingPurchases does nothing here.
		 */
		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public interface SkuType {
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
	}
}
