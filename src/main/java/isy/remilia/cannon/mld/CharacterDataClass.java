/*
 * Holds a character's name strings and three skill entries, all created in the constructor so that
 * none starts out null.
 */
package isy.remilia.cannon.mld;

public class CharacterDataClass{
	public SkillBaseData[] sbd;
	public String name,engName,catchcopy;
	//コンストラクタ
	public CharacterDataClass(){
		sbd=new SkillBaseData[3];
		name="";
		engName="";
		catchcopy="";
		for(int i=0;i<sbd.length;i++){
			sbd[i]=new SkillBaseData();
		}
	}
}
