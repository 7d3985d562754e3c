/*
 * Plain skill record; defaults are empty strings, zero mana and frame, and active.
 */
package isy.remilia.cannon.mld;

public class SkillBaseData {

	public String name;
	public boolean isActive;
	public int mana;
	public String info;
	public int frame;

	public SkillBaseData(){
		name = "";
		isActive = true;
		mana = 0;
		frame = 0;
		info = "";
	}
}
