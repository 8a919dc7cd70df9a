package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocException: a location answer's error (code 0 when
 * there is none).
 */
public class AMapLocException {

	private final int errorCode;
	private final String errorMessage;

	AMapLocException(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
