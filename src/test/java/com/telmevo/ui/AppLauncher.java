package com.telmevo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, the Android host here: `mvn -q test -Dtest=AppLauncher`.
 * The launcher intent opens WelcomeActivity; its intent is followed to PlayerActivity, whose
 * visible video surface is created as the system would, and the state reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends PlayerTestBase {

	@Test
	public void launch() throws Exception {
		// The intent the home screen sends for the launcher icon.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
		Intent next = null;
		// Up to 100 rounds. Each sleeps 50 ms of real time so the splash's background threads can
		// finish.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			idle(100);
			next = shadowOf(welcome).getNextStartedActivity();
		}
		// next is still null if the splash never started anything, and this line then throws.
		System.out.println("splash opened: " + next.getComponent().getClassName());

		// The splash's own intent is reused, so its extras reach PlayerActivity.
		activity = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
		createSurfaces();
		idle(3000);

		System.out.println("channel: " + activity.channelInfo.getChannelNumStr() + " "
				+ activity.channelInfo.getChannelName());
		System.out.println("source: " + activity.curSrc.getUrl() + " ("
				+ (activity.useDefaultSurface ? "system MediaPlayer" : "VLC stand-in") + ")");
		System.out.println("player: " + (activity.mediaPlayer.isPlaying() ? "playing " : "stopped ")
				+ activity.mediaPlayer.getVideoWidth() + "x" + activity.mediaPlayer.getVideoHeight());
	}
}
