/*
 * Serves one of the activity's two video surfaces: DEF for the system decoder, the other for VLC.
 * When this surface matches the decoder in use, it attaches itself to the player on creation and
 * resizes the video on changes. On destruction it detaches the player's display, but only if that
 * display is this holder.
 */
package com.telmevo.ui;

import android.view.SurfaceHolder;

/**
 * One of PlayerActivity's two surfaces: "VLC" for the soft decoder, "DEF" for the system one.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

	private final PlayerActivity activity;

	private final boolean defSurface;

	SurfaceCallback(PlayerActivity activity, String kind) {
		this.activity = activity;
		// Any kind other than "DEF" marks the VLC surface.
		this.defSurface = "DEF".equals(kind);
	}

	/**
	 * True only when a player exists and its decoder matches this surface, so the other surface's
	 * callbacks leave the player alone.
	 */
	private boolean isInUse() {
		return activity.mediaPlayer != null
				&& activity.useDefaultSurface == defSurface;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (isInUse())
			activity.mediaPlayer.setDisplay(holder);
		// The first surface starts the stored channel.
		if (activity.channelSrcs.isEmpty())
			activity.changeChannel(activity.channelInfo);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (isInUse())
			activity.resizeVideoSurface(activity.mediaPlayer,
					defSurface ? activity.defSurfaceView : activity.vlcSurfaceView);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Checking the holder keeps the unused surface's destruction from clearing the live
		// display.
		if (activity.mediaPlayer != null
				&& activity.mediaPlayer.getDisplay() == holder)
			activity.mediaPlayer.setDisplay(null);
	}
}
