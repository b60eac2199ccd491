/*
 * Connects to Play Billing and routes its purchases to Unity. init must run first, since every
 * other call goes through mBillingClient, which reports back to this object. pay looks up the
 * product and opens the billing flow, and the flow's purchases return through onPurchasesUpdated.
 * queryPurchases sends purchases the store already holds through the same handlePurchase. That
 * step acknowledges subscriptions, consumes everything else and tells Unity, or reports
 * callback_failedTransaction with the product id.
 */
package com.bill;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.*;
import com.jalbenor.UBridge;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Google Play purchases: only one signed with the game's key completes. */
public class PayHelper implements PurchasesUpdatedListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener, BillingClientStateListener {
	static final String TAG = "PayHelper";
	private BillingClient mBillingClient;
	private String mBase64PublicKey;
	/**
	 * Product id and type from the latest pay call, read back by onPurchasesUpdated. A second pay
	 * before the first answer overwrites both, so later failures and purchases use the second
	 * product.
	 */
	private String mPayingId;
	private String mPayingType;

	public void init(Activity activity, String base64PublicKey) {
		mBase64PublicKey = base64PublicKey;
		mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		mBillingClient.startConnection(this);
	}

	/**
	 * Starts the subscription query only after the in-app query answers. The listener then gets
	 * both lists joined, in-app first, with the subscription query's result code, and a null list
	 * adds nothing. E.g. ids [c1, v_subs], where c1 is in-app and v_subs a subscription, gives
	 * [c1, v_subs].
	 */
	public void queryAllSkuDetails(final List<String> ids, final SkuDetailsResponseListener listener) {
		querySkuDetails(ids, BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> inapp) {
				querySkuDetails(ids, BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> subs) {
						List<SkuDetails> all = new ArrayList<>();
						if (inapp != null) {
							all.addAll(inapp);
						}
						if (subs != null) {
							all.addAll(subs);
						}
						listener.onSkuDetailsResponse(billingResult, all);
					}
				});
			}
		});
	}

	void querySkuDetails(List<String> ids, String skuType, SkuDetailsResponseListener listener) {
		mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(ids).setType(skuType).build(), listener);
	}

	/**
	 * Stores the product before querying so onPurchasesUpdated can name it. An unknown product
	 * fails at once, and launchBillingFlow's own code is only logged, so the outcome reaches Unity
	 * through onPurchasesUpdated.
	 */
	public void pay(final Activity activity, final String productId, final String skuType) {
		mPayingId = productId;
		mPayingType = skuType;
		querySkuDetails(Collections.singletonList(productId), skuType, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				if (list == null || list.isEmpty()) {
					UBridge.SendUnityMessage("callback_failedTransaction", productId);
					return;
				}
				BillingResult result = mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
				Log.d(TAG, "launchBillingFlow " + productId + " " + skuType + ": " + result.getResponseCode());
			}
		});
	}

	/**
	 * Passes each query's type along, which decides whether handlePurchase acknowledges or
	 * consumes. A null list is skipped by the loop guard.
	 */
	public void queryPurchases() {
		for (String skuType : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
			List<Purchase> purchases = mBillingClient.queryPurchases(skuType).getPurchasesList();
			for (int i = 0; purchases != null && i < purchases.size(); i++) {
				handlePurchase(purchases.get(i), skuType);
			}
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Any code other than OK, including a user cancel, or a null list sends one failure for
		// mPayingId. An OK list is handled with mPayingType rather than each purchase's own type.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
			UBridge.SendUnityMessage("callback_failedTransaction", mPayingId);
			return;
		}
		for (Purchase purchase : purchases) {
			handlePurchase(purchase, mPayingType);
		}
	}

	void handlePurchase(Purchase purchase, String skuType) {
		// Any state other than PURCHASED, such as a pending purchase, returns without telling
		// Unity.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}
		if (!verify(purchase.getOriginalJson(), purchase.getSignature())) {
			UBridge.SendUnityMessage("callback_failedTransaction", purchase.getSku());
			return;
		}
		if (BillingClient.SkuType.SUBS.equals(skuType)) {
			mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
		} else {
			mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
		}
		// Sent as soon as acknowledge or consume has started, without waiting for the answer; the
		// listeners below only log it.
		UBridge.SendUnityMessage("callback_completeTransaction", purchase.getSku());
	}

	/**
	 * Checks a SHA1withRSA signature over the JSON's bytes, in the platform default charset,
	 * against the Base64 X.509 key given to init. A null or malformed key or signature, like any
	 * other exception, gives false.
	 */
	boolean verify(String originalJson, String signature) {
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mBase64PublicKey, Base64.DEFAULT))));
			verifier.update(originalJson.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "verify: " + e);
			return false;
		}
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
	}

	@Override
	public void onBillingServiceDisconnected() {
		Log.d(TAG, "onBillingServiceDisconnected");
	}

	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		Log.d(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		Log.d(TAG, "onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
	}
}
