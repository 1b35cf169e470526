package com.yk.banan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images the older screens keep in the app's files by name (the splash image).
 */
public class ImageUtils {

	/** The image saved under the name, or null. */
	public static Drawable getDrawable(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}

	public static void saveImage(Context context, String name, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
