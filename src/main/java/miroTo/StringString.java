package miroTo;

/**
 * Two strings, such as the left and right lines of a talk.
 */
public class StringString {
	public String[] s;

	public StringString() {
		s = new String[2];
	}
}
