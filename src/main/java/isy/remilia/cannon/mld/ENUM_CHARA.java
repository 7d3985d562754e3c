/*
 * Lists the characters; each constant gives a Japanese display name through getname and, through
 * getCODE, a code string identical to its constant name.
 */
package isy.remilia.cannon.mld;

/**
 * ここにキャラの種類を定義します
 *
 */
public enum ENUM_CHARA {
	REMILIA{
		public String getname(){
			return "レミリア";
		}
		@Override
		public String getCODE() {
			return "REMILIA";
		}
	}
	,SAKUYA{
		public String getname(){
			return "咲夜";
		}
		@Override
		public String getCODE() {
			return "SAKUYA";
		}
	}
	,MEILING{
		public String getname(){
			return "美鈴";
		}
		@Override
		public String getCODE() {
			return "MEILING";
		}
	}
	,PATCHOULI{
		public String getname(){
			return "パチュリー";
		}
		@Override
		public String getCODE() {
			return "PATCHOULI";
		}
	}
	,KOAKUMA{
		public String getname(){
			return "小悪魔";
		}
		@Override
		public String getCODE() {
			return "KOAKUMA";
		}
	}
	,FLANDRE{
		public String getname(){
			return "フランドール";
		}
		@Override
		public String getCODE() {
			return "FLANDRE";
		}
	}
	,RUMIA{
		public String getname(){
			return "ルーミア";
		}
		@Override
		public String getCODE() {
			return "RUMIA";
		}
	}
	,CHIRNO{
		public String getname(){
			return "チルノ";
		}
		@Override
		public String getCODE() {
			return "CHIRNO";
		}
	}
	,DAIYOSEI{
		public String getname(){
			return "大妖精";
		}
		@Override
		public String getCODE() {
			return "DAIYOSEI";
		}
	}
	,HINA{
		public String getname(){
			return "雛ちゃん";
		}
		@Override
		public String getCODE() {
			return "HINA";
		}
	}
	;
	abstract public String getname();
	/**
	 * getCODE returns the same text as name() for every constant shown.
	 */
	abstract public String getCODE();
	/**
	 * Looks up a constant by its display name, not by its code, scanning in declaration order; an
	 * unknown name returns null, and a null name throws because equals is called on it. For
	 * example, the REMILIA display name returns REMILIA, while "REMILIA" returns null.
	 */
	public static ENUM_CHARA get(String name) {
		for (int i = 0; i < values().length; i++) {
			if (name.equals(values()[i].getname())) {
				return values()[i];
			}
		}
		return null;
	}
}
