package com.telmevo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/**
 * Starts the app on Robolectric, the Android host here: `mvn -q test -Dtest=AppLauncher`.
 * The launcher intent opens WelcomeActivity; its intent is followed to PlayerActivity, whose
 * visible video surface is created as the system would, and the state reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(welcome).getNextStartedActivity();
		}
		System.out.println("splash opened: " + next.getComponent().getClassName());

		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
		for (SurfaceView surface : new SurfaceView[] { player.vlcSurfaceView, player.defSurfaceView }) {
			if (surface.getVisibility() != View.VISIBLE)
				continue;
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
				cb.surfaceCreated(holder);
				cb.surfaceChanged(holder, 0, 1280, 720);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		System.out.println("channel: " + player.channelInfo.getChannelNumStr() + " "
				+ player.channelInfo.getChannelName());
		System.out.println("source: " + player.curSrc.getUrl() + " ("
				+ (player.useDefaultSurface ? "system MediaPlayer" : "VLC stand-in") + ")");
		System.out.println("player: " + (player.mediaPlayer.isPlaying() ? "playing " : "stopped ")
				+ player.mediaPlayer.getVideoWidth() + "x" + player.mediaPlayer.getVideoHeight());
	}
}
