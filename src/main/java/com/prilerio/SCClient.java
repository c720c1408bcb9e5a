/*
 * Connects Java code to a native library named "sc". The public methods log and pass start, stop,
 * state, init and uninit straight to matching native functions, returning their integer results
 * unchanged. The native side reports back through onScEvent, which logs the event and relays codes
 * 1 and 2 to the registered listener.
 */
package com.prilerio;

import android.util.Log;

public class SCClient {
private OnSCClientListener listener;	
	
// Invoked from the native library to report state changes.
private void onScEvent(int type, int desc) {
		
		// desc is used as an index here, so values outside 0 to 2 throw before any listener is
		// notified.
		String[] stateStr = new String[]{"null", "Started", "Stopped"};
		
		Log.d("SCClient", "onScEvent " + String.format("%d: %s", type, stateStr[desc]));
		
		if(listener != null){
			// Code 1 maps to onStarted and 2 to onStopped; 0 is only logged.
			switch (desc) {
			case 1:
				listener.onStarted();
				break;
			case 2:
				listener.onStopped();
				break;
			default:
				break;
			}
		}
	}
	
	static {
		// Runs once when the class is first initialized, so the native methods are bound before
		// any instance can call them.
		System.loadLibrary("sc");
	}
	
	protected native void ScInit();
	
	protected native void ScUnInit();
	
	protected native int ScStart(String transferId, int scType, int scPort, String extra);
	
	protected native int ScStop(int scId);
	
	protected native int ScState(int scId, int getInfo);

	public void init() {
		Log.d("SCClient", "init()");
		ScInit();
	}
	
	public void setOnSCClientListener(OnSCClientListener listener){
		// Passing null stops relaying events, though they are still logged.
		this.listener = listener;
	}
	
	public int start(String transferId, int scType, int scPort, String extra) {
		Log.d("SCClient", scPort + " starting");
		return ScStart(transferId, scType, scPort, extra);
	}
	
	public int state(int scId, int getInfo) {
		return ScState(scId, getInfo);
	}
	
	public int stop(int scId) {
		Log.d("SCClient", scId + " stopping");
		return ScStop(scId);
	}

	public void uninit() {
		Log.d("SCClient", "uninit()");
		ScUnInit();
	}

	public interface OnSCClientListener {
		
		void onStarted();
		
		void onStopped();
	}
}
