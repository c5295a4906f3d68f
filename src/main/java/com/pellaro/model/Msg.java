/*
 * Base of every answer model, which is why CodeMsg, InitMsg, LoginMessage and the pay answers all
 * extend it.
 */
package com.pellaro.model;

/** The result and msg that every server answer carries. */
public class Msg {
	private boolean result;
	private String msg;

	/**
	 * isResult and getResult read the same field; callers and tests use both names.
	 */
	public boolean isResult() {
		return result;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
