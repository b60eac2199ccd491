// Stand-in for a Play Billing product: read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	final JSONObject json;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		json = new JSONObject(jsonSkuDetails);
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getPrice() {
		return json.optString("price");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public String getDescription() {
		return json.optString("description");
	}
}
