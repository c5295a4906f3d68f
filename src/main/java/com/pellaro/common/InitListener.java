package com.pellaro.common;

public interface InitListener {
	void Success(String msg);
}
