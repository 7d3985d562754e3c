/*
 * Catalogues the achievement medals as enum constants, each returning a fixed tier level, a
 * display title and an unlock description from its own method bodies. Nothing here tracks progress
 * or awards a medal; callers pick a constant and read its three getters. Declaration order sets
 * ordinal() and the order of values(), so inserting a constant mid-list shifts every later
 * ordinal.
 */
package isy.remilia.cannon.mld;

/**
 * Each constant body becomes an anonymous subclass that must override all three abstract methods
 * at the bottom; leaving one out is a compile error.
 */
public enum ENUM_MEDAL {
	/**
	 * The first kick is the lowest bar in the list and sits at level 0; every level returned in
	 * this enum is 0, 1 or 2.
	 */
	FIRSTKICK {
		public int getLevel() {return 0;}
		public String getName() {return "ケツキャノン入門";}
		public String getInfo() {return "とりあえず一回蹴った";}
	},
	/**
	 * The play-count run maps 10, 60 and 120 plays to levels 0, 1 and 2 in that order.
	 */
	KAKEDASI {
		public int getLevel() {return 0;}
		public String getName() {return "駆け出しプレイヤー";}
		public String getInfo() {return "10回プレイした";}
	},
	CHUKEN {
		public int getLevel() {return 1;}
		public String getName() {return "中堅プレイヤー";}
		public String getInfo() {return "60回プレイした";}
	},
	HEAVY {
		public int getLevel() {return 2;}
		public String getName() {return "ヘビーユーザー";}
		public String getInfo() {return "120回プレイした";}
	},
	/**
	 * The full-power run climbs the same way: one success gives level 0, ten give level 1, and ten
	 * at a faster gauge cursor give level 2.
	 */
	FULLPOWER {
		public int getLevel() {return 0;}
		public String getName() {return "フルパワー！";}
		public String getInfo() {return "フルパワーキックを成功させた";}
	},
	FULLPOWERMEIJIN {
		public int getLevel() {return 1;}
		public String getName() {return "フルパワー名人";}
		public String getInfo() {return "フルパワーキックを10回成功させた";}
	},
	DOTAISIRYOKU {
		public int getLevel() {return 2;}
		public String getName() {return "動体視力";}
		// The embedded \n splits this description onto two display lines.
		public String getInfo() {return "ゲージカーソル速度が速い状態で\n10回フルパワーキックを成功させた";}
	},
	KERITAOSI {
		public int getLevel() {return 1;}
		public String getName() {return "蹴り倒し";}
		public String getInfo() {return "その場で転んだ";}
	},
	/**
	 * The distance run is in metres: 100 and 1000 sit at level 0, 3000 and 6000 at level 1, and
	 * the clear medal after them at level 2.
	 */
	TORIAEZU {
		public int getLevel() {return 0;}
		public String getName() {return "とりあえず100m";}
		public String getInfo() {return "100m飛ばした";}
	},
	HATSUNOOODAI {
		public int getLevel() {return 0;}
		public String getName() {return "初の大台";}
		public String getInfo() {return "1000m飛ばした";}
	},
	SAISYONOKABE {
		public int getLevel() {return 1;}
		public String getName() {return "最初の「壁」";}
		public String getInfo() {return "3000m飛ばした";}
	},
	ORIKAESI {
		public int getLevel() {return 1;}
		public String getName() {return "折り返し";}
		public String getInfo() {return "6000m飛ばした";}
	},
	REMILIAKETSUCANNON {
		public int getLevel() {return 2;}
		public String getName() {return "レミリアケツキャノン！";}
		public String getInfo() {return "ゲームをクリアした";}
	},
	GANMENHEAD {
		public int getLevel() {return 2;}
		public String getName() {return "顔面ヘッスラ";}
		public String getInfo() {return "10秒間滑り続けた";}
	},
	/**
	 * Hit-count thresholds differ by target: 50 for this bath, 150 for bad gimmicks and 50 for the
	 * ceiling further down.
	 */
	OITUMERARETE {
		public int getLevel() {return 2;}
		public String getName() {return "追い詰められて花が咲く";}
		public String getInfo() {return "熱湯風呂に50回当たった";}
	},
	ITEMMANIA {
		public int getLevel() {return 1;}
		public String getName() {return "アイテムマニア";}
		public String getInfo() {return "アイテムボールを50個獲得した";}
	},
	SYUSENDO {
		public int getLevel() {return 1;}
		public String getName() {return "守銭奴";}
		public String getInfo() {return "手持ちのポイントが50000を超えた";}
	},
	SUPERSAKUYA {
		public int getLevel() {return 1;}
		public String getName() {return "スーパー咲夜さん";}
		public String getInfo() {return "咲夜の能力を最大まで強化した";}
	},
	MARYOKUNOHONRYU {
		public int getLevel() {return 2;}
		public String getName() {return "魔力の奔流";}
		public String getInfo() {return "マナを最大まで強化した";}
	},
	JIKOTAHATU {
		public int getLevel() {return 2;}
		public String getName() {return "事故多発";}
		public String getInfo() {return "バッドギミックに150回当たった";}
	},
	KASAMUSYUZENHI {
		public int getLevel() {return 1;}
		public String getName() {return "かさむ修繕費";}
		public String getInfo() {return "天井に50回当たった";}
	},
	KOUMAKYOZEI {
		public int getLevel() {return 1;}
		public String getName() {return "紅魔郷勢集合！";}
		public String getInfo() {return "紅魔郷キャラを全員揃えた";}
	},
	RANNYUSYA {
		public int getLevel() {return 1;}
		public String getName() {return "乱入者";}
		public String getInfo() {return "鍵山雛をスカウトした";}
	},
	/**
	 * The character medals start here; a one-way kick between two named characters is level 0,
	 * while pairings, trios and repeated kicks are level 1 or 2.
	 */
	EIENNARUSYUJU {
		public int getLevel() {return 0;}
		public String getName() {return "永遠なる主従";}
		public String getInfo() {return "レミリアで咲夜を蹴った";}
	},
	ZETTAIREIZOKU {
		public int getLevel() {return 0;}
		public String getName() {return "絶対隷属";}
		public String getInfo() {return "パチュリーで小悪魔を蹴った";}
	},
	HANGYAKUNOKUBIKI {
		public int getLevel() {return 0;}
		public String getName() {return "反逆の軛";}
		public String getInfo() {return "小悪魔でパチュリーを蹴った";}
	},
	SCARLETSISTER {
		public int getLevel() {return 1;}
		public String getName() {return "スカーレット姉妹";}
		public String getInfo() {return "レミリアとフランを組ませた";}
	},
	NANASINOGAME {
		public int getLevel() {return 1;}
		public String getName() {return "名無しのゲーム";}
		public String getInfo() {return "小悪魔と大妖精を組ませた";}
	},
	NAKAYOSIKONBI {
		public int getLevel() {return 1;}
		public String getName() {return "仲良しコンビ";}
		public String getInfo() {return "チルノと大妖精を組ませた";}
	},
	USABARASISHOW {
		public int getLevel() {return 1;}
		public String getName() {return "憂さ晴らしショー";}
		public String getInfo() {return "咲夜でレミリアを10回蹴った";}
	},
	TOKINOMAYOIGO {
		public int getLevel() {return 1;}
		public String getName() {return "時の迷い子";}
		public String getInfo() {return "咲夜同士を組ませた";}
	},
	THREEOFAKIND {
		public int getLevel() {return 1;}
		public String getName() {return "スリーオブアカインド";}
		public String getInfo() {return "フランでトリオを組んだ";}
	},
	HINACHAN {
		public int getLevel() {return 2;}
		public String getName() {return "雛ちゃんケツキャノン";}
		public String getInfo() {return "雛ちゃんでトリオを組んだ";}
	},
	/**
	 * Unlike the running totals above, this threshold counts recoveries within a single play.
	 */
	TONDARIHANETARI {
		public int getLevel() {return 2;}
		public String getName() {return "飛んだり跳ねたり";}
		public String getInfo() {return "1回のプレイで滑り状態から10回復帰した";}
	},
	KANKOUTAISI {
		public int getLevel() {return 2;}
		public String getName() {return "観光大使";}
		public String getInfo() {return "全てのステージでプレイした";}
	},
	YUJUFUDAN {
		public int getLevel() {return 1;}
		public String getName() {return "優柔不断";}
		public String getInfo() {return "キャラクターを20回選び直した";}
	},
	KAKUNINSITAGARI {
		public int getLevel() {return 1;}
		public String getName() {return "確認したがり";}
		public String getInfo() {return "レコード/メダル画面に10回やってきた";}
	},
	/**
	 * Both idle medals use a one-minute window, one on the menu screen and one while moving
	 * without any input.
	 */
	NEOCHI {
		public int getLevel() {return 2;}
		public String getName() {return "寝落ち…？";}
		public String getInfo() {return "メニュー画面で一分間何もしなかった";}
	},
	NATURALSTYLE {
		public int getLevel() {return 2;}
		public String getName() {return "ナチュラルスタイル";}
		public String getInfo() {return "何の操作もせずに1分間動き続けた";}
	},
	TAISIBOUCHUI {
		public int getLevel() {return 2;}
		public String getName() {return "体脂肪注意";}
		public String getInfo() {return "肉まんを20個使用した";}
	};
	/**
	 * Tier of the medal, always 0, 1 or 2 across the constants above.
	 */
	public abstract int getLevel();
	/**
	 * Short title shown for the medal.
	 */
	public abstract String getName();
	/**
	 * Unlock condition text; it may contain \n line breaks.
	 */
	public abstract String getInfo();
}
