/*
 * Lists sound effects as constants. Each constant returns a lowercase name string from sname()
 * that matches its own name in lower case, for example AURA0 gives aura0.
 */
package miroTo;

public enum SOUNDS
{
	/**
	 * Each body only returns a literal, and the declaration order sets each constant's ordinal.
	 */
	HARETSU  {public String sname(){return "haretsu";}},
	FULLPOWER  {public String sname(){return "fullpower";}},
	KICK  {public String sname(){return "kick";}},
	MEDAL  {public String sname(){return "medal";}},
	CRASH  {public String sname(){return "crash";}},
	SLIDE  {public String sname(){return "slide";}},
	POWERDECIDE  {public String sname(){return "powerdecide";}},
	HIT  {public String sname(){return "hit";}},
	BOUND  {public String sname(){return "bound";}},
	BUBBLE  {public String sname(){return "bubble";}},
	SPEED  {public String sname(){return "speed";}},
	CHARADECIDE  {public String sname(){return "charadecide";}},
	DRAGON  {public String sname(){return "dragon";}},
	SELECT  {public String sname(){return "select";}},
	CLICK  {public String sname(){return "click";}},
	CANCEL  {public String sname(){return "cancel";}},
	LVUP  {public String sname(){return "lvup";}},
	JELLY  {public String sname(){return "jelly";}},
	HEAL  {public String sname(){return "heal";}},
	BARRIER  {public String sname(){return "barrier";}},
	KNIFE  {public String sname(){return "knife";}},
	AURA0  {public String sname(){return "aura0";}},
	AURA1  {public String sname(){return "aura1";}},
	POINTFUDA  {public String sname(){return "pointfuda";}},
	RIDE  {public String sname(){return "ride";}},
	FUSION  {public String sname(){return "fusion";}},
	ICEF  {public String sname(){return "icef";}},
	ITEMGET  {public String sname(){return "itemget";}},
	BOMB  {public String sname(){return "bomb";}},
	WIND  {public String sname(){return "wind";}},
	PON  {public String sname(){return "pon";}},
	WALL  {public String sname(){return "wall";}};
	
	
	/**
	 * Declared abstract, so every constant must supply its own body, and a new constant without
	 * one will not compile.
	 */
	public abstract String sname();
}
