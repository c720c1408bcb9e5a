/*
 * Starts the app's entry steps under Robolectric and checks their results: startup values and the
 * guard file, the splash timing out into the player, and the decoder default stored on first
 * launch only.
 */
package com.telmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.telmevo.ui.PlayerActivity;
import com.telmevo.ui.StartupThread;
import com.telmevo.ui.WelcomeActivity;
import com.telmevo.ui.config.AppConfig;
import com.telmevo.ui.util.FirstRunTask;
import com.telmevo.ui.util.TvGuardLoader;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private final SharedPreferences setting = app.getSharedPreferences("setting", 0);

	/**
	 * Waits up to 10 s for each live thread of the given class; finished threads are not listed,
	 * so none means no wait.
	 */
	private static void join(Class<?> kind) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (kind.isInstance(t)) {
				t.join(10000);
			}
		}
	}

	private static ActivityController<WelcomeActivity> launch() throws InterruptedException {
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Waits for the launch threads so their preference writes are done before the tests read
		// them.
		join(StartupThread.class);
		join(FirstRunTask.class);
		return c;
	}

	private static void idlePastSplash() {
		// Runs the main looper two seconds ahead, past the splash's delayed start of the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void startRunsEveryStepThenSplashOpensPlayer() throws Exception {
		assertEquals("telmevo", AppConfig.umengChannel);
		assertTrue(ShadowLog.getLogsForTag("TCAgent").get(0).msg.endsWith(" telmevo"));
		join(BackgroundInitTask.class);
		assertTrue(new File(app.getFilesDir(), "tvguard").canExecute());
		// open fails first for a missing asset, so no file is created and load returns 0.
		assertEquals(0, TvGuardLoader.load(app, "missing", app.getFilesDir() + "/missing"));

		WelcomeActivity splash = launch().get();
		// Nothing is started before the looper moves on.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		idlePastSplash();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashClosedEarlyOpensNothing() throws Exception {
		ActivityController<WelcomeActivity> c = launch();
		// Destroyed within the delay, the splash starts nothing once time passes.
		c.pause().stop().destroy();
		idlePastSplash();
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void onlyFirstLaunchStoresDefaultDecoder() throws Exception {
		launch();
		// The -1 default tells a stored 0 from no value; a normal screen stores 0.
		assertEquals(0, setting.getInt("setting_decode", -1));
		setting.edit().putInt("setting_decode", 1).commit();
		// A second launch keeps the stored 1 instead of writing the default again.
		launch();
		assertEquals(1, setting.getInt("setting_decode", -1));
	}

	@Test
	@Config(qualifiers = "large")
	public void firstLaunchOnLargeScreenStoresHardDecoder() throws Exception {
		launch();
		// The large qualifier makes the first run store 1.
		assertEquals(1, setting.getInt("setting_decode", -1));
	}

}
