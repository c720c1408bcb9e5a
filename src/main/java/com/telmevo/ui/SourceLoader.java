package com.telmevo.ui;

import com.telmevo.ui.config.ModuleInitializer;

/**
 * Hands a playable address to the player that matches the decoder in force.
 */
final class SourceLoader {

	private final PlayerActivity activity;

	SourceLoader(PlayerActivity activity) {
		this.activity = activity;
	}

	void setMediaSource(String uri) {
		// The player is rebuilt only when the decoder in force differs from the kind of the
		// current player.
		if (activity.useDefaultSurface != ModuleInitializer.isHardDecode())
			rebuildPlayer();
		activity.setMediaSource(uri);
	}

	/**
	 * Replaces the player with one for the decoder in force: system (hard) or VLC (soft).
	 */
	void rebuildPlayer() {
		activity.destroyMediaPlayer();
		// The flag changes between destroy and create, so createPlayer builds the matching kind.
		activity.useDefaultSurface = ModuleInitializer.isHardDecode();
		activity.createPlayer();
	}
}
