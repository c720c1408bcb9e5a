// Stand-in for VLC's audio service controller, which cannot be had here: there is no audio
// service to bind, so binding is only recorded.
package org.videolan.vlc.audio;

import android.content.Context;
import android.util.Log;

public class AudioServiceController {

	private static final AudioServiceController instance = new AudioServiceController();

	private boolean bound;

	public static AudioServiceController getInstance() {
		return instance;
	}

	public void bindAudioService(Context context) {
		if (!bound)
			Log.i("VLC", "audio service bound");
		bound = true;
	}
}
