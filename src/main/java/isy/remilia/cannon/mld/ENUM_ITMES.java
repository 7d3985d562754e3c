/*
 * Defines the usable items, each with a display name, a description and one number from getVar
 * that most descriptions embed, so changing getVar changes the text shown.
 */
package isy.remilia.cannon.mld;

public enum ENUM_ITMES {
	MANACRYSTAL{
		@Override
		public String getName(){
			return "マナクリスタル";
		}
		public String getInfo(){
			return "使用するとその場でマナを" + getVar() + "回復します。";
		}
		@Override
		public int getVar() {
			return 10;
		}
	}
	,POINTCARD{
		@Override
		public String getName(){
			return "得点札";
		}
		// The unit of the number comes from each item's text: a percent here, seconds for
		// MAGICBARIIER, and mana amounts for MANACRYSTAL, SLIVERKNIFE and NIKUMAN.
		public String getInfo(){
			return "使用するとその回に貰えるポイントが\n" + getVar() + "%増加します。何度も使うとその分増加します。";
		}
		@Override
		public int getVar() {
			return 10;
		}
	}
	,DEVILWING{
		@Override
		public String getName(){
			return "悪魔の翼";
		}
		public String getInfo(){
			// This text does not use getVar, so the 15 it returns never appears in the
			// description.
			return "使用すると一気に加速し、下降中の場合少し浮きます。\nすべり状態で使うとすべりを引き剥がします。";
		}
		@Override
		public int getVar() {
			return 15;
		}
	}
	,SLIVERKNIFE{
		@Override
		public String getName(){
			return "銀のナイフ";
		}
		public String getInfo(){
			return "使用すると前方に貫通するナイフを投げ当たったバッドギミックを\n破壊+1つにつきマナを" + getVar() + "回復します。見た目より判定が大きいです。";
		}
		@Override
		public int getVar() {
			return 1;
		}
	}
	,MAGICBARIIER{
		@Override
		public String getName(){
			return "魔力防壁";
		}
		public String getInfo(){
			return "使用すると" + getVar() + "秒間全てのバッドギミックを\n無効化+破壊するバリアを展開します。";
		}
		@Override
		public int getVar() {
			return 5;
		}
	}
	,NIKUMAN{
		@Override
		public String getName(){
			return "肉まん";
		}
		public String getInfo(){
			return "使用するとマナが" + getVar() + "回復します。マナの残量の少なさに応じて\n回復量が増加し最大で（マナが0の時）回復量が+3されます。";
		}
		@Override
		public int getVar() {
			return 2;
		}
	}
	;
	abstract public String getName();
	public abstract String getInfo();
	/**
	 * String concatenation writes the int as plain digits, so the MANACRYSTAL description contains
	 * 10.
	 */
	public abstract int getVar();
}
