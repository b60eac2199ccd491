// Stand-in for Facebook's link share: the link, its quote and hashtag.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	public static class Builder {
		final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.extras.putParcelable("link", contentUrl);
			return this;
		}

		/**
		 * A null hashtag throws here, while Facebook's builder accepts null.
		 */
		public Builder setShareHashtag(ShareHashtag shareHashtag) {
			content.extras.putString("hashtag", shareHashtag.hashtag);
			return this;
		}

		public Builder setQuote(String quote) {
			content.extras.putString("quote", quote);
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
