// Stand-in for Facebook's photo share: the photos and the hashtag.
package com.facebook.share.model;

import android.net.Uri;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareContent {
	final ArrayList<Uri> photos = new ArrayList<>();

	public static class Builder {
		final SharePhotoContent content = new SharePhotoContent();

		public Builder addPhoto(SharePhoto photo) {
			// Keeps only the image URL; Facebook keeps the whole SharePhoto.
			content.photos.add(photo.imageUrl);
			content.extras.putParcelableArrayList("photos", content.photos);
			return this;
		}

		public Builder setShareHashtag(ShareHashtag shareHashtag) {
			content.extras.putString("hashtag", shareHashtag.hashtag);
			return this;
		}

		public SharePhotoContent build() {
			return content;
		}
	}
}
