// Stand-in for Facebook's hashtag of a share.
package com.facebook.share.model;

public class ShareHashtag {
	String hashtag;

	public static class Builder {
		final ShareHashtag tag = new ShareHashtag();

		public Builder setHashtag(String hashtag) {
			tag.hashtag = hashtag;
			return this;
		}

		public ShareHashtag build() {
			return tag;
		}
	}
}
