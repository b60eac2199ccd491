// Stand-in for AnyThink's shown-ad description: it names the placement.
package com.anythink.core.api;

public class ATAdInfo {
	final String placementId;

	public ATAdInfo(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String toString() {
		return "placement " + placementId;
	}
}
