/*
 * Lists the selectable stages as enum constants, each returning a title, a description broken by
 * \n, and an integer price. The prices rise in declaration order.
 */
package isy.remilia.cannon.mld;

public enum ENUM_STAGEDATA {
	KOUMAKAN {
		public String getName() {return "紅魔館 -廊下";}
		public String getInfo() {return "レミリア達の住む館「紅魔館」の廊下です。\n咲夜の能力で無理やり横長に拡張されています。";}
		// The opening stage is the only one priced 0; the later stages return 3000, 4000 and 4500.
		public int getPrice() {return 0;}
	},
	KIRINOMIZUUMI {
		public String getName() {return "霧の湖 -ほとり";}
		public String getInfo() {return "紅魔館の近くにある湖のそばです。\n夜なので日光は大丈夫です。";}
		public int getPrice() {return 3000;}
	},
	KYOUGIJO {
		public String getName() {return "競技場";}
		public String getInfo() {return "外の世界の競技場です。\n「雛ちゃんケツキャノン」の舞台だったステージです。";}
		public int getPrice() {return 4000;}
	},
	YOKAINOYAMA {
		public String getName() {return "妖怪の山 -山道";}
		public String getInfo() {return "妖怪の山の道中です。\n「あつまれ！雛ちゃんケツキャノンin妖怪の山」の\n舞台だったステージです。";}
		public int getPrice() {return 4500;}
	};
	public abstract String getName();
	public abstract String getInfo();
	public abstract int getPrice();
}
