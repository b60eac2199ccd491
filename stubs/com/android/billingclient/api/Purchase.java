// Stand-in for a Play Billing purchase: its JSON and signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
	final String originalJson;
	final String signature;
	final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		originalJson = jsonPurchaseInfo;
		this.signature = signature;
		json = new JSONObject(jsonPurchaseInfo);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	/**
	 * Returns the JSON's raw purchaseState, or 0 when it is missing, which differs from PURCHASED.
	 * Play Billing maps the raw state instead, giving PENDING for 4 and PURCHASED otherwise.
	 */
	public int getPurchaseState() {
		return json.optInt("purchaseState");
	}

	public interface PurchaseState {
		int PURCHASED = 1;
	}

	public static class PurchasesResult {
		final List<Purchase> purchases;

		PurchasesResult(List<Purchase> purchases) {
			this.purchases = purchases;
		}

		public List<Purchase> getPurchasesList() {
			return purchases;
		}
	}
}
