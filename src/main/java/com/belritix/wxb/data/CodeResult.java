/*
 * Pairs an integer code with an InsuredPerson payload; both are set by the constructor and have no
 * setters.
 */
package com.belritix.wxb.data;

import com.belritix.wxb.model.InsuredPerson;

@SuppressWarnings("UnusedDeclaration")
public class CodeResult {

	private int code;
	private InsuredPerson payload;

	public CodeResult(int code, InsuredPerson payload) {
		this.code = code;
		this.payload = payload;
	}

	public int getCode() {
		return code;
	}

	public InsuredPerson getPayload() {
		return payload;
	}
}
