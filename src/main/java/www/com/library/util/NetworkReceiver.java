/*
 * Reports network state changes to one listener by registering for the connectivity-change
 * broadcast. On each broadcast it asks NetworkMonitor whether the network is ready and passes that
 * answer on.
 */
package www.com.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import www.com.library.app.Logger;

public class NetworkReceiver extends BroadcastReceiver {

	private NetWorkListener mCallback;

	private IntentFilter mConnectivityFilter;

	public NetworkReceiver() {
		mConnectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state is checked again on every broadcast, so the listener gets NetworkMonitor's
		// current answer rather than data from the intent.
		boolean ready = NetworkMonitor.isNetworkReady(context);
		if (mCallback != null) {
			mCallback.onNetWorkState(ready);
		}
	}

	/**
	 * The listener passed here replaces any earlier one.
	 */
	public void register(Context context, NetWorkListener callback) {
		if (mConnectivityFilter != null) {
			context.registerReceiver(this, mConnectivityFilter);
		}
        this.mCallback = callback;
	}

	/**
	 * Android throws IllegalArgumentException when a receiver is not registered, so calling this
	 * twice, or before register, only logs.
	 */
	public void unregister(Context context) {
		try {
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			Logger.e(e);
		}
	}

	public interface NetWorkListener {
		public void onNetWorkState(boolean isNetworkReady);
	}

}
