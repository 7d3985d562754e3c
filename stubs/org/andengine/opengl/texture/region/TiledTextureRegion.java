/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.opengl.texture.region;

/** Tiles are numbered left to right, then top to bottom. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final TextureRegion[] mTiles;

	public TiledTextureRegion(float pWidth, float pHeight, int pColumns, int pRows) {
		final float tileWidth = pWidth / pColumns;
		final float tileHeight = pHeight / pRows;
		mTiles = new TextureRegion[pColumns * pRows];
		for (int i = 0; i < mTiles.length; i++) {
			mTiles[i] = new TextureRegion(tileWidth, tileHeight);
		}
	}

	@Override public int getTileCount() { return mTiles.length; }
	@Override public ITextureRegion getTextureRegion(int pTileIndex) { return mTiles[pTileIndex]; }
	@Override public float getWidth() { return mTiles[0].getWidth(); }
	@Override public float getHeight() { return mTiles[0].getHeight(); }
}
