package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateStatus: the result codes that
 * UmengUpdateListener.onUpdateReturned receives (No is 1, as ui/UpdateResponseListener reads it).
 */
public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int NoneWifi = 2;
	public static final int Timeout = 3;
}
