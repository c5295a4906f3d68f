/*
 * Called by QYTXApi.mexit once the player confirms leaving, with msg "success".
 */
package com.pellaro.common;

public interface ExitListener {
	void ExitSuccess(String msg);
}
