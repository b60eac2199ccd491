// Stand-in for Facebook's sharer: a share's result.
package com.facebook.share;

public interface Sharer {
	final class Result {
	}
}
