/*
 * Creates a texture region sized to an asset image by reading only the image header, so no pixels
 * are decoded. The asset path is assetBasePath plus the name, so setAssetBasePath has to be called
 * before any asset in a subfolder is requested.
 */
package com.melsavan.carracing.customs;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Makes a region of the atlas at (x, y) as large as the image.
 */
public class MyTextureRegionFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas,
			Context context, String name, int x, int y) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
		// outHeight.
		bounds.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetBasePath + name)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (final IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so callers need no
			// throws clause.
			throw new IllegalArgumentException(e);
		}
		return new TextureRegion(atlas, x, y, bounds.outWidth,
				bounds.outHeight);
	}
}
