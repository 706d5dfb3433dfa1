// Stand-in for Google Play services' location client (it needs the Google Play services app,
// which no machine here has). Connecting always succeeds: the location comes from
// android.location.LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback)
		{
			callbacks.add(callback);
			return this;
		}

		/**
		 * This stub drops the listener, so onConnectionFailed is never called; Play services'
		 * client keeps it and calls it when connecting fails.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			return this;
		}

		public Builder addApi(Object api)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(context, callbacks);
		}
	}

	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable onConnected = this::connected;
	private boolean connected;

	private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks)
	{
		this.context = context;
		this.callbacks = callbacks;
	}

	public Context getContext()
	{
		return context;
	}

	/** Connects on the main looper, then calls each onConnected. */
	public void connect()
	{
		handler.post(onConnected);
	}

	private void connected()
	{
		if (connected)
		{ return; }
		connected = true;
		for (ConnectionCallbacks callback : callbacks)
		{ callback.onConnected(null); }
	}

	public void disconnect()
	{
		handler.removeCallbacks(onConnected);
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}
}
