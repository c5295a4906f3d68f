/*
 * A pay answer that carries a pay page address and a billno, set through setters only.
 */
package com.pellaro.model;

public class PayMsg extends Msg {
	private String payUrl;
	private String billno;

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}
}
