// Stand-in for the ads SDK error codes (only ever logged by the game).
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL,
	NETWORK_FAILURE,
	UNSPECIFIED
}
