/*
 * Loads a Drawable from an asset path and closes the stream afterwards; getNinePatchDrawable
 * passes no source name. An IOException gives null, and callers must also allow for null when the
 * image cannot be decoded.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets 读取对话框用图；读不到时返回 null
 */
public class DrawableLoader {
	public static Drawable getNinePatchDrawable(Context context, String assetPath) {
		return getDrawable(context, assetPath, null);
	}

	public static Drawable getDrawable(Context context, String assetPath, String fileName) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				return Drawable.createFromStream(in, fileName);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
