// Stand-in for Facebook's shared photo: where the image is.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto {
	Uri imageUrl;

	public static class Builder {
		final SharePhoto photo = new SharePhoto();

		public Builder setImageUrl(Uri imageUrl) {
			photo.imageUrl = imageUrl;
			return this;
		}

		public SharePhoto build() {
			return photo;
		}
	}
}
