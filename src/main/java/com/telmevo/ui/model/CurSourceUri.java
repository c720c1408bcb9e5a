/*
 * Holds the current media URI and works out once, in the constructor, whether it starts with "sop"
 * or "sp".
 */
package com.telmevo.ui.model;

/**
 * 当前媒体源
 * 
 */
public class CurSourceUri {

	private boolean isSopUri;

	private String uri;

	public CurSourceUri(String uri) {
		this.uri = uri;
		this.isSopUri = isSopUri(uri);
	}

	public static boolean isSopUri(String uri) {
		return uri != null && (uri.startsWith("sop") || uri.startsWith("sp"));
	}

	public boolean isSame(String uri) {
		// A null stored uri never matches anything, not even a null argument.
		return this.uri != null && this.uri.equals(uri);
	}

	public boolean isSopUri() {
		return isSopUri;
	}

}
