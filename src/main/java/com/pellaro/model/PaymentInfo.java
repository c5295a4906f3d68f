/*
 * A plain holder for one order. Every field is a String, amount and istest included, so callers
 * pass numbers and flags as text. RhPymentInfo extends it with the fields from the pay answer.
 */
package com.pellaro.model;

/** The order a game asks to pay for. */
public class PaymentInfo {
	/**
	 * The order number the game chose; on a successful pay, the pay listener receives a billno
	 * through QYTXApi.handler.
	 */
	private String billno;
	/**
	 * Text such as "6"; nothing here parses or checks it.
	 */
	private String amount;
	private String extrainfo;
	private String serverid;
	private String istest;
	private String rolename;
	private String rolelevel;
	private String roleid;
	private String agent;
	private String subject;

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
