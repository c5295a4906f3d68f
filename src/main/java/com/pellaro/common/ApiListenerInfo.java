package com.pellaro.common;

public interface ApiListenerInfo {
	/** A LoginMessageinfo after a login, the billno after a pay. */
	void onSuccess(Object obj);
}
