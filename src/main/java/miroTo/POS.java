package miroTo;

/**
 * A point, such as the last touch position.
 */
public class POS {
	public float x;
	public float y;

	public POS() {
		x = 0;
		y = 0;
	}
}
