package isy.remilia.cannon.mld;

import miroTo.BTsprite;
import miroTo.SOUNDS;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MainScene extends BaseScene {

	public AnimatedSprite sp_kicker, sp_baller;

	public int max_mana;
	public float mana;

	private AnimatedSprite sp_words;
	private Sprite[] sp_flower;

	public float spd, height, udspd;
	private boolean canUseActive_kicker, canUseActive_baller, suberi;

	private Sprite gage_cur, gage_kick;
	private BTsprite sp_skill_kicker, sp_skill_baller;

	// UI
	private Sprite sp_br_yakubarai, sp_br_bubble, sp_br_barrier, sp_br_veil, sp_br_dark, sp_br_diablo;

	private Rectangle rect_wall;
	private Rectangle[] rect_skill_white;

	private int count_theworld, count_redmoon, count_windnote, count_airbubble, count_griefDiablo,
			count_gungnir, count_failywing, count_icefiled;

	private PHASE phase;

	private int mcount_tondari;

	private enum PHASE {
		WAIT, MAIN, MOVE, READY, SETUPPER, SETPOWER, CHARGE, STOPPED, RESULT, TIMESTOP, THE_WORLD, WARP, CHRONO, RANKINFO
	}

	private MedalClass mc;

	/* ----------------------- ここからアクティブスキル！ ----------------------- */

	private void checkSkillCanUse() {
		// Kicker
		SkillBaseData tsbd;
		// Acts only on a change of state: a skill that turns usable flashes its white cover once,
		// and one that turns unusable fades to gray. Nothing is redrawn while the state holds.
		if (!canUseActive_kicker) {
			tsbd = gd.getSBD_kicker(pd.kicker);
			if (tsbd.isActive && isEnoughMana(tsbd.mana)) {
				// スキルがまだ効果中なら使用不可
				if (pd.kicker == ENUM_CHARA.REMILIA && count_redmoon > 0)
					;
				else if (pd.kicker == ENUM_CHARA.SAKUYA && count_theworld > 0)
					;
				else if (pd.kicker == ENUM_CHARA.PATCHOULI && count_windnote > 0)
					;
				else if (pd.kicker == ENUM_CHARA.KOAKUMA && count_griefDiablo > 0)
					;
				else if (pd.kicker == ENUM_CHARA.CHIRNO && count_icefiled > 0)
					;
				else {
					canUseActive_kicker = true;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.setColor(1, 1, 1);
					rect_skill_white[0].setVisible(true);
					rect_skill_white[0].setAlpha(1f);
					rect_skill_white[0].clearEntityModifiers();
					rect_skill_white[0].registerEntityModifier(new AlphaModifier(0.2f, 1, 0, getVis()));
				}
			}
		} else {
			SkillBaseData sbdActive = gd.getSBD_kicker(pd.kicker);
			if (!sbdActive.isActive || !isEnoughMana(sbdActive.mana)) {
				canUseActive_kicker = false;
				sp_skill_kicker.clearEntityModifiers();
				sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
						0.3f, 0.3f)));
			} else {
				// Mirrors the check above, so a skill turns unusable as soon as its effect starts,
				// even with mana left.
				if (pd.kicker == ENUM_CHARA.REMILIA && count_redmoon > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.SAKUYA && count_theworld > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.PATCHOULI && count_windnote > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.KOAKUMA && count_griefDiablo > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.kicker == ENUM_CHARA.CHIRNO && count_icefiled > 0) {
					canUseActive_kicker = false;
					sp_skill_kicker.clearEntityModifiers();
					sp_skill_kicker.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				}
			}
		}

		// Baller
		if (!canUseActive_baller) {
			tsbd = gd.getSBD_baller(pd.baller);
			if (tsbd.isActive && isEnoughMana(tsbd.mana)) {
				// スキルがまだ効果中なら使用不可
				if (pd.baller == ENUM_CHARA.REMILIA && (suberi || count_gungnir > 0))
					;
				else if (pd.baller == ENUM_CHARA.PATCHOULI && count_airbubble > 0)
					;
				else if (pd.baller == ENUM_CHARA.DAIYOSEI && count_failywing > 0)
					;
				else {
					canUseActive_baller = true;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.setColor(1, 1, 1);
					rect_skill_white[1].setVisible(true);
					rect_skill_white[1].clearEntityModifiers();
					rect_skill_white[1].setAlpha(1f);
					rect_skill_white[1].registerEntityModifier(new AlphaModifier(0.2f, 1, 0, getVis()));
				}

			}
		} else {
			SkillBaseData sbdActive = gd.getSBD_baller(pd.baller);
			if (!sbdActive.isActive || !isEnoughMana(sbdActive.mana)) {
				canUseActive_baller = false;
				sp_skill_baller.clearEntityModifiers();
				sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
						0.3f, 0.3f)));
			} else {
				if (pd.baller == ENUM_CHARA.REMILIA && (suberi || count_gungnir > 0)) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.baller == ENUM_CHARA.PATCHOULI && count_airbubble > 0) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				} else if (pd.baller == ENUM_CHARA.DAIYOSEI && count_failywing > 0) {
					canUseActive_baller = false;
					sp_skill_baller.clearEntityModifiers();
					sp_skill_baller.registerEntityModifier(new ColorModifier(0.2f, new Color(1, 1, 1), new Color(0.3f,
							0.3f, 0.3f)));
				}
			}
		}
	}

	/**
	 * Level 1 to 3 pulses the newest lit flower. Level 3 pulses all three and grays them when the
	 * pulse ends, so the row resets after a full set. Level 0 grays all. Any other level only
	 * resets the scale and leaves the colors as they were.
	 */
	private void drawUpdateFlower(int level) {
		for (Sprite sp : sp_flower) {
			sp.clearEntityModifiers();
			sp.setScale(0.7f);
		}
		// Levels 1 to 3 index up to sp_flower[2], so the array must hold at least three sprites.
		if (level == 1) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[0].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f)));
			sp_flower[1].setColor(0.3f, 0.3f, 0.3f);
			sp_flower[2].setColor(0.3f, 0.3f, 0.3f);
		} else if (level == 2) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[1].setColor(1, 1, 1);
			sp_flower[1].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f)));
			sp_flower[2].setColor(0.3f, 0.3f, 0.3f);
		} else if (level == 3) {
			sp_flower[0].setColor(1, 1, 1);
			sp_flower[0].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
			sp_flower[1].setColor(1, 1, 1);
			sp_flower[1].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
			sp_flower[2].setColor(1, 1, 1);
			sp_flower[2].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.7f, 1.2f),
					new ScaleModifier(0.2f, 1.2f, 0.7f, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setColor(0.3f, 0.3f, 0.3f);
						}
					})));
		} else if (level == 0) {
			for (int i = 0; i < sp_flower.length; i++) {
				sp_flower[i].clearEntityModifiers();
				sp_flower[i].setScale(0.7f);
				sp_flower[i].setColor(0.3f, 0.3f, 0.3f);
			}
		}
	}

	private void setEff_bomb(Sprite tmp) {
		print("tmpx:" + tmp.getX());
		Sprite bm = getSprite(getTR(EN_TR.EFF_BOMB));
		// Centers the bomb on tmp. For example, tmp at x=100 with width 40 and a bomb 80 wide
		// gives 100 + 20 - 40 = 80.
		bm.setPosition(tmp.getX() + tmp.getWidth() / 2f - bm.getWidth() / 2f,
				tmp.getY() + tmp.getHeight() / 2f - bm.getHeight() / 2f);
		// Tag 154 lies in the 100 to 170 range, so delete_allObjcets also sweeps up a bomb still
		// on screen.
		bm.setTag(154);
		bm.setZIndex(45);
		setSpriteBlend_KasanAlpha(bm);
		bm.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.2f, 1, 0),
				new ScaleModifier(0.2f, 1, 2, getDel())));
		attachChild(bm);
		gd.pse(SOUNDS.BOMB);
	}

	private void warp_daiyosei() {
		// WARP holds from the start of the shrink until the regrow ends, when the listener sets
		// MAIN again.
		phase = PHASE.WARP;
		sp_baller.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.3f, 1, 0, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// These values are set while the baller is scaled to zero, so the jump in
						// position is not seen.
						spd = 10f;
						height = 200f;
						// The ground line is y=400. With height 200 and a sprite 64 tall, y = 400
						// - 200 - 64 = 136.
						sp_baller.setY(400f - height - sp_baller.getHeight());
						sp_baller.setCurrentTileIndex(2);
						udspd = 2f;
						suberiFukki();
					}
				}), new DelayModifier(0.2f), new ScaleModifier(0.3f, 0, 1, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						phase = PHASE.MAIN;
					}
				})));
		gd.pse(SOUNDS.AURA1);
	}

	/* ------------------- ここからアクティブスキルノ拡張用関連他の関数！ ------------------- */

	private void delete_allObjcets() {
		rect_wall.setVisible(false);
		// Children are queued in delent rather than detached here. Detaching while walking by
		// index would shift the later children and skip some.
		for (int i = 0; i < this.getChildCount(); i++) {
			// Both ends are inclusive. Only entities tagged 100 to 170 are removed; the wall is
			// only hidden.
			if (this.getChildByIndex(i).getTag() >= 100 && this.getChildByIndex(i).getTag() <= 170) {
				delent.add(this.getChildByIndex(i));
			}
		}
	}

	/** コンティニューするときに使います。 */
	public void setAgain() {
		suberi = false;
		spd = 0f;
		udspd = 0f;
		phase = PHASE.SETUPPER;
		sp_kicker.setVisible(true);

		// Same spot as at setup, standing on the ground line y=400.
		sp_kicker.setPosition(50, 400 - sp_kicker.getHeight());
		sp_kicker.setCurrentTileIndex(0);
		sp_baller.setCurrentTileIndex(0);

		sp_words.setPosition(600f - sp_words.getWidth() / 2f, 80);
		sp_words.setRotation(20f);
		sp_words.setCurrentTileIndex(0);
		sp_words.setVisible(true);
		sp_words.setScale(2);
		sp_words.registerEntityModifier(new ScaleModifier(0.1f, 2, 1));

		gage_kick.setRotation(0.0f);
		gage_kick.setVisible(true);
		// The cursor is centered horizontally and starts with its center 9 px above the bottom of
		// the gauge.
		gage_cur.setPosition(gage_kick.getWidth() / 2f - gage_cur.getWidth() / 2f, gage_kick.getHeight() - 9
				- gage_cur.getHeight() / 2f);
		// Loops from 9 px above the bottom to 9 px below the top, taking pd.getSpdGage() per pass.
		// With a gauge 300 tall and a cursor 20 tall, y runs from 281 to -1.
		gage_cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(pd.getSpdGage(), gage_kick
				.getHeight() - 9 - gage_cur.getHeight() / 2f, 9 - gage_cur.getHeight() / 2f)));

		// ★スキル防壁ほか
		if (sp_br_barrier != null)
			sp_br_barrier.setVisible(false);
		if (sp_br_veil != null)
			sp_br_veil.setVisible(false);
		if (sp_br_dark != null)
			sp_br_dark.setVisible(false);
		if (sp_br_diablo != null)
			sp_br_diablo.setVisible(false);
		if (sp_br_yakubarai != null)
			sp_br_yakubarai.setVisible(false);
		if (sp_br_bubble != null)
			sp_br_bubble.setVisible(false);

		if (pd.kicker == ENUM_CHARA.RUMIA)
			settingItem();
	}

	/** マナの上限値を装備、固定値アイテムを適用した状態にします。 */
	private void setDefaultMana() {
		// Base 30 plus 5 for each extension. For example, extendMana 2 gives 40.
		max_mana = (pd.extendMana * 5) + 30;// 拡張マナ管理。

		if (pd.supporter == ENUM_CHARA.CHIRNO)
			max_mana += gd.getSBD_supporter(ENUM_CHARA.CHIRNO).mana;

		// Refills to the new maximum, so any mana left over is dropped.
		mana = max_mana;
		drawUpdateMana();
	}

	private void suberiFukki() {
		// Counts only a real recovery from suberi. Calls made while not sliding change nothing.
		if (suberi) {
			suberi = false;

			// The counter is never reset here, so it keeps growing after 10. The medal is handed
			// over only while it is not yet owned.
			mcount_tondari++;
			if (!pd.isGotMedal(ENUM_MEDAL.TONDARIHANETARI) && mcount_tondari >= 10) {
				mc.setPreserveMedal(ENUM_MEDAL.TONDARIHANETARI);
			}
		}
	}

	/* 配置系 */

	public TiledTextureRegion getTTR(EN_TTR en) {
		return hsTTRs.get(en.getDas().s);
	}

	/**
	 * キッカーとボーラーをセットアップします。
	 */
	public void getTexture_kickerBaller() {
		// Any character without its own texture falls back to Remilia's.
		if (pd.kicker == ENUM_CHARA.REMILIA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_REMILIA));
		else if (pd.kicker == ENUM_CHARA.SAKUYA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_SAKUYA));
		else if (pd.kicker == ENUM_CHARA.MEILING)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_MEILING));
		else if (pd.kicker == ENUM_CHARA.PATCHOULI)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_PATCHOULI));
		else if (pd.kicker == ENUM_CHARA.KOAKUMA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_KOAKUMA));
		else if (pd.kicker == ENUM_CHARA.FLANDRE)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_FLANDRE));
		else if (pd.kicker == ENUM_CHARA.RUMIA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_RUMIA));
		else if (pd.kicker == ENUM_CHARA.CHIRNO)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_CHIRNO));
		else if (pd.kicker == ENUM_CHARA.DAIYOSEI)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_DAIYOSEI));
		else if (pd.kicker == ENUM_CHARA.HINA)
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_HINA));
		else
			sp_kicker = getAnimatedSprite(getTTR(EN_TTR.KICKER_REMILIA));

		sp_kicker.setPosition(50, 400 - sp_kicker.getHeight());
		// The baller gets z 30 against the kicker's 25, so it is drawn in front where they
		// overlap.
		sp_kicker.setZIndex(25);
		this.attachChild(sp_kicker);

		if (pd.baller == ENUM_CHARA.REMILIA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_REMILIA));
		else if (pd.baller == ENUM_CHARA.SAKUYA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_SAKUYA));
		else if (pd.baller == ENUM_CHARA.MEILING)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_MEILING));
		else if (pd.baller == ENUM_CHARA.PATCHOULI)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_PATCHOULI));
		else if (pd.baller == ENUM_CHARA.KOAKUMA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_KOAKUMA));
		else if (pd.baller == ENUM_CHARA.FLANDRE)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_FLANDRE));
		else if (pd.baller == ENUM_CHARA.RUMIA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_RUMIA));
		else if (pd.baller == ENUM_CHARA.CHIRNO)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_CHIRNO));
		else if (pd.baller == ENUM_CHARA.DAIYOSEI)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_DAIYOSEI));
		else if (pd.baller == ENUM_CHARA.HINA)
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_HINA));
		else
			sp_baller = getAnimatedSprite(getTTR(EN_TTR.BALLER_REMILIA));

		// Stands 70 px right of the kicker on the same ground line, y=400.
		sp_baller.setPosition(120, 400 - sp_baller.getHeight());
		sp_baller.setZIndex(30);
		this.attachChild(sp_baller);
	}

}
