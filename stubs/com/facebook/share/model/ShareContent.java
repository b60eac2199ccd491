// Stand-in for Facebook's share content: kept as the share screen's extras.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	public final Bundle extras = new Bundle();
}
