package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.Col;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class MainScene extends BaseScene{
	//シーンに配置するオブジェクト・変数
	private PHASE phase;private enum PHASE{WAIT,MAIN,MOVE,READY,SETUPPER,SETPOWER,CHARGE,STOPPED,RESULT,TIMESTOP,THE_WORLD,WARP,CHRONO,RANKINFO}
	private float start_power,start_upper;
	private int bonus,mcount_natural; //ボーナス用獲得数,無操作時間
	public float mana;	//マナ量
	public int max_mana; //最大マナ
	public org.andengine.entity.text.Text text_distance;
	public float spd,udspd,distance;	//スピード、上向きスピード、距離
	public AnimatedSprite sp_baller,sp_kicker;
	private AnimatedSprite sp_words,sp_itemsl;
	private Sprite gage_kick,gage_cur,window_result,window_rank;
	private BTsprite sp_skill_kicker,sp_skill_baller;
	private Sprite sp_br_diablo,sp_br_bubble,sp_br_yakubarai,sp_br_dark,sp_ready,sp_br_barrier;
	private ParallaxBackground pb;
	private ENUM_ITMES items;
	private String st_result;
	private boolean canUseActive_baller,canUseActive_kicker;
	/**
	 * Frame counts for each active effect, used to decide when it ends. Zero means inactive.
	 */
	private int count_griefDiablo,count_redmoon,count_yamigakure,count_airbubble,count_icefiled,count_dondAppearBg,count_yakubarai, //各種発動時のフレーム数 (終了判定)
				 count_theworld,count_windnote,count_failywing,count_gungnir,count_magicbarrier;
	private org.andengine.entity.text.Text text_result,text_theworld;
	private RectangularShape link_theworld; //ザワールド用オブジェクトリンカ
	private float score_this; //ランキング用データ
	private MedalClass mc;
	private Rectangle rect_black,rect_ground;
	private BTTextSprite[] bt_result;
	private Rectangle[] rect_tw;
	//タッチ判定
	@Override public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {

		pos.x=pte.getX();
		pos.y=pte.getY();

		if(pte.getAction()==TouchEvent.ACTION_DOWN)
		{
			// Any press resets the idle frame count.
			mcount_natural=0; //未操作リセット

			if(phase==PHASE.READY){ //READY時にタッチ → いよいよ角度決定!
				sp_ready.setVisible(false);
			phase=PHASE.SETUPPER;
				sp_words.setPosition(600f-sp_words.getWidth()/2, 80f);
				sp_words.setRotation(20f);
				sp_words.setCurrentTileIndex(0);
				sp_words.setVisible(true);
				sp_words.setScale(2f);
				sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));
				gage_kick.setRotation(0f);
				gage_kick.setVisible(true);
				// The cursor starts at the bottom margin and loops upward over getSpdGage seconds.
				// It restarts from the bottom each loop.
				gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2,gage_kick.getHeight()-9f-gage_cur.getHeight()/2);
				gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(),
						gage_kick.getHeight()-9f-gage_cur.getHeight()/2, 9f-gage_cur.getHeight()/2)));

				if(pd.kicker==ENUM_CHARA.RUMIA) //ルーミア限定の能力 (初期スキル)
					settingItem();
			}
			else if(phase==PHASE.SETUPPER) //角度セット時 → スタート
			{
				phase=PHASE.WAIT;
				gage_cur.clearEntityModifiers();
				// Maps the cursor centre to a 0..1 fraction, with 9 px margins and 232 px of
				// travel. If the centre sits at 241 (the bottom of a 250 px gauge), n = 0. At 9
				// (the top), n = 1. At 125, n = (125-241)/-232 = 0.5.
				float n=(gage_cur.getY()+gage_cur.getHeight()/2-9f-232f)*(-1f)/232f;
				print("prespd:"+n);
				udspd=pd.getHighLvUdspd()*n;
				start_upper=udspd;
				gd.pse(SOUNDS.POWERDECIDE);
				// Phase stays WAIT for these 0.6 s. WAIT has no touch branch, so taps during the
				// pause are ignored.
				registerEntityModifier(new DelayModifier(0.6f,new IEntityModifier.IEntityModifierListener(){
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						phase=PHASE.SETPOWER;
						sp_words.setScale(2f);
						sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));
						sp_words.setCurrentTileIndex(1);
						// The same gauge is turned 90 degrees for the power reading. The cursor
						// restarts from the bottom.
						gage_kick.setRotation(90f);
						gage_cur.setPosition(gage_kick.getWidth()/2-gage_cur.getWidth()/2,gage_kick.getHeight()-9f-gage_cur.getHeight()/2);
						gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(),
								gage_kick.getHeight()-9f-gage_cur.getHeight()/2, 9f-gage_cur.getHeight()/2)));
					}
				}));
			}
			else if(phase==PHASE.SETPOWER){ //スピードセット時!
				phase=PHASE.WAIT;
				gage_cur.clearEntityModifiers();
				float n=(gage_cur.getY()+gage_cur.getHeight()/2-9f-232f)*(-1f)/232f;
				print("preudspd:"+n);
				boolean isFullPower=false;
				// A reading of 0.97 or more counts as full power. n is raised to 1.25 and the
				// cursor snaps to the top. With MEILING as kicker, n becomes 5, max_mana grows by
				// 8 and mana is refilled.
				if(n>=0.97f){ //FULLPOWER
					n=1.25f;
					gage_cur.setY(9f-gage_cur.getHeight()/2);
					if(pd.kicker==ENUM_CHARA.MEILING) //メイリンパッシブ
					{
						n=5f;
						max_mana+=8;
						mana=max_mana;
						drawUpdateMana();
					}
					isFullPower=true;
					pd.count_fullpower++;
					if(pd.gage_spdLv==2)
						pd.count_highFullpower++;

					// count_fullpower was just incremented, so the first full-power kick already
					// meets the >=1 threshold.
					if(!pd.isGotMedal(ENUM_MEDAL.FULLPOWER)&&pd.count_fullpower>=1)
						mc.setPreserveMedal(ENUM_MEDAL.FULLPOWER);
					if(!pd.isGotMedal(ENUM_MEDAL.FULLPOWERMEIJIN)&&pd.count_fullpower>=10)
						mc.setPreserveMedal(ENUM_MEDAL.FULLPOWERMEIJIN);
					if(!pd.isGotMedal(ENUM_MEDAL.DOTAISIRYOKU)&&pd.count_highFullpower>=10)
						mc.setPreserveMedal(ENUM_MEDAL.DOTAISIRYOKU);
				}
				// This runs after the full-power check. A full-power n of 1.25 or 5 is above 0.1,
				// so it never triggers twice. Only a near-empty gauge is upgraded.
				if(pd.kicker==ENUM_CHARA.RUMIA&&n<=0.1f){ //ルーミアは最低パワーでもフルパワー扱い
					n=1.25f;
					isFullPower=true;
				}
					spd=pd.getPowerLvSpd()*n;
					start_power=spd;
					gd.pse(SOUNDS.POWERDECIDE);
					if(isFullPower){
						// A full-screen 800x480 red flash fades out over 0.2 s on the HUD.
						Rectangle re=new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
						re.setColor(1f, 0f, 0f);
						myhud.attachChild(re);
						re.registerEntityModifier(new AlphaModifier(0.2f,1,0,getDel_HUD()));
						org.andengine.entity.text.Text te=getTEXT_C(gd.font_26,50);
						te.setText("FULL\nPOWER\nKICK!!");
						te.setPosition(400f-te.getWidth()/2,240f-te.getHeight()/2);
						te.setScale(3f);
						te.setRotation(-15f);
						te.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(0.4f),new ScaleModifier(0.15f,3f,6f,3f,0.0f,getDel_HUD())));
						myhud.attachChild(te);
						gd.pse(SOUNDS.FULLPOWER);
					}

					// After 0.6 s the kicker changes tile and the phase moves to CHARGE, hiding
					// the gauge.
					registerEntityModifier(new DelayModifier(0.6f,new IEntityModifier.IEntityModifierListener(){
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							sp_kicker.setCurrentTileIndex(1);
							phase=PHASE.CHARGE;
							
							sp_words.setVisible(false);
							gage_kick.setVisible(false);
						}
					}));



				}
				else if(phase==PHASE.MAIN) // === メイン発動～
				{//アイテムがあれば取る
					// Needs an active item and a tap on its sprite. detItem then clears it, so one
					// item is picked up once.
					if(items!=null&&Col.hitcheck_pos(pos, sp_itemsl))
					{
						if(items==ENUM_ITMES.MANACRYSTAL)
						{	plusMana(ENUM_ITMES.MANACRYSTAL.getVar());
							gd.pse(SOUNDS.HEAL);
						}
						else if(items==ENUM_ITMES.POINTCARD){
							bonus++;
							gd.pse(SOUNDS.POINTFUDA);
						}
						else if(items==ENUM_ITMES.DEVILWING){
							spd=spd+10;
							// Only when not rising is upward speed forced to 5 and suberiFukki
							// called. A rising shot just gains 10 speed.
							if(udspd<=0f)
							{	udspd=5;
								suberiFukki();
							}
							gd.pse(SOUNDS.SPEED);
						}
						else if(items==ENUM_ITMES.SLIVERKNIFE)
						{
							Sprite wp=getSprite(getTR(EN_TR.WP_KNIFE));
							wp.setPosition(sp_baller.getX()+sp_baller.getWidth()-wp.getWidth()/2,
							sp_baller.getY()+sp_baller.getHeight()/2-wp.getHeight()/2+30f);
							// Tag 200 keeps the knife out of the 100 to 170 range used by the
							// skill loops and time-stop dragging.
							wp.setTag(200);
							wp.setZIndex(50);
							attachChild(wp);
							sortChildren();
							wp.registerEntityModifier(new MoveXModifier(2f,wp.getX(),800f,getDel()));
							gd.pse(SOUNDS.KNIFE);
						}//ナイフ
						else if(items==ENUM_ITMES.MAGICBARIIER){
							// getVar times 60 gives a frame count, so a value of 3 lasts 180
							// frames.
							count_magicbarrier=ENUM_ITMES.MAGICBARIIER.getVar()*60;
							sp_br_barrier.setVisible(true);
							sp_br_barrier.setScale(0f);
							sp_br_barrier.registerEntityModifier(new ScaleModifier(0.2f,0,1));
							gd.pse(SOUNDS.BARRIER);
						}
						else if(items==ENUM_ITMES.NIKUMAN)
						{	int n=ENUM_ITMES.NIKUMAN.getVar();
							// getVar plus up to 3 more the emptier the mana, truncated to int. At
							// half mana it adds getVar + 1, since 1.5 truncates to 1.
							plusMana((int)(n+(1-getManaPercent())*3));
							pd.count_nikuman++;
							if(!pd.isGotMedal(ENUM_MEDAL.TAISIBOUCHUI)&&pd.count_nikuman>=20)
								mc.setPreserveMedal(ENUM_MEDAL.TAISIBOUCHUI);
							gd.pse(SOUNDS.HEAL);
						}

						detItem();
						pd.count_useitem++;
					}
		//スキル発動(キッカー)
					if(canUseActive_kicker&&Col.hitcheck_pos(pos,sp_skill_kicker)){
						SkillBaseData tsbd=gd.getSBD_kicker(pd.kicker);
						minusMana(tsbd.mana);
						if(pd.kicker==ENUM_CHARA.REMILIA)
						{
							count_redmoon=tsbd.frame;
							gd.pse(SOUNDS.WIND);
						}
						else if(pd.kicker==ENUM_CHARA.SAKUYA)
						{
							phase=PHASE.TIMESTOP;
							gd.pse(SOUNDS.WIND);
							rect_tw[0].setScale(0f);
							rect_tw[0].setVisible(true);
							rect_tw[0].registerEntityModifier(new ScaleModifier(0.5f,0,1));
							// Drops modifiers on the scene itself, such as pending delay
							// callbacks, before the time-stop sequence is registered. Modifiers on
							// children keep running.
							clearEntityModifiers();
							registerEntityModifier(new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							rect_tw[1].setScale(0f);
							rect_tw[1].setVisible(true);
							rect_tw[1].registerEntityModifier(new ScaleModifier(0.5f,0,1,new IEntityModifier.IEntityModifierListener() {
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									phase=PHASE.THE_WORLD;
									count_theworld=gd.getSBD_kicker(ENUM_CHARA.SAKUYA).frame;
									text_theworld.setVisible(true);
									text_theworld.setScale(2f);
									text_theworld.setText("5");
									// pItem is rect_tw[1], the entity this modifier runs on. Both
									// overlays are hidden once THE_WORLD begins.
									pItem.setVisible(false);
									rect_tw[0].setVisible(false);
								}
							}));

						}
							}));
						}//if kicker==sakuyaなら
						else if(pd.kicker==ENUM_CHARA.PATCHOULI){
							count_windnote=tsbd.frame;
							gd.pse(SOUNDS.WIND);
						}
						else if(pd.kicker==ENUM_CHARA.KOAKUMA)
						{	count_griefDiablo=gd.getSBD_kicker(ENUM_CHARA.KOAKUMA).frame;
							sp_br_diablo.setVisible(true);
							sp_br_diablo.setScale(2f,0f);
							sp_br_diablo.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
							gd.pse(SOUNDS.AURA0);
						}
						else if(pd.kicker==ENUM_CHARA.FLANDRE)
						{
							// Only children tagged 101 to 103 are destroyed here. The cast assumes
							// every such child is a Sprite. Hits are queued in delent rather than
							// detached, so indices stay valid during the loop. Destroying 3 or
							// more refunds 7 mana.
							int num=0;
							for(int i=0;i<this.getChildCount();i++)
								if(getChildByIndex(i).getTag()==101||
								getChildByIndex(i).getTag()==102||
								getChildByIndex(i).getTag()==103){
									delent.add(getChildByIndex(i));
									Sprite tmp=(Sprite)getChildByIndex(i);
									setEff_bomb(tmp);
									num++;
								}
							count_dondAppearBg=gd.getSBD_kicker(ENUM_CHARA.FLANDRE).frame;
							if(num>=3){
								plusMana(7f);
								gd.pse(SOUNDS.HEAL);
							}
							gd.pse(SOUNDS.BOMB);
						}
						else if(pd.kicker==ENUM_CHARA.CHIRNO){
							count_icefiled=gd.getSBD_kicker(ENUM_CHARA.CHIRNO).frame;
							rect_ground.setColor(0.7f, 1.0f, 1.0f);
							gd.pse(SOUNDS.ICEF);
						}
						else if(pd.kicker==ENUM_CHARA.HINA)
						{count_yakubarai=gd.getSBD_kicker(ENUM_CHARA.HINA).frame;
							sp_br_yakubarai.setVisible(true);
							sp_br_yakubarai.setScale(2f,0f);
							sp_br_yakubarai.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
							gd.pse(SOUNDS.AURA0);
						}
					}

					if(canUseActive_baller&&Col.hitcheck_pos(pos,sp_skill_baller)){ //バラー専用
							SkillBaseData tsbd=gd.getSBD_baller(pd.baller);
							minusMana(tsbd.mana);
							if(pd.baller==ENUM_CHARA.REMILIA){
								count_gungnir=tsbd.frame;
								sp_baller.setCurrentTileIndex(6);
								// Raises speed to a floor of 15; higher speeds are kept.
								if(spd<15f)spd=15f;
								gd.pse(SOUNDS.FUSION);
								gd.pse(SOUNDS.RIDE);
							}
							else if(pd.baller==ENUM_CHARA.MEILING){
								suberiFukki();
								sp_baller.setCurrentTileIndex(6);
								// A floor of 8, then +5, so speed is at least 13 after this skill.
								if(spd<8f)
									spd=8f;
								spd=spd+5f;
								udspd=5f;
								gd.pse(SOUNDS.DRAGON);
							}
							else if(pd.baller==ENUM_CHARA.PATCHOULI){
								count_airbubble=tsbd.frame;
								sp_br_bubble.setVisible(true);
								sp_br_bubble.setScale(2f,0f);
								sp_br_bubble.registerEntityModifier(new ScaleModifier(0.3f,2,1.3f,0,1.3f,EaseBackOut.getInstance()));
								gd.pse(SOUNDS.BUBBLE);
							}
							else if(pd.baller==ENUM_CHARA.KOAKUMA){
								// All tags from 100 to 140 are destroyed, but only 110 to 140
								// count. Destroying two or more of those spawns a new item.
								int num=0;
								for(int i=0;i<this.getChildCount();i++)
									if(getChildByIndex(i).getTag()>=100&&getChildByIndex(i).getTag()<=140){
										delent.add(getChildByIndex(i));
										Sprite tmp=(Sprite)getChildByIndex(i);
										setEff_bomb(tmp);
										if(getChildByIndex(i).getTag()>=110&&getChildByIndex(i).getTag()<=140)
											num++;
									}
								if(num>=2)
									settingItem();
								gd.pse(SOUNDS.BOMB);
							}
							else if(pd.baller==ENUM_CHARA.RUMIA){
								count_yamigakure=gd.getSBD_baller(ENUM_CHARA.RUMIA).frame;
								sp_br_dark.setVisible(true);
								sp_br_dark.setScale(2f,0f);
								sp_br_dark.registerEntityModifier(new ScaleModifier(0.1f,2,1.3f,0,1.3f));
								// A floor of 4, then +2, so speed is at least 6.
								if(spd<4f)
									spd=4f;
								spd+=2f;
								gd.pse(SOUNDS.AURA1);
							}
							else if(pd.baller==ENUM_CHARA.CHIRNO){ //氷精オリジナル
								Sprite ic=getSprite(getTR(EN_TR.WP_ICE));
								ic.setPosition(sp_baller.getX()+sp_baller.getWidth()-ic.getWidth()/2,
								sp_baller.getY()+sp_baller.getHeight()/2-ic.getHeight()/2+40f);
								ic.setTag(201);
								ic.setZIndex(51);
								attachChild(ic);
								sortChildren();
								ic.registerEntityModifier(new MoveXModifier(1.5f,ic.getX(),800f,getDel()));
								gd.pse(SOUNDS.KNIFE);
							}
							else if(pd.baller==ENUM_CHARA.DAIYOSEI){
								spd=spd+5f;
								count_failywing=tsbd.frame;
								gd.pse(SOUNDS.SPEED);
							}
					}
				}
					else if(phase==PHASE.THE_WORLD){

						for(int i=0;i<this.getChildCount();i++)
						{
							// Grabs the first child tagged 100 to 170 under the finger. The knife
							// (200) and ice (201) fall outside this range. The cast assumes tagged
							// children are RectangularShapes.
							if(getChildByIndex(i).getTag()>=100&&getChildByIndex(i).getTag()<=170&&Col.hitcheck_pos(pos,(RectangularShape)getChildByIndex(i))){
								link_theworld=(RectangularShape)getChildByIndex(i);
								break;
							}
						}//for
				// In THE_WORLD, touches only pick objects. No item or skill taps are handled.
				return false;
					}//THE WORLD!!!
				else if(phase==PHASE.RESULT) //リザルト時のボタン操作
				{
					for(int i=0;i<bt_result.length;i++)
						bt_result[i].checkTouch();
				}
				else if(phase==PHASE.RANKINFO)
				{
					phase=PHASE.RESULT;
					window_rank.setVisible(false);
					gd.pse(SOUNDS.CANCEL);
				}

		}//ACTION_DOWN
	else if(pte.getAction()==TouchEvent.ACTION_MOVE)
	{
		// The grabbed object follows the finger, centred on it, until release clears
		// link_theworld.
		if(phase==PHASE.THE_WORLD)
			if(link_theworld!=null)
				link_theworld.setPosition(pos.x-link_theworld.getWidth()/2,pos.y-link_theworld.getHeight()/2);
	}
				else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL)
				{
					mcount_natural=0; //未操作リセット

					if(phase==PHASE.THE_WORLD)
					link_theworld=null;
				else if(phase==PHASE.RESULT)
					if(bt_result[ENUM_RESULT.RETRY.ordinal()].checkRelease()) //ゲーム再開
					{
						// Retry clears distance, mana, objects and counters before setAgain. The
						// scene object is reused.
						st_result="";
						distance=0;
						text_distance.setText("飛距離 0m");
						pb.setParallaxValue(0f);
						gd.pse(SOUNDS.SELECT);
						setDefaultMana();
						rect_black.setVisible(false);
						window_result.setVisible(false);

						text_result.setText("");
						for(BTTextSprite sprite:bt_result)
							sprite.setVisible(false);

						delete_allObjcets();
						allCountFlagReset();
						setAgain();
						getma().Ad_stop();
					}
					else if(bt_result[ENUM_RESULT.MENU.ordinal()].checkRelease()) //メニュー画面へ戻る
					{
						// MOVE has no touch branch, so no further input is handled while the fade
						// and scene change run.
						phase=PHASE.MOVE;
						setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							getma().CallLoadingScene(new MenuScene(getma()), true);
							}
						});
						gd.pse(SOUNDS.CLICK);
						getma().Ad_stop();
					}//メニューへ戻る
					else if(bt_result[ENUM_RESULT.MEMBER.ordinal()].checkRelease())
					{
						phase=PHASE.MOVE;
					setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					EndSceneRelease();
					getma().CallLoadingScene(new TeamSelectScene(getma()), true);
						}
					});
				gd.pse(SOUNDS.CLICK);
				getma().Ad_stop();
				}
		else if(bt_result[ENUM_RESULT.TWEET.ordinal()].checkRelease()){
			String s="";
			String c=pd.kicker.getname()+"と"+pd.baller.getname()+"と"+pd.supporter.getname()+"のチームで";
			s+=c+score_this+"mふっ飛ばしました。\n";
			s+="-レミリアケツキャノン http://cannon.example/ #レミリアケツキャノン";
			sendTweet(s);
			gd.pse(SOUNDS.CLICK);
		}
		else if(bt_result[ENUM_RESULT.RANKING.ordinal()].checkRelease()){
			// The ranking notice window opens only once, and the flag is saved. Later taps open
			// the ranking directly.
			if(pd.isNoticedRanking==false){
				phase=PHASE.RANKINFO;
				pd.isNoticedRanking=true;
				window_rank.setVisible(true);
				SPUtil.getInstance(getma()).save_common(pd.isNoticedRanking,"isNoticedRanking");
			}
			else getma().scc.show();
			gd.pse(SOUNDS.CLICK);
		}
		// Cleared after every release so the next press starts with no button held.
		lastbt=null;
	}//ACTION_UP
	return false;
	}
	/**
	 * Reordering these constants changes which bt_result slot each button uses.
	 */
	private enum ENUM_RESULT{
		RETRY{public String getName(){return "もう一度\n挑戦";}},
		MEMBER{public String getName(){return "メンバー\n変更";}},
		TWEET{public String getName(){return "結果を\nつぶやく";}},
		MENU{public String getName(){return "メニューに\nもどる";}},
		RANKING{public String getName(){return "ランキング";}};

		public abstract String getName();
	};

}
