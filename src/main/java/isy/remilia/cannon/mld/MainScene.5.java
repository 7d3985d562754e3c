package isy.remilia.cannon.mld;

import miroTo.SOUNDS;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class MainScene extends BaseScene {
	
	public AnimatedSprite sp_baller;
		
	//所持アイテム
	private ENUM_ITMES items;
	private AnimatedSprite sp_items;
	private AnimatedSprite sp_itemsl;
	
	//マナ系
	//マナ最大値
	public int max_mana;
	public float mana;
	private org.andengine.entity.primitive.Rectangle rect_mana;
	private org.andengine.entity.text.Text text_mana;
	//-----------------
	//速度系
	public float spd;
	public float udspd;
	//PlusGimmick発生間隔カウンタ
	private int interval_pg;
	//BadGimmick発生間隔カウンタ
	private int interval_bg;
	//使い回しカウンタ
	private int count;
	private int count_suberi;
	//距離
	public float distance;
	private int bonus;
	private int mcount_ganmen;
	private int mcount_tondari;
	private int mcount_natural;
	
	//魔法バリア有効残り
	private int count_magicbarrier;
	//配置したアイテムボールの数
	private int input_itemballcount;
	//最後にアイテムボールを配置した距離
	private int input_lastItemBallPoint;
	private int count_eff_wind;
	private int count_redmoon;
	private int count_gungnir;
	private int stack_toushukengen;
	private int count_theworld;
	private int count_chronobreak;
	private int count_windnote;
	private int count_airbubble;
	private int count_griefDiablo;
	private int count_evilVeil;
	private int count_yamigakure;
	private int count_icefiled;
	private int count_icyclegun;
	private int count_failywing;
	private int count_yakubarai;
	private boolean hit_wall;
	//BadGimmickを出さない残り
	private int count_dondAppearBg;
	private int stack_yakubarai;
	private float stack_madeinheaven;
	private boolean useContinue;
	private int stack_flower;
	private Sprite sp_itemwhite;	
	
	private boolean suberi;
	
	//地面
	private Rectangle rect_ground;
	
	//効果中の表示
	private Sprite sp_br_barrier;
	private Sprite sp_br_bubble;
	private Sprite sp_br_dark;
	private Sprite sp_br_diablo;
	private Sprite sp_br_veil;
	private Sprite sp_br_yakubarai;
	
	
	//アイテム取得処理を呼び出して発生させる関数
	private void settingItem () {
		
		// Each of the five items has a 1-in-5 chance; the pickup sound plays in every case.
		int nn = ra.nextInt(5);
		if (nn == 0) {
			this.setItem(ENUM_ITMES.MANACRYSTAL);
		} else if (nn == 1) {
			this.setItem(ENUM_ITMES.POINTCARD);
		} else if (nn == 2) {
			this.setItem(ENUM_ITMES.DEVILWING);
		} else if (nn == 3) {
			this.setItem(ENUM_ITMES.SLIVERKNIFE);
		} else if (nn == 4) {
			this.setItem(ENUM_ITMES.MAGICBARIIER);
		}
		gd.pse(SOUNDS.ITEMGET);
	}
	
	//所持アイテムを設定して表示する
	private void setItem(ENUM_ITMES ei){
		items = ei;
		// Tile 1 marks an item as held; detItem sets it back to 0.
		sp_itemsl.setCurrentTileIndex(1);
		sp_items.setVisible(true);
		// The tile index is the enum ordinal, so the order of ENUM_ITMES must match the tile order
		// of the item sheet.
		sp_items.setCurrentTileIndex(items.ordinal());
		sp_itemwhite.setVisible(true);
		sp_itemwhite.setAlpha(1);
		// The alpha is reset to 1 first so a repeated pickup restarts the 0.15 s white fade.
		sp_itemwhite.registerEntityModifier(new AlphaModifier(0.15f, 1, 0, getVis()) );
	}
	
	private void plusUpper(float in) {
		// udspd is never lowered here. If it is already above in, it grows by 1; otherwise it is
		// raised to in.
		if (udspd > in) {
			udspd++;
		} else {
			udspd = in;
		}
	}

	private void detItem() {
		items = null;
		sp_itemsl.setCurrentTileIndex(0);
		sp_items.setVisible(false);
	}
	
	private void plusMana(float uml) {
		mana = mana + uml;
		if (mana >= max_mana) {
			mana = max_mana;
		}
		drawUpdateMana();
	}
	
	private void minusMana(float uml) {
		mana = mana - uml;
		if (mana <= 0) {
			mana = 0;
		}
		drawUpdateMana();
	}
	
	/**
	 * Only the upper bound is clamped, so a negative argument is kept as is.
	 */
	private void assignMana(float mk){
		mana = mk;
		if (mana >= max_mana) {
			mana = max_mana;
		}
		drawUpdateMana();
	}
	
	private boolean isEnoughMana(float r){
		// The check is inclusive: mana equal to r counts as enough.
		return (mana >= r) ? true : false;
	}
	
	private void drawUpdateMana(){
		// Mana is shown truncated, so 29.9 displays as 29.
		text_mana.setText("マナ残量 "+(int)mana+"/"+max_mana);
		// The bar is 240 px at full mana. For example, mana 30 of 120 gives 60 px.
		rect_mana.setWidth(240*getManaPercent());
	}
	
	//マナの割合
	private float getManaPercent(){
		// This is a float division, so max_mana 0 yields NaN or Infinity rather than an exception.
		return (mana/(float)max_mana);
	}
	
	private void createBadGmmick(){
		//最小発生間隔
		final int max_intbg = 30;
		interval_bg++;
		if (count_dondAppearBg > 0) {
			count_dondAppearBg--;
			if (count_dondAppearBg <= 0) {
				count_dondAppearBg = 0;
			}
		}
		
		int ts = stack_toushukengen;
		//上限は20
		final int maxBsua = 20;
		if (ts >= maxBsua){
			ts = maxBsua;
		}
		
		//距離に応じて発生確率と種類の割合が変わる
		if (spd > 0.5f && distance >= 100 && interval_bg >= max_intbg && count_dondAppearBg <= 0) {
			if (distance < 1000){
				// A larger ts makes a spawn rarer. At distance 3000 with ts capped at 20, the
				// chance is 1 in 80 per call.
				if (ra.nextInt(ts+70) == 0 && spd > 0.3f) {
					// The mix is 2/6 tororo, 3/6 kanban and 1/6 douzo; farther bands use 3/10,
					// 5/10, 2/10 and then equal thirds.
					int i = ra.nextInt(6);
					if (i < 2) {
						set_BadGimmick_tororo();
					} else if (i < 5) {
						set_BadGimmick_kanban();
					} else {
						set_BadGimmick_douzo();
					}
					// interval_bg is reset only on a spawn, so at least 30 calls separate two bad
					// gimmicks.
					interval_bg = 0;
				}
			}else if (distance < 5000){
				if (ra.nextInt(ts+60) == 0 && spd > 0.3f) {
					int i = ra.nextInt(10);
					if (i < 3) {
						set_BadGimmick_tororo();
					} else if (i < 8) {
						set_BadGimmick_kanban();
					} else {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else if (distance < 10000){
				if (ra.nextInt(ts+45) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else if (distance < 12000){
				if (ra.nextInt(ts+37) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}else{
				if (ra.nextInt(ts+25) == 0 && spd > 0.3f) {
					int i = ra.nextInt(3);
					if (i == 0) {
						set_BadGimmick_tororo();
					} else if (i == 1) {
						set_BadGimmick_kanban();
					} else if (i == 2) {
						set_BadGimmick_douzo();
					}
					interval_bg = 0;
				}
			}
		}
	}
	
	private void set_BadGimmick_kanban() {
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.BG_KANBAN));
		// Spawned at x 800 with its bottom on y 400; tags 101 to 103 identify the bad gimmick
		// kind.
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(102);
		sp.setZIndex(2);
		this.attachChild(sp);
		// sortChildren is needed after attaching so the z index takes effect.
		this.sortChildren();		
	}
	
	private void set_BadGimmick_douzo() {
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.BG_DOUZO));
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(103);
		sp.setZIndex(3);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_BadGimmick_tororo(){
		Sprite sp = getSprite(getTR(EN_TR.BG_TORORO));
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(101);
		sp.setZIndex(1);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	//////////////////////
	private void createPlusGimmick(){
		int max_intpg = 0;
		//extendLVが高いほど発生間隔が短くなる
		if (pd.extendLV == 0) {
			max_intpg = 30;
		} else if (pd.extendLV == 1) {
			max_intpg = 28;
		} else if (pd.extendLV == 2) {
			max_intpg = 26;
		} else {
			max_intpg = 24;
		}
		// From distance 12000 on, the interval is 40 regardless of extendLV.
		if (distance >= 12000) {
			max_intpg = 40;
		}
		interval_pg++;
		if (interval_pg >= max_intpg && spd > 0.5f) {
			// The gimmicks are tried in a fixed order and a failed roll falls through to the next.
			// The supporter gimmicks are tried only if awa, mahojin and jelly all failed or have
			// level 0.
			if (pd.gmlv[ENUM_PLUSGIMMICKS.AWA.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.AWA.ordinal()])) == 0) {
				set_PlusGimmick_awa();
				interval_pg = 0;
			} else if (pd.gmlv[ENUM_PLUSGIMMICKS.MAHOJIN.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.MAHOJIN.ordinal()])) == 0) {
				set_PlusGimmick_mahojin();
				interval_pg = 0;
			} else if (pd.gmlv[ENUM_PLUSGIMMICKS.JELLY.ordinal()] != 0 && ra.nextInt(pd.getGimmickLvPer(pd.gmlv[ENUM_PLUSGIMMICKS.JELLY.ordinal()])) == 0) {
				set_PlusGimmick_jelly();
				interval_pg = 0;
			} else if (pd.supporter == ENUM_CHARA.PATCHOULI) {
				//パチュリー
				if (ra.nextInt(160) == 0) {
					set_PlusGimmick_tentacle();
					interval_pg = 0;
				}
			} else if (pd.supporter == ENUM_CHARA.HINA){
				if (ra.nextInt(90) == 0) {
					set_PlusGimmick_bath();
					interval_pg = 0;
				}
			}
		}
		//count_redmoon中はコウモリが出る
		if (count_redmoon > 0) {
			// Bats ignore interval_pg and do not reset it, so they can appear on the same call as
			// another plus gimmick.
			if (ra.nextInt(32) == 0) {
				set_PlusGimmick_bat();
			}
		}
	}
	
	private void set_PlusGimmick_bat(){
		Sprite sp = getSprite(getTR(EN_TR.PG_BAT));
		sp.setPosition(800, ra.nextInt(200) + 100);
		sp.setTag(133);
		sp.setZIndex(13);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_awa() {
		Sprite sp = getSprite(getTR(EN_TR.PG_AWA));
		sp.setPosition(800,ra.nextInt(140) + 100);
		sp.setTag(130);
		sp.setZIndex(10);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_jelly(){
		Sprite sp = getSprite(getTR(EN_TR.PG_JELLY));
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(132);
		sp.setZIndex(12);
		this.attachChild(sp);
		this.sortChildren();		
	}
	
	private void set_PlusGimmick_mahojin(){
		Sprite sp = getSprite(getTR(EN_TR.PG_MAHOJIN));
		sp.setPosition(800, ra.nextInt(100) + 80);
		sp.setTag(131);
		sp.setZIndex(11);
		setSpriteBlend_KasanAlpha(sp);
		this.attachChild(sp);
		this.sortChildren();
	}
	
	private void set_PlusGimmick_bath() {
		Sprite sp = getSprite(getTR(EN_TR.PG_BATH));
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(134);
		sp.setZIndex(14);
		attachChild(sp);
		sortChildren();
	}
		
	private void set_PlusGimmick_tentacle(){
		AnimatedSprite sp = getAnimatedSprite(getTTR(EN_TTR.PG_TENTACLE));
		sp.setPosition(800, 400 - sp.getHeight());
		sp.setTag(135);
		sp.setZIndex(15);
		attachChild(sp);
		sortChildren();
	}
	
	private void createItemball() {
		if (input_itemballcount == 0) {
			//最初の一個は距離100で出す
			if (distance >= 100) {
				set_Itemball();
			}
		} else {
			//出すたびに次の間隔が伸びる
			if (distance >= input_lastItemBallPoint + (input_itemballcount * 50)) {
				int def = 65;
				if (pd.supporter == ENUM_CHARA.RUMIA) {
					def = 40;
				}
				if (ra.nextInt(def) == 0) {
					set_Itemball();
				}
			}
		}
		if (pd.kicker == ENUM_CHARA.DAIYOSEI) {
			if (ra.nextInt(300) == 0) {
				set_Item_flower();
			}
		}
		if (pd.supporter == ENUM_CHARA.MEILING ) {
			if (ra.nextInt(500) == 0) {
				set_Item_nikuman();
			}
		}
	}

	private void set_Item_flower() {
		Sprite sp = getSprite(getTR(EN_TR.IT_FLOWER));
		sp.setPosition(800, ra.nextInt(140) + 100);
		sp.setTag(162);
		sp.setZIndex(22);
		this.attachChild(sp);
		sortChildren();
	}

	private void set_Item_nikuman() {
		Sprite sp = getSprite(getTR(EN_TR.IT_NIKUMAN));
		sp.setPosition(800, ra.nextInt(140) + 100);
		sp.setTag(161);
		sp.setZIndex(21);
		this.attachChild(sp);
		this.sortChildren();
	}

	private void set_Itemball() {
		Sprite sp = getSprite(getTR(EN_TR.IT_ITEMS));
		sp.setPosition(800, 200 - sp.getHeight() / 2);
		sp.setTag(160);
		sp.setZIndex(20);
		this.attachChild(sp);
		this.sortChildren();
		input_itemballcount++;
		// The position is truncated to int; it and the count above drive the spacing in
		// createItemball.
		input_lastItemBallPoint = (int)distance;
		print("lastposIb:"+input_lastItemBallPoint);
	}
	
	
	private void updateCount() {
		if (count_magicbarrier > 0) {
			count_magicbarrier--;
			if (count_magicbarrier <= 0) {
				count_magicbarrier = 0;
				sp_br_barrier.setVisible(false);
			}
		}
		if (count_redmoon > 0) {
			count_redmoon--;
			if (count_redmoon <= 0) {
				count_redmoon = 0;
			}
		}
		if (count_gungnir > 0) {
			count_gungnir--;
			if (count_gungnir <= 0) {
				count_gungnir = 0;
				// When gungnir ends, sp_baller goes back to tile 2.
				sp_baller.setCurrentTileIndex(2);
			}
		}
		if (count_windnote > 0) {
			count_windnote--;
			if (count_windnote <= 0) {
				count_windnote = 0;
			}
		}
		if (count_airbubble > 0) {
			count_airbubble--;
			if (count_airbubble <= 0) {
				count_airbubble = 0;
				sp_br_bubble.setVisible(false);
			}
		}
		if (count_griefDiablo > 0) {
			count_griefDiablo--;
			if (count_griefDiablo <= 0) {
				count_griefDiablo = 0;
				sp_br_diablo.setVisible(false);
			}
		}
		if (count_evilVeil > 0) {
			count_evilVeil--;
			if (count_evilVeil <= 0) {
				count_evilVeil = 0;
				sp_br_veil.setVisible(false);
			}
		}
		if (count_icefiled > 0) {
			//滑っていないときは減り方が遅い
			if (suberi == true) {
				count_icefiled--;
			} else {
				if (ra.nextInt(3) != 0) {
					count_icefiled--;
				}
			}
			if(count_icefiled <= 0){
				count_icefiled = 0;
				//初期状態への返却
				if (pd.stage == ENUM_STAGEDATA.KOUMAKAN) {
					rect_ground.setColor(0.5f, 0, 0);
				} else if (pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI){
					rect_ground.setColor(0.3f, 0.7f, 0.3f);
				}
			}

		}
		if (count_yakubarai > 0) {
			count_yakubarai--;
			if (count_yakubarai <= 0) {
				//おわり
				count_yakubarai = 0;
				sp_br_yakubarai.setVisible(false);			
				if (stack_yakubarai > 0) {
					int overmnax;
					overmnax = stack_yakubarai * 3;
					//雛のマナを上限にする
					if (overmnax >= gd.getSBD_kicker(ENUM_CHARA.HINA).mana) {
						overmnax = gd.getSBD_kicker(ENUM_CHARA.HINA).mana;
					}
					plusMana(overmnax);
				}
				// The stack is cleared whenever the effect ends, including when nothing was
				// refunded.
				stack_yakubarai = 0;
			}
		}
		if (count_yamigakure > 0) {
			count_yamigakure--;
			if (count_yamigakure <= 0) {
				count_yamigakure = 0;
				sp_br_dark.setVisible(false);
			}
		}
			
		if(count_failywing > 0){
			count_failywing--;
			if (count_failywing <= 0) {
				count_failywing = 0;
			}
		}
	}
	
	
	/**
	 * distance, spd, udspd and mana are not reset here.
	 */
	private void allCountFlagReset() {
		interval_pg = 0;
		interval_bg = 0;
		count = 0;
		count_suberi = 0;
		bonus = 0;
		count_magicbarrier = 0;
		input_itemballcount = 0;
		input_lastItemBallPoint = 0;
		count_eff_wind = 0;
		count_redmoon = 0;
		count_gungnir = 0;
		stack_toushukengen = 0;
		
		count_theworld = 0;
		count_chronobreak = 0;
		count_windnote = 0;
		count_airbubble = 0;
		count_griefDiablo = 0;
		count_evilVeil = 0;
		count_yamigakure = 0;
		count_icefiled = 0;
		count_icyclegun = 0;
		count_failywing = 0;
		count_yakubarai = 0;
		
		hit_wall = false;
		
		count_dondAppearBg = 0;
		stack_yakubarai = 0;
		stack_madeinheaven = 0;
		useContinue = false;

		mcount_ganmen = 0;
		mcount_tondari = 0;
		mcount_natural = 0;
			
		
		detItem();
		
		// stack_flower is reset and redrawn only when the kicker is DAIYOSEI.
		if (pd.kicker == ENUM_CHARA.DAIYOSEI) {
			stack_flower = 0;
			drawUpdateFlower(stack_flower);
		}
		
		if (pd.stage == ENUM_STAGEDATA.KOUMAKAN) {
			rect_ground.setColor(0.5f, 0, 0);
		} else if (pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI){
			rect_ground.setColor(0.3f, 0.7f, 0.3f);
		}
	}
	
	
	
}
