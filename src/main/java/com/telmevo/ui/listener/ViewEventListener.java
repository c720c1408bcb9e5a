/*
 * Receives a UI event as a view, an EventType and an accompanying data object.
 */
package com.telmevo.ui.listener;

import android.view.View;

import com.telmevo.ui.config.EventType;

public interface ViewEventListener {

	boolean onViewEvent(View v, EventType event, Object data);
}
