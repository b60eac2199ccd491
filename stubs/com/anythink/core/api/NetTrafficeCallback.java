// Stand-in for AnyThink's EU traffic answer.
package com.anythink.core.api;

public interface NetTrafficeCallback {
	void onResultCallback(boolean isEuTraffic);

	void onErrorCallback(String error);
}
