// Stand-in for the maker's common SDK billing result: a response code, 0 = success.
package com.common.android;

public class IapResult {
	static final int OK = 0;
	static final int BILLING_UNAVAILABLE = 3;

	private final int response;

	IapResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public int getResponse() {
		return response;
	}
}
