package com.telmevo.ui.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TvGuardLoader {

	/**
	 * Copies the asset to path and makes it executable: 1 on success, 0 when the asset is
	 * missing or cannot be written.
	 */
	public static int load(Context context, String asset, String path) {
		// Both streams close before setExecutable runs, so the file is complete when it is marked.
		try (InputStream in = context.getAssets().open(asset);
				OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			return 0;
		}
		// The copy can succeed and still return 0 if the file system refuses the execute bit.
		return new File(path).setExecutable(true) ? 1 : 0;
	}

}
