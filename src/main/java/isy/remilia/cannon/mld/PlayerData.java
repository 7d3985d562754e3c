/*
 * Holds player settings, progress and play counters as public fields, with defaults for a new
 * player set in the constructor. The arrays are sized from the matching enums and indexed by
 * ordinal. Helper methods turn stored level indices into gameplay values. Points are clamped and
 * saved through SPUtil, using the activity kept from construction. Other helpers check whether
 * every character is unlocked and every stage played, and count medals.
 */
package isy.remilia.cannon.mld;

import miroTo.SPUtil;

/**
 * 色々な設定データ
 */
public class PlayerData {

// メイン画面

	public ENUM_CHARA kicker;
	public ENUM_CHARA baller;
	public ENUM_CHARA supporter;
	public boolean canSameUse;//キャラクター重複使用定数

	public int gage_highLv;//大砲Hi-Midの力の設定
	public int gage_powerLv;
	public int cap_gageHigh;
	public int cap_gagePower;
	public int gage_spdLv;//パワーゲージの速度

	public boolean gageLow;//Lowのカウンター用
	public boolean gageSpeedy;//Spdyのカウンター用

	public int[] gmlv;//ギミックのレベル
	public int[] cap_gmlv;//ギミックキャパシティのレベル

	public int vol_se;//ＳＥの音量
	public int vol_bgm;//ＢＧＭの音量

	public int point;
	public int extendLV;
	public int extendMana;

	public boolean[] unlock;//キャラクターの開放

	public float bestRecord;//最高記録

	public boolean lightmode;//軽量化モード
	public boolean matchupcut;//リアクション短縮モード


	public ENUM_STAGEDATA stage;//現在選択されてるステージ
	public boolean[] stageUnlock;//開放ステージ
	public boolean[] gotMedal;//獲得したメダル


// 色々管理データ
	public boolean isCleared;//クリアしたか
	public int count_play;//遊んだ回数
	public int count_fullpower;//満杯回数
	public int count_highFullpower;//最大まで上げて満杯
	public int count_record;//最高記録
	public int count_itemball;//アイテムボールを打った回数
	public int count_useitem;//アイテムを使った回数
	public int[] usage;//キャラクター使用回数
	public int count_badgimmick;//デメリットギミックを踏んだ回数
	public int count_plusgimmick;//プラスギミックを踏んだ回数
	public int count_ceiling;//天井をタッチ
	public int count_sakuremi;
	public int count_nikuman;
	public int count_nettoburo;

	public boolean[] flag_playstage;//各ステージのプレイ確認用フラグ

	public boolean flag_endEvent;//エンドの表示条件を達成しているか
	public boolean isOpeningEnd;//オープニングを見ているか
	public boolean isNoticedRanking;//ランキングに乗ったことを表示したか
	public int intAD;//インタースティシャルカウンター

	public boolean onGame;//ゲーム中かどうか
	public boolean lastMain;//最後にメイン画面にいたか
	public boolean exMusicLoop;//エクストラミュージックをループ


	//各種データのコンストラクタと初期化
	public PlayerData(MultiSceneActivity ma){
		malink = ma;

		bestRecord = 0;
		point = 0;
		extendMana = 0;
		extendLV = 0;
		unlock = new boolean[ENUM_CHARA.values().length];
		// The first five characters start unlocked; if there are fewer than five characters, all
		// of them are.
		for(int i=0;i < unlock.length;i++)
			if(i<5) unlock[i] = true;
			else    unlock[i] = false;

		kicker = null;
		baller = null;
		supporter = null;
		canSameUse = false;
		gage_highLv = 0;
		gage_powerLv = 0;
		cap_gageHigh = 0;
		cap_gagePower = 0;
		gage_spdLv = 1;//普通

		gageLow = false;
		gageSpeedy = false;

		// Every gimmick level and capacity starts at 1; getGimmickLvPer maps levels 1 to 3 to
		// percentages.
		gmlv = new int[ENUM_PLUSGIMMICKS.values().length];
		for(int i=0;i<gmlv.length;i++)
			gmlv[i] = 1;

		cap_gmlv = new int[ENUM_PLUSGIMMICKS.values().length];
		for(int i=0;i<cap_gmlv.length;i++)
			cap_gmlv[i] = 1;
		
		usage = new int[ENUM_CHARA.values().length];
		for(int i=0;i < usage.length;i++)
			usage[i] = 0;

		vol_se = 3;//音量調整
		vol_bgm = 3;

		lightmode = false;//軽量化
		matchupcut = false;//リアクション短縮

		stage = ENUM_STAGEDATA.KOUMAKAN;//面数の設定
		stageUnlock = new boolean[ENUM_STAGEDATA.values().length];
		for(int i=0;i < stageUnlock.length;i++)
			stageUnlock[i] = false;
		// Only index 0 of stageUnlock starts open for a new player.
		stageUnlock[0] = true;
		gotMedal = new boolean[ENUM_MEDAL.values().length];
		for(int i=0;i < gotMedal.length;i++)
			gotMedal[i] = false;

		isCleared = false;
		count_play = 0;//プレイ関連初期化
		count_fullpower = 0;
		count_highFullpower = 0;
		count_itemball = 0;
		count_useitem = 0;
		count_badgimmick = 0;
		count_plusgimmick = 0;
		
		count_ceiling = 0;
		count_sakuremi = 0;
		count_record = 0;
		count_nikuman = 0;
		count_nettoburo = 0;

		flag_playstage = new boolean[ENUM_STAGEDATA.values().length];
		for(int i=0;i < flag_playstage.length;i++)
			flag_playstage[i] = false;
		
		flag_endEvent = false;//エンドイベント発生条件
		isOpeningEnd = false;
		isNoticedRanking = false;
		intAD = 0;

		onGame = false;
		lastMain = false;//デフォはメニューから始める
		exMusicLoop = false;
	}

