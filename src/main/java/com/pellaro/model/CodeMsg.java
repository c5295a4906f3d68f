/*
 * The answer to an SMS request; the tests pass its code on to register and reset.
 */
package com.pellaro.model;

public class CodeMsg extends Msg {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
