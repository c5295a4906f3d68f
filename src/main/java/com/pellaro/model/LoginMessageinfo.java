/*
 * Unlike Msg, its result is a String, so the game compares text rather than a boolean. A what-1
 * message on QYTXApi.handler delivers one of these to Fgysdk.mListener.
 */
package com.pellaro.model;

/** What a login hands the game: result "success" or "fail", with the user's uid and tokens. */
public class LoginMessageinfo {
	private String msg;
	private String result;
	private String time;
	private String gametoken;
	private String uid;
	private String sessid;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
