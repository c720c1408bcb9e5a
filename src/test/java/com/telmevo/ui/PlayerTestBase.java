/*
 * Shared setup for the player tests. start() fixes the connectivity state, builds and shows
 * PlayerActivity, creates its surfaces and runs pending main-looper work. Tests then read activity
 * and controller and call idle() to let time pass. start() may be called again to replace the
 * activity, and createSurfaces() may be called again after the visible surface changes.
 */
package com.telmevo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/**
 * Starts PlayerActivity as the app does. Robolectric's default network is connected mobile data;
 * start() sets the network of {@link #netType} first (wifi, or -1 for none).
 */
public abstract class PlayerTestBase {

	protected PlayerActivity activity;
	protected ActivityController<PlayerActivity> controller;

	/**
	 * Wifi unless a test changes it before start(); any negative value means no network.
	 */
	protected int netType = ConnectivityManager.TYPE_WIFI;

	protected PlayerActivity start() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how no connection is presented.
		shadowOf(cm).setActiveNetworkInfo(netType < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, netType, 0, true, NetworkInfo.State.CONNECTED));
		controller = Robolectric.buildActivity(PlayerActivity.class).setup();
		activity = controller.get();
		createSurfaces();
		idle(0);
		return activity;
	}

	/** Creates the visible surfaces as the system would. */
	protected void createSurfaces() {
		// Hidden surfaces are skipped. Each callback of a visible surface gets surfaceCreated,
		// then surfaceChanged at 1280x720.
		for (SurfaceView surface : new SurfaceView[] { activity.vlcSurfaceView, activity.defSurfaceView }) {
			if (surface.getVisibility() != View.VISIBLE)
				continue;
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
				cb.surfaceCreated(holder);
				cb.surfaceChanged(holder, 0, 1280, 720);
			}
		}
	}

	protected void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due by then; 0 runs only what
		// is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
