/*
 * Loads the channel list from assets/channels.json with Gson on the first successful load and
 * keeps it in a static field for later calls. Parsing links every channel to its type, gives it a
 * global and a per-type index, and groups channels that share a name. load then returns the
 * channel whose number was saved under last_channel_num in the config prefs, or else the first
 * channel found.
 */
package com.telmevo.ui.util;

import android.content.Context;

import com.google.gson.Gson;
import com.telmevo.app.AppManager;
import com.telmevo.ui.model.ChannelData;
import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.model.ChannelType;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel list shipped in assets/channels.json, parsed once and linked.
 */
public class ChannelStore {

	/**
	 * Null until a parse succeeds; a failed parse leaves it null, so the next load tries again.
	 */
	private static ChannelData data;

	/**
	 * The channel to play at start: the last one played, else the first; null without data.
	 */
	public static synchronized ChannelInfo load() {
		// AppManager.init must have run first, since the context comes from it.
		Context context = AppManager.getInstance().getContext();
		if (data == null) {
			data = parse(context);
		}
		if (data == null || data.getChannelList() == null) {
			return null;
		}
		// When no channel has this number, the loop ends and the first channel is returned.
		int lastNum = new PrefsHelper(context, "config").getInt("last_channel_num");
		ChannelInfo first = null;
		for (ChannelType type : data.getChannelList()) {
			for (ChannelInfo info : type.getChannelInfos()) {
				if (info.getChannelNum() == lastNum) {
					return info;
				}
				if (first == null) {
					first = info;
				}
			}
		}
		return first;
	}

	private static ChannelData parse(Context context) {
		ChannelData parsed;
		// try-with-resources closes the reader, and the asset stream beneath it, on every path.
		try (Reader reader = new InputStreamReader(context.getAssets().open(
				"channels.json"), "UTF-8")) {
			parsed = new Gson().fromJson(reader, ChannelData.class);
		} catch (IOException e) {
			// A missing or unreadable file gives null, which load handles; a Gson syntax error is
			// not an IOException and propagates.
			return null;
		}
		if (parsed != null && parsed.getChannelList() != null) {
			link(parsed.getChannelList());
		}
		return parsed;
	}

	// Sets each type's index and each channel's type, indexes and same-name list.
	private static void link(List<ChannelType> types) {
		Map<String, List<ChannelInfo>> byName = new HashMap<String, List<ChannelInfo>>();
		int index = 0;
		for (int t = 0; t < types.size(); t++) {
			ChannelType type = types.get(t);
			type.setIndex(t);
			List<ChannelInfo> infos = type.getChannelInfos();
			for (int i = 0; i < infos.size(); i++) {
				ChannelInfo info = infos.get(i);
				info.setType(type);
				// index runs across all types: with types of 3 and 2 channels, the second type's
				// channels get 3 and 4, and indexInType 0 and 1.
				info.setIndex(index++);
				info.setIndexInType(i);
				List<ChannelInfo> same = byName.get(info.getChannelName());
				if (same == null) {
					same = new ArrayList<ChannelInfo>();
					byName.put(info.getChannelName(), same);
				}
				same.add(info);
				// All channels with one name share a single list object, so a channel added later
				// also appears in the earlier channels' lists.
				info.setInfos(same);
			}
		}
	}

}
