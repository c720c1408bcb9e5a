/*
 * Checks ChannelStore.load on the shipped channel list. The channels of a type form a ring linked
 * by pre and next, with indexes matching list positions, and a channel's infos list joins its
 * entries across types. It also checks that the start channel follows last_channel_num in the
 * config preferences.
 */
package com.telmevo.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telmevo.ui.model.ChannelInfo;
import com.telmevo.ui.model.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {

	@Test
	public void shippedListLoadsLinkedFromFirstChannel() {
		ChannelInfo first = ChannelStore.load();
		ChannelType type = first.getType();
		assertSame(first, type.getChannelInfos().get(0));
		assertEquals(0, type.getIndex());
		assertTrue(type.getChannelInfos().size() > 8);
		ChannelInfo last = first.getPre();
		// The first channel's pre is the last of its type, whose index equals its position, and
		// that channel's next wraps back to the first.
		assertEquals(type.getChannelInfos().size() - 1, last.getIndexInType());
		assertEquals(last.getIndexInType(), last.getIndex());
		assertSame(first, last.getNext());

		// The first channel appears in two types: its twin shares the same infos list and sits in
		// a later type with a higher overall index.
		assertEquals(2, first.getInfos().size());
		ChannelInfo twin = first.getInfos().get(1);
		assertSame(first.getInfos(), twin.getInfos());
		assertNotSame(type, twin.getType());
		assertSame(twin, twin.getType().getChannelInfos().get(twin.getIndexInType()));
		assertTrue(twin.getType().getIndex() > 0 && twin.getIndex() > last.getIndex());
	}

	@Test
	public void startChannelIsLastPlayedElseFirst() {
		PrefsHelper config = new PrefsHelper(RuntimeEnvironment.getApplication(), "config");
		ChannelInfo first = ChannelStore.load();
		ChannelInfo twin = first.getInfos().get(1);
		config.putInt("last_channel_num", twin.getChannelNum());
		assertSame(twin, ChannelStore.load());
		// An unknown channel number falls back to the first channel.
		config.putInt("last_channel_num", 999);
		assertSame(first, ChannelStore.load());
	}

}
