package com.syvetro.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
	private static NetworkUtil		instance;

	private Context					mContext;

	/**
	 * Keeps the application context of the latest call, so a passed Activity is not retained.
	 */
	public static synchronized NetworkUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtil();
		}
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isNetworkOK() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
