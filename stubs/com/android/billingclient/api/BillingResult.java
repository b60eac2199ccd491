// Stand-in for Play Billing's answer code.
package com.android.billingclient.api;

public class BillingResult {
	final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getDebugMessage() {
		return "";
	}
}
