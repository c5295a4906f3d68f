/*
 * A plain holder of an account's uid and session, both kept as text.
 */
package com.syrorix.model;

/** The Xiaomi account that signed in. */
public class Fguser {
	private String uid;
	private String session;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
