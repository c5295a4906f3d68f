/*
 * One pay channel in PayConfig's paylist; the tests pass the same paychar text, "alipay", to
 * startCenterToPay.
 */
package com.pellaro.model;

public class PayData {
	private long overdrawn;
	private String paychar;
	private String payname;

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public String getPaychar() {
		return paychar;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}
}
