/*
 * Declares an empty class Text with no members.
 */
package isy.remilia.cannon.mld;

public class Text{
}
