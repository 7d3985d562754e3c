package isy.remilia.cannon.mld;

import miroTo.BTTextSprite;
import miroTo.Col;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import java.math.BigDecimal;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class MainScene extends BaseScene{

	/**
	 * Only MAIN, CHARGE and THE_WORLD advance in onManagedUpdate. The other phases leave the run
	 * frozen.
	 */
	private enum PHASE{
		WAIT,
		MAIN,
		MOVE,
		READY,
		SETUPPER,
		SETPOWER,
		CHARGE,
		STOPPED,
		RESULT,
		TIMESTOP,
		THE_WORLD,
		WARP,
		CHRONO,
		RANKINFO
	}
	private int stack_yakubarai;
	private int count,count_airbubble,count_icefiled,count_magicbarrier,count_griefDiablo,
				count_windnote,count_eff_wind,count_gungnir,count_yakubarai,count_failywing,
					count_evilVeil,count_icyclegun,count_theworld,count_yamigakure,count_suberi,count_chronobreak;
	private int stack_flower;
	private float stack_madeinheaven;
	private int stack_toushukengen,bonus;
	private boolean suberi,hit_wall,useContinue;
	private float maxSpeed,start_upper,start_power;
	private BTTextSprite[] bt_result;
	private float score_this;
	private String st_result;
	private int mcount_ganmen,mcount_natural;
	private MedalClass mc;
	private RectangularShape link_theworld;
	private Sprite sp_br_veil,sp_br_bubble,window_result;
	private PHASE phase;
	private ParallaxBackground pb;
	public float height,distance,udspd,spd,mana;
	public int max_mana;
	private Rectangle rect_wall,rect_black;
	public AnimatedSprite sp_kicker,sp_baller;	
	public org.andengine.entity.text.Text text_distance;
	private org.andengine.entity.text.Text text_theworld,text_result;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		mc.onUpdate();
		if(phase==PHASE.MAIN){
			if(!pd.isGotMedal(ENUM_MEDAL.TORIAEZU))
				if(distance>=100)mc.setPreserveMedal(ENUM_MEDAL.TORIAEZU);

			if(!pd.isGotMedal(ENUM_MEDAL.HATSUNOOODAI))
			if(distance>=1000)mc.setPreserveMedal(ENUM_MEDAL.HATSUNOOODAI);

			if(!pd.isGotMedal(ENUM_MEDAL.SAISYONOKABE))
			if(distance>=3000)mc.setPreserveMedal(ENUM_MEDAL.SAISYONOKABE);

			if(!pd.isGotMedal(ENUM_MEDAL.ORIKAESI))
			if(distance>=6000)mc.setPreserveMedal(ENUM_MEDAL.ORIKAESI);

			mcount_natural++;
			if(!pd.isGotMedal(ENUM_MEDAL.NATURALSTYLE))
			if(mcount_natural>=60*60)mc.setPreserveMedal(ENUM_MEDAL.NATURALSTYLE);

			//スピード制御
			if(suberi){
				// The else binds to the HINA test, not to the ice test. While count_icefiled is
				// above zero, sliding slows nothing. Otherwise HINA loses 0.06 per frame and
				// everyone else 0.15.
				if(count_icefiled<=0)
				if(pd.baller==ENUM_CHARA.HINA)spd-=0.06f;
				else spd-=0.15;
			}else spd-=0.012f;
			if(count_windnote>0){
				if(spd<=18)spd=18;
				count_eff_wind++;
				// A wind streak spawns every 20 frames at y = (count/20)*80+40, which gives 120,
				// 200 and 280. The counter resets after 60, so the three lanes repeat.
				if(count_eff_wind%20==0){
					Sprite wd=getSprite(getTR(EN_TR.EFF_WIND));
					wd.setTag(220);
					wd.setZIndex(44);
					wd.setPosition(-wd.getWidth(), (count_eff_wind/20)*80+40);
					attachChild(wd);
					sortChildren();
					wd.registerEntityModifier(new ParallelEntityModifier(
							new MoveXModifier(3, wd.getX(), 800),new AlphaModifier(3, 1, 0,getDel())));
				}
				if(count_eff_wind>60)count_eff_wind=0;
			}
			if(count_gungnir>0)spd+=0.09f;

			// Clamp speed to [0, maxSpeed] before the wall and the distance step. Collisions later
			// in the frame can push it past maxSpeed until the next clamp.
			if(spd<=0)spd=0;
			if(spd>maxSpeed)spd=maxSpeed;

			// SAKUYA gains 0.006 mana per frame near top speed. stack_madeinheaven caps the total
			// at 40 per run, which is about 6667 frames.
			if(pd.supporter==ENUM_CHARA.SAKUYA&&spd>=maxSpeed*0.9&&stack_madeinheaven<40&&getManaPercent()<1.0f){
				float pm = 0.006f;
				plusMana(pm);
				stack_madeinheaven+=pm;
			}

			//壁
			if(pd.getWallMax(pd.extendLV)!=-1)if(distance>=pd.getWallMax(pd.extendLV)){
				distance=pd.getWallMax(pd.extendLV);
				spd=0;
				sp_baller.setCurrentTileIndex(4);
				if(!hit_wall){
					hit_wall=true;
					gd.pse(SOUNDS.WALL);
				}
				rect_wall.setX(260);
			}

			// One update equals 1/60 s, so spd is metres per second: at 18 the ball gains 0.3 m
			// per frame. Frame counters use the same scale: 60*60 is one minute and 60*10 is ten
			// seconds.
			distance+=spd/60f;
			// Going through String.valueOf keeps the decimal digits as printed, so the cut to two
			// places is exact: 123.456f becomes "123.456" and then 123.45. tt is read later by the
			// result listeners, so it must stay unchanged after this line.
			float tt=new BigDecimal(String.valueOf(distance)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();//小数2桁で切り捨て
			text_distance.setText("飛距離 "+tt+"m");
			//laxLayerの変更
			pb.setParallaxValue(distance*60f);

			//大壁に到達後打ち上げはできない
			if(pd.getWallMax(pd.extendLV)!=-1)if(distance>=pd.getWallMax(pd.extendLV))if(udspd>0)udspd=0;

			//上下速度制御
			float gp=0.12f;
			// Gravity is 0.12 per frame. The air bubble caps the fall at -0.8, the fairy wing
			// holds height, and gungnir forces a 0.24 rise.
			udspd-=gp;
			if(count_airbubble>0)if(!suberi)if(udspd<-0.8f)udspd=-0.8f;
			if(count_failywing>0){
				udspd=0;
			}
			if(count_gungnir>0)udspd=2*gp;

			height+=udspd;
			//天井は速度を0にせず反発
			if(height>400){
				height=400;
				if(count_gungnir<=0){
					udspd*=-1;
					sp_baller.setCurrentTileIndex(3);
					gd.pse(SOUNDS.BOUND);
				}
				if(pd.supporter==ENUM_CHARA.FLANDRE)
					spd+=4;
				else spd+=1;
				Sprite ef=getSprite(getTR(EN_TR.EFF_CEILING));
				ef.setPosition(sp_baller.getX()+sp_baller.getWidth()/2, 0);
				ef.setTag(155);
				ef.setZIndex(46);
				attachChild(ef);
				sortChildren();
				ef.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),new ScaleModifier(0.2f, 1, 1.5f,getDel())));
				pd.count_ceiling++;
				if(!pd.isGotMedal(ENUM_MEDAL.KASAMUSYUZENHI))if(pd.count_ceiling>=50)mc.setPreserveMedal(ENUM_MEDAL.KASAMUSYUZENHI);
			}else if(height<0){
				// Bounce on landing. A moving ball adds 0.8 before the flip: falling at -3 gives
				// -2.2 and then rebounds at 2.2. Falling at -0.5 gives 0.3, which flips to -0.3,
				// so the ball starts sliding.
				height=0;
				if(count_airbubble>0&&!suberi){
					//エアバブル処理
					udspd=-7;
					sp_br_bubble.registerEntityModifier(new ScaleModifier(0.3f, 2, 1.3f, 0, 1.3f, EaseBackOut.getInstance()));
					gd.pse(SOUNDS.BUBBLE);
				}else{
					// When horizontal speed is 0, the fall speed is halved and 2 is added: -3
					// gives 0.5, which flips to -0.5, and the ball slides.
					if(spd<=0){
						if(udspd<6)udspd/=2f;
						udspd+=2f;
					}else udspd+=0.8f;
					if(!suberi)gd.pse(SOUNDS.BOUND);
					else udspd=0;
				}
				// Up is positive, so the flip turns the adjusted landing speed into the rebound.
				// The air bubble's -7 becomes a 7 rebound.
				udspd*=-1;

				if(udspd<=0&&!suberi){
					//すべり状態に移行
					suberi=true;
					udspd=0;
				}else sp_baller.setCurrentTileIndex(2);
			}

			//すべり状態では速度を次第に0にする
			if(suberi){
				mcount_ganmen++;
				if(!pd.isGotMedal(ENUM_MEDAL.GANMENHEAD))
				if(mcount_ganmen>=60*10)mc.setPreserveMedal(ENUM_MEDAL.GANMENHEAD);

				if(spd>0){
					sp_baller.setCurrentTileIndex(4);
					count_suberi++;
					if(count_suberi>=3&&spd>0.3f){
						Sprite sp=getSprite(getTR(EN_TR.EFF_SMOKE));
						sp.setPosition(sp_baller.getX()+20-sp.getWidth()/2, 380-sp.getWidth()/2);
						sp.setTag(153);
						sp.setZIndex(43);
						sp.setRotation(ra.nextInt(360));
						sp.registerEntityModifier(new AlphaModifier(0.3f, 1, 0, getDel()));
						attachChild(sp);
						sortChildren();
						gd.pse(SOUNDS.SLIDE);
						count_suberi=0;
					}
				}else{
					//停止：巻き戻し・コンティニュー・リザルト
					sp_baller.setCurrentTileIndex(5);
					// Leaving MAIN stops this block, so the stop sequence is scheduled only once.
					// It runs after a 1 s delay.
					phase=PHASE.STOPPED;
					clearEntityModifiers();
					registerEntityModifier(new DelayModifier(1.0f,new IEntityModifier.IEntityModifierListener(){
						@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
						@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
							// The cost rises by 6 with each chrono break, so base, then base+6,
							// then base+12. The 500 m floor keeps distance non-negative after the
							// rewind.
							if(pd.baller==ENUM_CHARA.SAKUYA&&isEnoughMana(gd.getSBD_baller(ENUM_CHARA.SAKUYA).mana+(count_chronobreak*6))&&distance>=500){
								minusMana(gd.getSBD_baller(ENUM_CHARA.SAKUYA).mana+(count_chronobreak*6));
								gd.pse(SOUNDS.WIND);
								count_chronobreak++;
								Rectangle re=new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
								re.setColor(1, 1, 1);
								re.setBlendFunction(775, 0);//GL_ONE_MINUS_DST_COLOR, GL_ZERO
								myhud.attachChild(re);
								re.registerEntityModifier(new DelayModifier(0.5f, getDel_HUD()));
								phase=PHASE.CHRONO;
								sp_baller.registerEntityModifier(new ScaleModifier(0.2f, 1, 0, 1, 3,new IEntityModifier.IEntityModifierListener(){
									@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
									@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
										//位置決め
										distance-=500;
										height=200;
										spd=15;
										udspd=2;
										// Y is set here because the MAIN update, which normally
										// places the sprite, does not run during CHRONO.
										sp_baller.setY(400-height-sp_baller.getHeight());
										sp_baller.setCurrentTileIndex(2);
										sp_baller.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(0.3f),
												new ScaleModifier(0.1f, 0, 1, 3, 1,new IEntityModifier.IEntityModifierListener(){
													@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
													@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
														//再開
														phase=PHASE.MAIN;
													}
												})
										));
										delete_allObjcets();
									}
								}));
							}else
							if(pd.baller==ENUM_CHARA.FLANDRE&&!useContinue){
								// Setting this first limits FLANDRE to one continue while the flag
								// stays set.
								useContinue=true;

								int gmana=0;
								// Continue tops mana up to half of max only when mana is at or
								// below half, and never below the FLANDRE skill cost. With max
								// 100, mana 30 and cost 60, the top-up is 60.
								if(mana<=max_mana/2)gmana=max_mana/2;
								if(gmana>0)if(gmana<gd.getSBD_baller(ENUM_CHARA.FLANDRE).mana)gmana=gd.getSBD_baller(ENUM_CHARA.FLANDRE).mana;
								if(gmana>0)assignMana(gmana);

								setAgain();
							}
							else{
								//リザルト
								if(distance>=12000&&!pd.isCleared){//クリア
									if(tt>pd.bestRecord){
										pd.bestRecord=tt;
										SPUtil.getInstance(getma()).save_common(pd.bestRecord, "bestRecord");
									}

									// A failed post is only logged, and the clear still proceeds.
									try {
										getma().scc.postScore("isy.remilia.cannon.mld_scoreboard1", String.valueOf(tt));
									} catch (Exception e) {
										e.printStackTrace();
										print("post failed");
									}
									int p=(int)tt;
									//ポイント計算処理
										p=(int)(p*(1+mana/100f));
										if(bonus>0)p=(int)(p*(1+(bonus*10)*0.01f));
										if(pd.supporter==ENUM_CHARA.RUMIA)p=(int)(p*1.3f);
										if(pd.supporter==ENUM_CHARA.REMILIA)if(stack_toushukengen>0)p+=stack_toushukengen*gd.getSBD_supporter(ENUM_CHARA.REMILIA).mana;
									pd.plusPoint(p);
									if(!pd.isGotMedal(ENUM_MEDAL.SYUSENDO))
									if(pd.point>=50000)mc.setPreserveMedal(ENUM_MEDAL.SYUSENDO);

									phase=PHASE.MOVE;
									setFadeOut(1.5f, Color.WHITE,new IEntityModifier.IEntityModifierListener(){
										@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
										@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
											pd.isCleared=true;
											SPUtil.getInstance(getma()).save_common(pd.isCleared, "isCleared");
											EndSceneRelease();
											getma().CallLoadingScene(new EventScene(getma(),ENUM_EVENT.ENDING),false);
										}
									});
									getma().Ad_stop();
								}else{//未クリア
									phase=PHASE.RESULT;
									rect_black.setVisible(true);
									window_result.setVisible(true);
									st_result="";
									window_result.clearEntityModifiers();
									window_result.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													st_result="今回の記録："+tt+"m\n";
													text_result.setText(st_result);
													print("kiroku");
												}
											}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													if(tt>pd.bestRecord){
														pd.bestRecord=tt;
														SPUtil.getInstance(getma()).save_common(pd.bestRecord, "bestRecord");
													}
													st_result=st_result+"最高記録："+pd.bestRecord+"m\n";
													text_result.setText(st_result);
													score_this = tt;

													// A failed post is only logged, and the result
													// sequence continues.
													try {
														getma().scc.postScore("isy.remilia.cannon.mld_scoreboard1", String.valueOf(tt));
													} catch (Exception e) {
														e.printStackTrace();
														print("post failed");
													}

												}
										}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													int p=(int)tt;
													// Same formula as the clear branch. Change both
													// together.
													p=(int)(p*(mana/100f+1));
													if(bonus>0)p=(int)(p*(((bonus*10)*0.01f)+1));
													if(pd.supporter==ENUM_CHARA.RUMIA)p=(int)(p*1.3f);
													if(pd.supporter==ENUM_CHARA.REMILIA)if(stack_toushukengen>0)p+=stack_toushukengen*gd.getSBD_supporter(ENUM_CHARA.REMILIA).mana;
													pd.plusPoint(p);
													st_result=st_result+"獲得ポイント："+p+"\n";
													text_result.setText(st_result);
													if(!pd.isGotMedal(ENUM_MEDAL.SYUSENDO))
													if(pd.point>=50000)mc.setPreserveMedal(ENUM_MEDAL.SYUSENDO);
												}
										}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													st_result=st_result+"所持ポイント："+pd.point;
													text_result.setText(st_result);
												}
											}),
											new DelayModifier(0.5f,new IEntityModifier.IEntityModifierListener(){
												@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
												@Override public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
													//showbuttons result
													for(int i=0;i<bt_result.length;i++)bt_result[i].setVisible(true);

													//save data
													SPUtil.getInstance(getma()).save_common(pd.count_ceiling,"count_ceiling");
													SPUtil.getInstance(getma()).save_common(pd.count_badgimmick,"count_badgimmick");
													SPUtil.getInstance(getma()).save_common(pd.count_plusgimmick,"count_plusgimmick");
													SPUtil.getInstance(getma()).save_common(pd.count_nettoburo,"count_nettoburo");
													SPUtil.getInstance(getma()).save_common(pd.count_itemball,"count_itemball");
													SPUtil.getInstance(getma()).save_common(pd.count_play,"count_play");
													SPUtil.getInstance(getma()).save_common(pd.count_sakuremi,"count_sakuremi");
													SPUtil.getInstance(getma()).save_common(pd.count_fullpower,"count_fullpower");
													SPUtil.getInstance(getma()).save_common(pd.count_highFullpower,"count_highFullpower");
													SPUtil.getInstance(getma()).save_common(pd.count_nikuman,"count_nikuman");
													SPUtil.getInstance(getma()).save_common(pd.count_useitem,"count_useitem");
												}
										})));
									getma().Ad_call();
								}
								// This check runs after both the clear and the result branches.
								if(distance<1&&start_power<1&&start_upper<1)if(!pd.isGotMedal(ENUM_MEDAL.KERITAOSI))mc.setPreserveMedal(ENUM_MEDAL.KERITAOSI);
							}
						}
					}));
				}
			}else{
				// Tiles 1 and 2 are the take-off frames. Switch to tile 3 once the ball starts
				// falling.
				if(sp_baller.getCurrentTileIndex()==1||sp_baller.getCurrentTileIndex()==2){//離陸アニメションから切り替え
					if(udspd<0)sp_baller.setCurrentTileIndex(3);
				}else if(udspd<0&&pd.baller==ENUM_CHARA.MEILING){
					if(sp_baller.getCurrentTileIndex()==6)sp_baller.setCurrentTileIndex(3);
				}
				mcount_ganmen=0;
			}

			//離陸処理
			if(suberi)if(udspd>0){
				suberiFukki();
				sp_baller.setCurrentTileIndex(2);
			}

			// The ground is screen y 400 and height grows upward.
			sp_baller.setY(400-height-sp_baller.getHeight());

			//蹴ってる奴の移動
			if(sp_kicker.isVisible()){
				sp_kicker.setX(sp_kicker.getX()-spd);
				if(sp_kicker.getX()+sp_kicker.getWidth()<0)sp_kicker.setVisible(false);
			}

			updateCount();

			//スキルなどの変更
			checkSkillCanUse();

			//HOの処理を最後にすることとする
			for(int i=0;i<getChildCount();i++){
				// Tag 600 stays hidden until it is within 9 m of the wall. It then appears at x =
				// 800 + remaining/60, which is at most 800.15, and scrolls like the other objects.
				if(getChildByIndex(i).getTag()==600){//HOに関する処理
					if(!getChildByIndex(i).isVisible()){//HOが見えない
						if(pd.getWallMax(pd.extendLV)!=-1){
						if(distance+9>=pd.getWallMax(pd.extendLV)){
							getChildByIndex(i).setVisible(true);
							getChildByIndex(i).setX(800+(pd.getWallMax(pd.extendLV)-distance)/60f);
						}}
					}else getChildByIndex(i).setX(getChildByIndex(i).getX()-spd);
				}else
				//当たり判定系の処理
				if(getChildByIndex(i).getTag()>=100&&getChildByIndex(i).getTag()<=170){
					Sprite tsp=(Sprite)getChildByIndex(i);
					tsp.setX(getChildByIndex(i).getX()-spd);
					// Removal goes through delent instead of detaching here. Detaching inside this
					// index loop would shift getChildByIndex and skip the next child.
					if(tsp.getX()+tsp.getWidth()<0)delent.add(getChildByIndex(i));

					// While count_yamigakure is active the ball touches nothing. The hit box is
					// 0.3 of the ball against 0.9 of the object.
					if(count_yamigakure<=0)if(Col.SpriteCenter_hitcheck(sp_baller, 0.3f, tsp, 0.9f)){
						//当たり判定小さめ
						if(getChildByIndex(i).getTag()==101){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								delent.add(getChildByIndex(i));
								minusMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana);
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								suberi=true;
								udspd=0;
								height=0;
								delent.add(getChildByIndex(i));
								if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
								else if(pd.supporter==ENUM_CHARA.KOAKUMA&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
									minusMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana);
									count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
									sp_br_veil.setVisible(true);
									sp_br_veil.setScale(2, 0);
									sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
								}else if(pd.supporter==ENUM_CHARA.DAIYOSEI)if(spd<5){
									if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
										minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
										warp_daiyosei();
									}
								}
								pd.count_badgimmick++;
								if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
							}
						}else
						//当たり判定小さめ
						if(getChildByIndex(i).getTag()==102){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								delent.add(getChildByIndex(i));
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								// Tile 0 marks an obstacle that has not been hit. Setting tile 1
								// applies the slowdown once: 20 becomes 16, or 18 on ice.
								if(as.getCurrentTileIndex()==0){
									if(count_icefiled>0)spd*=0.9f;
									else spd*=0.8f;//ペナルティ
									as.setCurrentTileIndex(1);
									gd.pse(SOUNDS.HIT);
									if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
									else if(pd.supporter==ENUM_CHARA.KOAKUMA){
										count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
										sp_br_veil.setVisible(true);
										sp_br_veil.setScale(2, 0);
										sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
									}
									else if(pd.supporter==ENUM_CHARA.DAIYOSEI)if(spd<5){
										if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
											minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
											warp_daiyosei();
										}
									}
									pd.count_badgimmick++;
									if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
								}
							}
						}else
						if(getChildByIndex(i).getTag()==103){
							if(count_magicbarrier>0){
								delent.add(getChildByIndex(i));
							}else if(count_evilVeil>0&&isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).mana)){
								delent.add(getChildByIndex(i));
							}else if(count_yakubarai>0){
								delent.add(getChildByIndex(i));
								stack_yakubarai++;
							}else if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								if(as.getCurrentTileIndex()==0){
									if(count_icefiled>0)spd*=0.85f;
									else spd*=0.7f;
									as.setCurrentTileIndex(1);
									//イメージ拡大して消える
									Sprite sp=getSprite(getTR(EN_TR.EFF_DOUZO));
									sp.setPosition(as.getX()+as.getWidth()/2-sp.getWidth()/2, as.getY()+as.getHeight()/2-sp.getHeight()/2-20);
									sp.setZIndex(40);
									sp.setTag(150);
									attachChild(sp);
									sortChildren();
									sp.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
											new ScaleModifier(0.2f, 1, 3,getDel())));
									gd.pse(SOUNDS.CRASH);
									if(pd.supporter==ENUM_CHARA.REMILIA)stack_toushukengen++;
									else if(pd.supporter==ENUM_CHARA.KOAKUMA){
										count_evilVeil=gd.getSBD_supporter(ENUM_CHARA.KOAKUMA).frame;
										sp_br_veil.setVisible(true);
										sp_br_veil.setScale(2, 0);
										sp_br_veil.registerEntityModifier(new ScaleModifier(0.1f, 2, 1.3f, 0, 1.3f));
									}
									else if(pd.supporter==ENUM_CHARA.DAIYOSEI){
										if(spd<5){
											if(isEnoughMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana)){
												minusMana(gd.getSBD_supporter(ENUM_CHARA.DAIYOSEI).mana);
												warp_daiyosei();
											}
										}
									}
									pd.count_badgimmick++;
									if(!pd.isGotMedal(ENUM_MEDAL.JIKOTAHATU))if(pd.count_badgimmick>=1*150)mc.setPreserveMedal(ENUM_MEDAL.JIKOTAHATU);
								}
							}
						}else
						if(getChildByIndex(i).getTag()==130){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								if(udspd<0){
									int n=5;
									// n is an int, so the compound assignment truncates: 5 becomes
									// 6 (not 6.25), 4 becomes 5 and 6 becomes 7. Every int boost
									// below follows the same rule.
									if(count_griefDiablo>0)n*=1.25f;
									udspd=n;
								}else {
									int n=4;
									if(count_griefDiablo>0)n*=1.25f;
									udspd+=n;
								}
								sp_baller.setCurrentTileIndex(2);
								delent.add(getChildByIndex(i));
								gd.pse(SOUNDS.HARETSU);
								pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==131){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								// The fade lowers alpha below 1, so the dash fires on the first
								// frame of contact only.
								if(tsp.getAlpha()==1){//衝突する瞬間は一度だけ
									print("dash");
									int n=5;
									if(count_griefDiablo>0)n*=1.25f;
									spd+=n;
									udspd=2;
									tsp.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
											new ScaleModifier(0.2f, 1, 2,getDel())));
									gd.pse(SOUNDS.SPEED);
									pd.count_plusgimmick++;
								}
							}
						}else
						if(getChildByIndex(i).getTag()==132){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
								suberiFukki();
								// Downward speed is reflected, with a minimum rebound of 6.
								if(udspd<=0){
									//通常反射
									udspd*=-1;
									if(udspd<3){
										int n=6;
										if(count_griefDiablo>0)n*=1.25f;
										udspd=n;
									}
								}else{
									int n=3;
									if(count_griefDiablo>0)n*=1.25f;
									udspd+=n;
								}
								gd.pse(SOUNDS.JELLY);
								sp_baller.setCurrentTileIndex(2);
								delent.add(getChildByIndex(i));
								pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==133){
							if(count_gungnir>0){
							delent.add(getChildByIndex(i));
							setEff_bomb(tsp);
							}else{
							if(udspd<0){
								int n=4;
								if(count_griefDiablo>0)n*=1.25f;
								udspd=n;
							}else {
								int n=3;
								if(count_griefDiablo>0)n*=1.25f;
								udspd+=n;
							}
							float n=1.3f;
							if(count_griefDiablo>0)n*=1.25f;
							// Speed is raised to 7 first and then gets +1.3: 3 becomes 8.3, or
							// 8.625 with grief.
							if(spd<7)spd=7;
							spd+=n;
							sp_baller.setCurrentTileIndex(2);
							delent.add(getChildByIndex(i));
							pd.count_plusgimmick++;
							gd.pse(SOUNDS.SPEED);
							}
						}else
						if(getChildByIndex(i).getTag()==134){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else{
							// The cost comes from HINA's third skill. Paying it doubles the launch
							// from 6 to 12, and grief turns these into 7 and 15.
							int n=gd.cdc[ENUM_CHARA.HINA.ordinal()].sbd[2].mana;
							int d=6;
							if(isEnoughMana(n)){
								minusMana(n);
								d=12;
							}
							if(count_griefDiablo>0)d*=1.25f;
							udspd=d;
							suberiFukki();

							gd.pse(SOUNDS.JELLY);
							delent.add(getChildByIndex(i));
							sp_baller.setCurrentTileIndex(2);
							Sprite ef=getSprite(getTR(EN_TR.EFF_BATH));
							ef.setPosition(sp_baller.getX()+sp_baller.getWidth()/2, sp_baller.getY()+sp_baller.getHeight()/2);
							ef.setTag(151);
							ef.setZIndex(41);
							attachChild(ef);
							sortChildren();
							ef.registerEntityModifier(new DelayModifier(1.0f, getDel()));
							pd.count_nettoburo++;
							if(!pd.isGotMedal(ENUM_MEDAL.OITUMERARETE))if(pd.count_nettoburo>=50)mc.setPreserveMedal(ENUM_MEDAL.OITUMERARETE);
							pd.count_plusgimmick++;
							}
						}else
						if(getChildByIndex(i).getTag()==135){
							if(count_gungnir>0){
								delent.add(getChildByIndex(i));
								setEff_bomb(tsp);
							}else
							if(!suberi){
								AnimatedSprite as=(AnimatedSprite)getChildByIndex(i);
								if(as.getCurrentTileIndex()==0){
									gd.pse(SOUNDS.KICK);
									float s=5.5f;
									if(count_griefDiablo>0)s*=1.25f;
									spd+=s;
									if(udspd<6){
										int n=4;
										if(count_griefDiablo>0)n*=1.25f;
										udspd=n;
									}
									else {
										int n=4;
										if(count_griefDiablo>0)n*=1.25f;
										udspd+=n;
									}
									sp_baller.setCurrentTileIndex(2);
									as.setCurrentTileIndex(1);
									pd.count_plusgimmick++;
								}
							}
						}else
						//アイテムボール：内容物判定→処理→去る
						if(getChildByIndex(i).getTag()==160){
							settingItem();
							delent.add(getChildByIndex(i));
							pd.count_itemball++;
							if(!pd.isGotMedal(ENUM_MEDAL.ITEMMANIA))if(pd.count_itemball>=50)mc.setPreserveMedal(ENUM_MEDAL.ITEMMANIA);
						}else
						if(getChildByIndex(i).getTag()==161){
							setItem(ENUM_ITMES.NIKUMAN);//肉まん
							delent.add(getChildByIndex(i));
							gd.pse(SOUNDS.ITEMGET);
						}else
						if(getChildByIndex(i).getTag()==162){
							delent.add(getChildByIndex(i));//tag162=flower
							stack_flower++;
							drawUpdateFlower(stack_flower);
							// Every third flower gives a boost and resets the count.
							if(stack_flower>=3){
								//3つ集めると加速
								stack_flower=0;
								spd+=5;
								if(udspd<5)udspd=5;
								else udspd+=4;
								gd.pse(SOUNDS.SPEED);
							}else{
								gd.pse(SOUNDS.ITEMGET);
							}
						}
					}
				}else
				//障害物を壊す弾との判定
				if(getChildByIndex(i).getTag()==200){
					// No break here, so one bullet can destroy several obstacles, and each
					// destroyed obstacle refunds mana.
					for(int k=0;k<getChildCount();k++){
						if(getChildByIndex(k).getTag()==101||getChildByIndex(k).getTag()==103||getChildByIndex(k).getTag()==102){
							if(Col.SpriteCenter_hitcheck((Sprite)getChildByIndex(i), 0.8f, (Sprite)getChildByIndex(k), 1)){
								setEff_bomb((Sprite)getChildByIndex(k));
								delent.add(getChildByIndex(k));
								plusMana(ENUM_ITMES.SLIVERKNIFE.getVar());
							}
						}
					}
				}else{
				//障害物と相打ちになる弾との判定
				if(getChildByIndex(i).getTag()==201){
					// This bullet trades with the first obstacle it touches. Every fifth trade
					// restores 4 mana.
					for(int k=0;k<getChildCount();k++){
						if(getChildByIndex(k).getTag()==101||getChildByIndex(k).getTag()==103||getChildByIndex(k).getTag()==102){
							if(Col.SpriteCenter_hitcheck((Sprite)getChildByIndex(i), 0.8f, (Sprite)getChildByIndex(k), 1)){
								delent.add(getChildByIndex(k));
								delent.add(getChildByIndex(i));
								gd.pse(SOUNDS.BOMB);
								count_icyclegun++;
								if(count_icyclegun>=5){
									count_icyclegun=0;
									plusMana(4);
									gd.pse(SOUNDS.HEAL);
								}
								break;
							}
						}
					}
				}
			}}

			createBadGmmick();
			createPlusGimmick();
			createItemball();
		}
		else if(phase==PHASE.CHARGE){
			count++;
			// 60 frames, about 1 s, of charge before the kick. count is reused, so it is reset
			// here.
			if(count>60){
				sp_kicker.setCurrentTileIndex(2);
				phase=PHASE.MAIN;
				count=0;
				sp_baller.setCurrentTileIndex(1);
				Sprite sp=getSprite(getTR(EN_TR.EFF_KICK));
				sp.setPosition(sp_baller.getX()+50-sp.getWidth()/2, sp_baller.getY()+sp_baller.getHeight()/2-sp.getHeight()/2);
				setSpriteBlend_KasanAlpha(sp);
				sp.setTag(152);
				sp.setZIndex(42);
				sp.setColor(1, 1, 0);
				attachChild(sp);
				sortChildren();
				sp.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.2f, 1, 2),new AlphaModifier(0.2f, 1, 0)));
				gd.pse(SOUNDS.KICK);
				pd.count_play++;
				if(!pd.isGotMedal(ENUM_MEDAL.FIRSTKICK))if(pd.count_play>=1)mc.setPreserveMedal(ENUM_MEDAL.FIRSTKICK);
				if(!pd.isGotMedal(ENUM_MEDAL.KAKEDASI))if(pd.count_play>=10)mc.setPreserveMedal(ENUM_MEDAL.KAKEDASI);
				if(!pd.isGotMedal(ENUM_MEDAL.CHUKEN))if(pd.count_play>=60)mc.setPreserveMedal(ENUM_MEDAL.CHUKEN);
				if(!pd.isGotMedal(ENUM_MEDAL.HEAVY))if(pd.count_play>=2*60)mc.setPreserveMedal(ENUM_MEDAL.HEAVY);
				if(!pd.isGotMedal(ENUM_MEDAL.EIENNARUSYUJU))if(pd.kicker==ENUM_CHARA.REMILIA)if(pd.baller==ENUM_CHARA.SAKUYA)
					mc.setPreserveMedal(ENUM_MEDAL.EIENNARUSYUJU);
				if(!pd.isGotMedal(ENUM_MEDAL.ZETTAIREIZOKU))if(pd.kicker==ENUM_CHARA.PATCHOULI)if(pd.baller==ENUM_CHARA.KOAKUMA)
				mc.setPreserveMedal(ENUM_MEDAL.ZETTAIREIZOKU);
				if(!pd.isGotMedal(ENUM_MEDAL.HANGYAKUNOKUBIKI))if(pd.kicker==ENUM_CHARA.KOAKUMA)if(pd.baller==ENUM_CHARA.PATCHOULI)
				mc.setPreserveMedal(ENUM_MEDAL.HANGYAKUNOKUBIKI);
				if(!pd.isGotMedal(ENUM_MEDAL.SCARLETSISTER))if((pd.kicker==ENUM_CHARA.REMILIA&&pd.baller==ENUM_CHARA.FLANDRE)||
						(pd.kicker==ENUM_CHARA.FLANDRE&&pd.baller==ENUM_CHARA.REMILIA))
				mc.setPreserveMedal(ENUM_MEDAL.SCARLETSISTER);
				if(!pd.isGotMedal(ENUM_MEDAL.NANASINOGAME))if((pd.kicker==ENUM_CHARA.KOAKUMA&&pd.baller==ENUM_CHARA.DAIYOSEI)||
						(pd.kicker==ENUM_CHARA.DAIYOSEI&&pd.baller==ENUM_CHARA.KOAKUMA))
				mc.setPreserveMedal(ENUM_MEDAL.NANASINOGAME);
				if(!pd.isGotMedal(ENUM_MEDAL.NAKAYOSIKONBI))if((pd.kicker==ENUM_CHARA.CHIRNO&&pd.baller==ENUM_CHARA.DAIYOSEI)||
						(pd.kicker==ENUM_CHARA.DAIYOSEI&&pd.baller==ENUM_CHARA.CHIRNO))
				mc.setPreserveMedal(ENUM_MEDAL.NAKAYOSIKONBI);
				if(pd.kicker==ENUM_CHARA.SAKUYA)if(pd.baller==ENUM_CHARA.REMILIA){
					pd.count_sakuremi++;
					if(pd.count_sakuremi>=10)if(!pd.isGotMedal(ENUM_MEDAL.USABARASISHOW))
					mc.setPreserveMedal(ENUM_MEDAL.USABARASISHOW);
				}
				if(!pd.isGotMedal(ENUM_MEDAL.TOKINOMAYOIGO))if(pd.kicker==ENUM_CHARA.SAKUYA)if(pd.baller==ENUM_CHARA.SAKUYA)
				mc.setPreserveMedal(ENUM_MEDAL.TOKINOMAYOIGO);
				if(!pd.isGotMedal(ENUM_MEDAL.THREEOFAKIND))if(pd.kicker==ENUM_CHARA.FLANDRE)if(pd.baller==ENUM_CHARA.FLANDRE)if(pd.supporter==ENUM_CHARA.FLANDRE)
				mc.setPreserveMedal(ENUM_MEDAL.THREEOFAKIND);
				if(!pd.isGotMedal(ENUM_MEDAL.HINACHAN))if(pd.kicker==ENUM_CHARA.HINA)if(pd.baller==ENUM_CHARA.HINA)if(pd.supporter==ENUM_CHARA.HINA)
				mc.setPreserveMedal(ENUM_MEDAL.HINACHAN);

				pd.flag_playstage[pd.stage.ordinal()]=true;
				if(!pd.isGotMedal(ENUM_MEDAL.KANKOUTAISI))if(pd.isPlayAllStage())mc.setPreserveMedal(ENUM_MEDAL.KANKOUTAISI);
				SPUtil.getInstance(getma()).save_common(pd.flag_playstage[pd.stage.ordinal()],"flag_playstage_"+pd.stage.ordinal());
			}
		}else if(phase==PHASE.THE_WORLD&&count_theworld>0){
			count_theworld--;
			// 119 frames shows 2 and 59 frames shows 1.
			text_theworld.setText((count_theworld/60+1)+"");//残り秒数（切り上げ）
			if(count_theworld<=0){
				// Time resumes with a 4 speed bonus.
				phase=PHASE.MAIN;
				spd+=4;
				text_theworld.setVisible(false);
				link_theworld=null;
			}
		}
		// Runs every frame in every phase.
		batchDetLoop();
	}
}
