/*
 * Extends the game's order so that one object carries both the order and the pay answer; uid can
 * only be set here.
 */
package com.syrorix.model;

import com.pellaro.model.PaymentInfo;

/** The game's order with what FusionPay answered: who pays it (payself) and where (purl). */
public class RhPymentInfo extends PaymentInfo {
	private String payself;
	private String uid;
	private String purl;

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
