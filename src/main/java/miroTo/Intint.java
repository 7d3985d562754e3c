package miroTo;

/**
 * A pair of ints, such as the columns and rows of a tiled image.
 */
public class Intint {
	public int x;
	public int y;

	public Intint(int px, int py) {
		x = px;
		y = py;
	}
}
