package com.syrorix.sdk;

/**
 * Public static fields, so any class may read or overwrite them at runtime.
 */
public class MiApp {
	/*
	 * 此处需要开发者使用在小米游戏中心申请的 AppID和 AppKey 进行替换。
	 */
	public static String AppID = "YOUR_MI_APP_ID";
	public static String AppKEY = "YOUR_MI_APP_KEY";

}
