package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK's EaseMobException: a failed chat call with its error code.
 */
public class EaseMobException extends Exception {

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