	/**
	 * Levels 0, 1 and 2 give 3000, 6000 and 9000; any other level returns -1.
	 */
	public int getWallMax(int level){//壁レベルからMaxを返す
		return level == 0?3000:level==1?6000:level==2?9000:-1;
	}

	/**
	 * ポイントを加える
	 */
	public void plusPoint(int p){
		// The total is clamped to 0..9999999 and saved at once, e.g. 9999990 plus 20 stores
		// 9999999.
		point += p;
		if(point >= 9999999)
			point = 9999999;
		if(point <= 0)
			point = 0;
		SPUtil.getInstance(malink).save_common(point, "point");
	}
	public void minusPoint(int p){
		// Clamped at 0 and saved, e.g. 50 minus 80 stores 0.
		point -= p;
		if(point <= 0)
			point = 0;
		SPUtil.getInstance(malink).save_common(point, "point");
	}
	public boolean isenoughPoint(int p){

		// Only checks the total; spending still needs a separate minusPoint call.
		return point >= p;
	}

	/**
	 * すべてのキャラクターが開放されているか
	 */
	public boolean isAllUnlocked(){
		for(int i=0; i< unlock.length; i++)
			if(unlock[i] == false)
				return false;
		return true;
	}

	public float getHighLvUdspd(){
		// Level 0 gives 8, level 1 gives 12 and any other value gives 16; getPowerLvSpd follows
		// the same pattern with 18, 26 and 36.
		return gage_highLv==0?  8f:gage_highLv==1? 12f : 16f;//Hiの打球率を変更
	}
	public float getPowerLvSpd(){
		return gage_powerLv==0? 18f:gage_powerLv==1? 26f : 36f;
	}
	public float getSpdGage(){
		// Level 0 gives 1, level 1 gives 0.6 and anything else gives 0.4; the default level 1
		// yields 0.6, named 普通 by getSpdGage_name.
		return gage_spdLv == 0?1f : gage_spdLv==1?0.6f : 0.4f;//パワーゲージの速度を変更
	}
	public String getSpdGage_name(){
		return gage_spdLv == 0?"遅い" : gage_spdLv==1?"普通" : "速い";//パワーゲージの速度の名前
	}

	public int getGimmickLvPer(int level){
		// Levels 1, 2 and 3 give 45, 35 and 25; any other level, including 0, gives 100.
		return level==1 ? 45 : level==2 ? 35 : level==3 ? 25 : 100;
	}

	/**
	 * The activity passed to the constructor; it is handed to SPUtil.getInstance when points are
	 * saved.
	 */
	private MultiSceneActivity malink;

	public boolean isGotMedal(ENUM_MEDAL em){
		// Indexed by ordinal, so gotMedal must match ENUM_MEDAL in size, as the constructor makes
		// it.
		return gotMedal[em.ordinal()];
	}

	public boolean isPlayAllStage(){
		for(int i=0; i< flag_playstage.length; i++)
			if(flag_playstage[i] == false)
				return false;
		return true;
	}

	public int getMedalNum(){
		// Counts true entries, e.g. three medals earned returns 3.
		int n = 0;
		for(int i=0;  i < gotMedal.length;i++)
			if(gotMedal[i])
				n++;
		return n;
	}
	
	public float getVolume(int v){//音量段階から音量を返す
		// Steps 0, 1 and 2 give 0, 0.4 and 0.8; the default step 3, and anything above 2, gives
		// full volume 1.
		return v==0 ? 0f:v==1?0.4f:v==2?0.8f:1f;
	}
}
