package isy.remilia.cannon.mld;
import miroTo.BTsprite;
import miroTo.Intint;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.modifier.IModifier;

public class MainScene extends BaseScene {

	// スキル -----------------------------------------------
	private BTsprite sp_skill_baller, sp_skill_kicker;
	private Rectangle[] rect_skill_white;
	
	/**
	 * Builds the two skill icons on the HUD, the kicker's at (10, 10) and the baller's at (100,
	 * 10), each with a white overlay. rect_skill_white must already have at least two slots,
	 * because only indices 0 and 1 are filled here.
	 */
	public void getTexture_skills() {
		// キッカー
		if(pd.kicker == ENUM_CHARA.REMILIA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		} else if(pd.kicker == ENUM_CHARA.SAKUYA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_SAKUYA));
		} else if(pd.kicker == ENUM_CHARA.MEILING) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_MEILING));
		} else if(pd.kicker == ENUM_CHARA.PATCHOULI) {
			// The texture key is spelled SKILL_PATHOULI and must stay that way to match EN_TR.
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_PATHOULI));
		} else if(pd.kicker == ENUM_CHARA.KOAKUMA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_KOAKUMA));
		} else if(pd.kicker == ENUM_CHARA.FLANDRE) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_FLANDRE));
		} else if(pd.kicker == ENUM_CHARA.RUMIA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_RUMIA));
		} else if(pd.kicker == ENUM_CHARA.CHIRNO) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_CHIRNO));
		} else if(pd.kicker == ENUM_CHARA.DAIYOSEI) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_DAIYOSEI));
		} else if(pd.kicker == ENUM_CHARA.HINA) {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_HINA));
		} else {
			sp_skill_kicker = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		}
		sp_skill_kicker.setPosition(10, 10);
		// Tinting to 0.3 greys the icon out. The same value is used for the baller icon at 79.
		sp_skill_kicker.setColor(0.3f, 0.3f, 0.3f);
		
		// cdc is indexed by ENUM_CHARA ordinal, so reordering that enum changes which character's
		// data is read. The kicker uses skill slot 0 and the baller uses slot 1.
		if(!gd.cdc[pd.kicker.ordinal()].sbd[0].isActive) {
			// The icon is still attached while hidden, so later code can find and show it by this
			// field.
			sp_skill_kicker.setVisible(false);
		}
		myhud.attachChild(sp_skill_kicker);

		// The overlay is a child of the icon, so (0, 0) is the icon's own corner and the icon's
		// size makes it cover the icon exactly. It moves and hides along with the icon.
		rect_skill_white[0] = new Rectangle(0, 0, sp_skill_kicker.getWidth(), sp_skill_kicker.getHeight(), getma().getVertexBufferObjectManager());
		rect_skill_white[0].setColor(1.0f, 1.0f, 1.0f);
		// The overlay starts hidden and stays so until other code shows it.
		rect_skill_white[0].setVisible(false);
		sp_skill_kicker.attachChild(rect_skill_white[0]);
		
		// ボール
		if(pd.baller == ENUM_CHARA.REMILIA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		} else if(pd.baller == ENUM_CHARA.SAKUYA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_SAKUYA));
		} else if(pd.baller == ENUM_CHARA.MEILING) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_MEILING));
		} else if(pd.baller == ENUM_CHARA.PATCHOULI) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_PATHOULI));
		} else if(pd.baller == ENUM_CHARA.KOAKUMA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_KOAKUMA));
		} else if(pd.baller == ENUM_CHARA.FLANDRE) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_FLANDRE));
		} else if(pd.baller == ENUM_CHARA.RUMIA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_RUMIA));
		} else if(pd.baller == ENUM_CHARA.CHIRNO) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_CHIRNO));
		} else if(pd.baller == ENUM_CHARA.DAIYOSEI) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_DAIYOSEI));
		} else if(pd.baller == ENUM_CHARA.HINA) {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_HINA));
		} else {
			sp_skill_baller = getBTsprite(getTR(EN_TR.SKILL_REMILIA));
		}
		sp_skill_baller.setPosition(100, 10);
		sp_skill_baller.setColor(0.3f, 0.3f, 0.3f);
		
		// This checks slot 1 of the baller's own character entry, not the kicker's.
		if(!gd.cdc[pd.baller.ordinal()].sbd[1].isActive) {
			sp_skill_baller.setVisible(false);
		}
		myhud.attachChild(sp_skill_baller);

		rect_skill_white[1] = new Rectangle(0, 0, sp_skill_baller.getWidth(), sp_skill_baller.getHeight(), getma().getVertexBufferObjectManager());
		rect_skill_white[1].setColor(1.0f, 1.0f, 1.0f);
		rect_skill_white[1].setVisible(false);
		sp_skill_baller.attachChild(rect_skill_white[1]);		
	}
	
	/**
	 * When the modifier ends, this listener hides the entity and queues it in delent instead of
	 * detaching it here. Hiding first keeps it from drawing until that list is processed.
	 */
	public IEntityModifier.IEntityModifierListener getDel() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
					delent.add(pItem);
				}
			};
	}
	
	/**
	 * This only hides the entity, so it stays attached and can be shown again later.
	 */
	public IEntityModifier.IEntityModifierListener getVis() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
				}
			};
	}
	
	/**
	 * This is the same as getDel, but it queues into delent_hud for entities attached to the HUD.
	 * The entity must go to the list that matches the parent it hangs under.
	 */
	public IEntityModifier.IEntityModifierListener getDel_HUD() {
		return new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
					delent_hud.add(pItem);
				}
			};
	}
	
	// テクスチャ
	private enum EN_TTR {
		/**
		 * BALLER_* sheets are loaded only for the selected baller. Each uses a 3 by 3 grid, so 9
		 * frames.
		 */
		BALLER_REMILIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.REMILIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_remilia", new Intint(3, 3));
			}
		},
		BALLER_SAKUYA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.SAKUYA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_sakuya", new Intint(3, 3));
			}
		},
		BALLER_MEILING {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_meiling", new Intint(3, 3));
			}
		},
		BALLER_PATCHOULI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_patchouli", new Intint(3, 3));
			}
		},
		BALLER_KOAKUMA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_koakuma", new Intint(3, 3));
			}
		},
		BALLER_FLANDRE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_flandre", new Intint(3, 3));
			}
		},
		BALLER_RUMIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_rumia", new Intint(3, 3));
			}
		},
		BALLER_CHIRNO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.CHIRNO) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_chirno", new Intint(3, 3));
			}
		},
		BALLER_DAIYOSEI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_daiyosei", new Intint(3, 3));
			}
		},
		BALLER_HINA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/baller_hina", new Intint(3, 3));
			}
		},
		/**
		 * KICKER_* sheets are loaded only for the selected kicker. Each uses a 3 by 1 grid, so 3
		 * frames, unlike the 3 by 3 baller sheets.
		 */
		KICKER_REMILIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.REMILIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_remilia", new Intint(3, 1));
			}
		},
		KICKER_SAKUYA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.SAKUYA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_sakuya", new Intint(3, 1));
			}
		},
		KICKER_MEILING {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_meiling", new Intint(3, 1));
			}
		},
		KICKER_PATCHOULI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_patchouli", new Intint(3, 1));
			}
		},
		KICKER_KOAKUMA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_koakuma", new Intint(3, 1));
			}
		},
		KICKER_FLANDRE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_flandre", new Intint(3, 1));
			}
		},
		KICKER_RUMIA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_rumia", new Intint(3, 1));
			}
		},
		KICKER_CHIRNO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.CHIRNO) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_chirno", new Intint(3, 1));
			}
		},
		KICKER_DAIYOSEI {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_daiyosei", new Intint(3, 1));
			}
		},
		KICKER_HINA {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.kicker == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charas/kicker_hina", new Intint(3, 1));
			}
		},
		/**
		 * The entries from here on load regardless of character, except PG_TENTACLE.
		 */
		SP_ITEMS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("common/sp_items", new Intint(3, 2));
			}
		},
		SP_ITEMSL {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("main/sp_itemsl", new Intint(3, 1));
			}
		},
		BG_KANBAN {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/bg_kanban", new Intint(2, 1));
			}
		},
		BG_DOUZO {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/bg_douzo", new Intint(2, 1));
			}
		},
		/**
		 * This sheet depends on the supporter, not the kicker or baller, and loads only when the
		 * supporter is PATCHOULI.
		 */
		PG_TENTACLE {
			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.supporter == ENUM_CHARA.PATCHOULI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("gimmick/pg_tentacle", new Intint(2, 1));
			}
		},
		SP_WORDS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				// The grid here is 1 by 2, the only one with that shape. The second figure must
				// match the sheet's layout.
				return new DefineAnimatedSpriteBase("main/sp_words", new Intint(1, 2));
			}
		},
		SP_MEDALS {
			@Override
			public boolean isLoad(final BaseScene bs) {
				return true;
			}

			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("common/medals", new Intint(2, 2));
			}
		};

		/**
		 * Each constant must implement both methods. The grid passed to Intint must match the
		 * actual image, or the frames will be cut wrong.
		 */
		public abstract boolean isLoad(final BaseScene bs);
		public abstract DefineAnimatedSpriteBase getDas();
	};

	// BGM
	private enum EN_BGM {
		/**
		 * REMILIA, SAKUYA and MEILING all share this track.
		 */
		BGM_REMILIA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.REMILIA || 
						bs.pd.baller == ENUM_CHARA.SAKUYA || 
						bs.pd.baller == ENUM_CHARA.MEILING) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_remilia";
			}
			
		},
		/**
		 * PATCHOULI and KOAKUMA share this track.
		 */
		BGM_PATCHOULI {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.PATCHOULI ||
						bs.pd.baller == ENUM_CHARA.KOAKUMA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_patchouli";
			}
			
		},
		BGM_FLANDRE {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.FLANDRE) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_flandre";
			}
			
		},
		BGM_RUMIA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.RUMIA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_rumia";
			}
			
		},
		/**
		 * CHIRNO and DAIYOSEI share this track.
		 */
		BGM_CHIRNO {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.CHIRNO ||
					bs.pd.baller == ENUM_CHARA.DAIYOSEI) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_chirno";
			}
			
		},
		BGM_HINA {

			@Override
			public boolean isLoad(final BaseScene bs) {
				if(bs.pd.baller == ENUM_CHARA.HINA) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public String getCode() {
				return "bgm_hina";
			}
			
		};

		public abstract boolean isLoad(final BaseScene bs);
		/**
		 * Returns the audio asset name, without its extension.
		 */
		public abstract String getCode();
	};
}
