/*
 * Each test swaps in NoExit before it runs and restores the earlier manager after, so an exit call
 * turns into a flag and a SecurityException the tests can check.
 */
package com.telmevo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The exit paths end in System.exit(0): a SecurityManager keeps the JVM alive and records that
 * the exit was reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends PlayerTestBase {

	static class NoExit extends SecurityManager {
		/**
		 * Volatile because the exit may be called on a thread other than the test's.
		 */
		volatile boolean exited;

		@Override
		public void checkExit(int status) {
			exited = true;
			throw new SecurityException("System.exit(" + status + ")");
		}

		/**
		 * Allows every other check, so putting back the earlier manager is not refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}

	private final NoExit noExit = new NoExit();
	private SecurityManager previous;

	@Before
	@SuppressWarnings("removal")
	public void keepJvm() {
		previous = System.getSecurityManager();
		System.setSecurityManager(noExit);
	}

	@After
	@SuppressWarnings("removal")
	public void restore() throws InterruptedException {
		// Joining first means a late exit call still meets NoExit rather than the restored
		// manager.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ExitThread)
				t.join();
		System.setSecurityManager(previous);
	}

	@Test
	public void oneBackToastsTwoWithin2sEndAtOnceOnVlc() throws Exception {
		start();
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the activity reads the wall clock
		// More than 2 s after the toast, this counts as a first press again.
		activity.onBackPressed();
		assertFalse(noExit.exited);
		try {
			// The third press comes within 2 s and reaches System.exit on the test thread.
			activity.onBackPressed();
			fail();
		} catch (SecurityException e) {
			assertTrue(noExit.exited);
		}
		assertEquals(View.GONE, activity.vlcSurfaceView.getVisibility());
	}

	@Test
	public void twoBacksOnSopShowTheWatchTimeThenExit() throws Exception {
		start();
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		idle(1500);
		// Real time passes so the shown watch time is at least one second.
		Thread.sleep(1000);
		activity.onBackPressed();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String msg = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(msg, msg.matches("正在退出……\r\n看官本次观看了 [1-9]\\d*秒"));
		assertFalse(noExit.exited);
		// The exit runs after SHOW_MS off the test thread, so no exception reaches here; idle then
		// runs the pending main-looper work.
		Thread.sleep(ExitThread.SHOW_MS + 1000);
		idle(0);
		assertTrue(noExit.exited);
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
