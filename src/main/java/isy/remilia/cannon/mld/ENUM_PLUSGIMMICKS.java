/*
 * Defines the bonus stage gimmicks as enum constants, each returning a fixed display name and a
 * description whose \n marks display line breaks.
 */
package isy.remilia.cannon.mld;

public enum ENUM_PLUSGIMMICKS {
	AWA {
		public String getName() {return "空気の泡";}
		public String getInfo() {return "空気がたっぷり詰まった泡です。\nヒット時に破裂して打ち上げます。";}
	},
	MAHOJIN {
		public String getName() {return "加速魔方陣";}
		public String getInfo() {return "パチュリーが作り出し設置した魔方陣です。\nヒット時一瞬高度を固定し、加速します。";}
	},
	JELLY{
		public String getName() {return "巨大ゼリー";}
		public String getInfo() {return "レミリアのわがままで咲夜が作成したあと\n特に食べることも無く放置されていた\nゼリーです。ヒット時に大きく打ち上げます。";}
	};
	public abstract String getName();
	public abstract String getInfo();
}
