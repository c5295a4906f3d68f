/*
 * The answer to a pay-center order: payurl is the page to open and billno is the order's number.
 * In the tests, payurl is the server address plus "/pay?orderid=" and the billno, and mz echoes
 * the amount that was sent, "6".
 */
package com.pellaro.model;

public class MsmPay extends Msg {
	private String payurl;
	private String billno;
	private String mz;
	private String oid;
	private String sessid;
	private String spid;
	private String spurl;
	private String wzm;
	private String sign;

	public String getPayurl() {
		return payurl;
	}

	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getMz() {
		return mz;
	}

	public void setMz(String mz) {
		this.mz = mz;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public void setSpurl(String spurl) {
		this.spurl = spurl;
	}

	public void setWzm(String wzm) {
		this.wzm = wzm;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
