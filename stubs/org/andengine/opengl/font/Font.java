/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.opengl.font;

import java.nio.ByteBuffer;

/**
 * A TrueType font at a size. Text is measured from the font file's own glyph advances and line
 * metrics (tables cmap, hmtx, hhea and head), so sizes do not depend on the host's graphics; no
 * glyph texture is built.
 */
public class Font implements IFont {
	private final ByteBuffer mData;
	private final float mScale;
	private final int mCmap, mHmtx, mNumberOfHMetrics;
	private final float mLineHeight;

	public Font(byte[] pTrueTypeData, float pSize) {
		mData = ByteBuffer.wrap(pTrueTypeData);
		final int head = table("head"), hhea = table("hhea");
		mScale = pSize / mData.getChar(head + 18);
		mLineHeight = (float) Math.ceil((mData.getShort(hhea + 4) - mData.getShort(hhea + 6) + mData.getShort(hhea + 8)) * mScale);
		mNumberOfHMetrics = mData.getChar(hhea + 34);
		mHmtx = table("hmtx");
		mCmap = unicodeSubtable(table("cmap"));
	}

	public void load() {
	}

	public void prepareLetters(char... pCharacters) {
	}

	@Override
	public float measureText(String pLine) {
		float width = 0;
		for (int i = 0; i < pLine.length(); i++) {
			final int glyph = Math.min(glyph(pLine.charAt(i)), mNumberOfHMetrics - 1);
			width += mData.getChar(mHmtx + 4 * glyph);
		}
		return width * mScale;
	}

	@Override
	public float getLineHeight() {
		return mLineHeight;
	}

	private int table(String pTag) {
		for (int i = 0, n = mData.getChar(4); i < n; i++) {
			final int record = 12 + 16 * i;
			if (pTag.equals(new String(mData.array(), record, 4, java.nio.charset.StandardCharsets.US_ASCII))) {
				return mData.getInt(record + 8);
			}
		}
		throw new IllegalArgumentException("No " + pTag + " table in the font.");
	}

	/** The format 4 subtable that maps Unicode (platform 3 encoding 1, or platform 0). */
	private int unicodeSubtable(int pCmap) {
		for (int i = 0, n = mData.getChar(pCmap + 2); i < n; i++) {
			final int record = pCmap + 4 + 8 * i;
			final int platform = mData.getChar(record), encoding = mData.getChar(record + 2);
			final int subtable = pCmap + mData.getInt(record + 4);
			if ((platform == 3 && encoding == 1 || platform == 0) && mData.getChar(subtable) == 4) {
				return subtable;
			}
		}
		throw new IllegalArgumentException("No Unicode cmap in the font.");
	}

	/** Glyph index of a character by the format 4 segments; 0 (the missing glyph) when unmapped. */
	private int glyph(char pCharacter) {
		final int segments = mData.getChar(mCmap + 6) / 2;
		final int ends = mCmap + 14, starts = ends + 2 * segments + 2;
		final int deltas = starts + 2 * segments, rangeOffsets = deltas + 2 * segments;
		for (int s = 0; s < segments; s++) {
			if (pCharacter <= mData.getChar(ends + 2 * s)) {
				if (pCharacter < mData.getChar(starts + 2 * s)) {
					return 0;
				}
				final int rangeOffset = mData.getChar(rangeOffsets + 2 * s);
				if (rangeOffset == 0) {
					return (pCharacter + mData.getShort(deltas + 2 * s)) & 0xFFFF;
				}
				final int at = rangeOffsets + 2 * s + rangeOffset + 2 * (pCharacter - mData.getChar(starts + 2 * s));
				final int glyph = mData.getChar(at);
				return glyph == 0 ? 0 : (glyph + mData.getShort(deltas + 2 * s)) & 0xFFFF;
			}
		}
		return 0;
	}
}
