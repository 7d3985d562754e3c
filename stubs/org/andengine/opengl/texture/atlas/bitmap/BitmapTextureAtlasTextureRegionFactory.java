/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions as large as the PNG asset they come from. */
public class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * The atlas and pTextureX, pTextureY are ignored: the region holds only the PNG's size,
	 * whereas AndEngine adds the asset to the atlas at that position.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		final Bitmap bitmap = decode(pContext, pAssetPath);
		return new TextureRegion(bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Likewise ignores the atlas and position; only the tile size, width over columns and height
	 * over rows, is kept.
	 */
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		final Bitmap bitmap = decode(pContext, pAssetPath);
		return new TiledTextureRegion(bitmap.getWidth(), bitmap.getHeight(), pTileColumns, pTileRows);
	}

	private static Bitmap decode(Context pContext, String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalArgumentException("Not an image: " + pAssetPath);
			}
			return bitmap;
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset: " + pAssetPath, e);
		}
	}
}
