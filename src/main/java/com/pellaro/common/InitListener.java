/*
 * The game's callback for the outcome of the SDK's init.
 */
package com.pellaro.common;

public interface InitListener {
	void Success(String msg);

	/** Init was refused or the server could not be reached; msg says why. */
	void Fail(String msg);
}
