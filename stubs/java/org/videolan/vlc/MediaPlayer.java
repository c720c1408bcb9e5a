// Stand-in for the VLC media player, a renderer that cannot be had here. It opens, decodes and
// draws nothing. For a source it can open it reports on the main looper: opening, buffering in
// steps up to 100 %, a nominal video size, playing, then position ticks until stopped. An empty
// source, or a file: source that does not exist, reports an error instead.
package org.videolan.vlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class MediaPlayer implements Runnable {

	public static final int OPENING = 0, BUFFERING = 1, VOUT = 2, PLAYING = 3,
			TIME_CHANGED = 4, ERROR = 5;

	public interface EventListener {
		void onEvent(int event, long value);
	}

	private static final int STEP_MS = 100, TICK_MS = 500;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private EventListener listener;

	private String media;

	private int state = -1;

	private long value;

	public void setEventListener(EventListener l) {
		listener = l;
	}

	public void setMedia(String uri) {
		stop();
		media = uri;
	}

	public void play() {
		if (state < 0) {
			state = OPENING;
			handler.post(this);
		}
	}

	public void stop() {
		handler.removeCallbacks(this);
		state = -1;
	}

	public void release() {
		stop();
		listener = null;
	}

	public boolean isPlaying() {
		return state == TIME_CHANGED;
	}

	/**
	 * Fixed at 640x360 once past VOUT, unlike VLC, which gives the decoded video's size.
	 */
	public int getVideoWidth() {
		return state > VOUT ? 640 : 0;
	}

	public int getVideoHeight() {
		return state > VOUT ? 360 : 0;
	}

	private boolean canOpen() {
		if (media == null || media.length() == 0)
			return false;
		return !media.startsWith("file:")
				|| new File(Uri.parse(media).getPath()).exists();
	}

	@Override
	public void run() {
		int event = state;
		long delay = STEP_MS;
		switch (state) {
		case OPENING:
			if (!canOpen()) {
				event = ERROR;
				state = -1;
				break;
			}
			value = 0;
			state = BUFFERING;
			break;
		case BUFFERING:
			if (value >= 100)
				state = VOUT;
			break;
		case VOUT:
			state = PLAYING;
			break;
		case PLAYING:
			value = 0;
			state = TIME_CHANGED;
			break;
		default:
			delay = TICK_MS;
			break;
		}
		if (state >= 0)
			handler.postDelayed(this, delay);
		if (listener != null)
			listener.onEvent(event, value);
		if (event == BUFFERING && value < 100)
			value += 25;
		else if (event == TIME_CHANGED)
			value += TICK_MS;
	}
}
