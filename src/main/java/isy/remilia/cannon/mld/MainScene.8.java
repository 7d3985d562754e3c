package isy.remilia.cannon.mld;

public class MainScene extends BaseScene {

	/**
	 * Textures this scene may need. getCode gives a category/name path and isLoad decides from
	 * b.pd whether to load it for this play, so b.pd and its stage and character fields must be
	 * set before any isLoad call. Constants whose isLoad returns true are loaded for every stage
	 * and team.
	 */
	private enum EN_TR {
		BT_HALF {
			@Override
			public String getCode() {
				return "common/bt_half";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		BG_TORORO {
			@Override
			public String getCode() {
				return "gimmick/bg_tororo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WALL {
			@Override
			public String getCode() {
				return "background/wall";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Stage backgrounds are keyed on pd.stage alone, so only one stage's set passes
				// these checks. A stage that matches none of them loads no background texture from
				// this enum.
				return b.pd.stage == ENUM_STAGEDATA.KOUMAKAN;
			}
		},

		KIRI_SKY {
			@Override
			public String getCode() {
				return "background/kiri_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		KIRI_MOUNT {
			@Override
			public String getCode() {
				return "background/kiri_mount";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		KIRI_STAND {
			@Override
			public String getCode() {
				return "background/kiri_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KIRINOMIZUUMI;
			}
		},

		TRACK_SKY {
			@Override
			public String getCode() {
				return "background/track_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		TRACK_STAND {
			@Override
			public String getCode() {
				return "background/track_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		TRACK_GROUND {
			@Override
			public String getCode() {
				return "background/track_ground";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.KYOUGIJO;
			}
		},

		MOUNT_SKY {
			@Override
			public String getCode() {
				return "background/mount_sky";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		MOUNT_STAND {
			@Override
			public String getCode() {
				return "background/mount_stand";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		MOUNT_GROUND {
			@Override
			public String getCode() {
				return "background/mount_ground";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.stage == ENUM_STAGEDATA.YOKAINOYAMA;
			}
		},

		PG_AWA {
			@Override
			public String getCode() {
				return "gimmick/pg_awa";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_MAHOJIN {
			@Override
			public String getCode() {
				return "gimmick/pg_mahojin";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_JELLY {
			@Override
			public String getCode() {
				return "gimmick/pg_jelly";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		PG_BAT {
			@Override
			public String getCode() {
				return "gimmick/pg_bat";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Character-specific gimmicks, items, effects and barriers each test one slot only
				// (kicker, baller or supporter, as written). The same character in a different
				// slot does not trigger the load.
				return b.pd.kicker == ENUM_CHARA.REMILIA;
			}
		},

		PG_BATH {
			@Override
			public String getCode() {
				return "gimmick/pg_bath";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// This shares its condition with EFF_BATH, and both test HINA as supporter.
				// BR_YAKUBARAI instead tests HINA as kicker.
				return b.pd.supporter == ENUM_CHARA.HINA;
			}
		},

		IT_ITEMS {
			@Override
			public String getCode() {
				return "common/it_items";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		IT_NIKUMAN {
			@Override
			public String getCode() {
				return "common/it_nikuman";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.MEILING;
			}
		},

		IT_FLOWER {
			@Override
			public String getCode() {
				return "common/it_flower";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.DAIYOSEI;
			}
		},

		EFF_DOUZO {
			@Override
			public String getCode() {
				return "effect/eff_douzo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_BATH {
			@Override
			public String getCode() {
				return "effect/eff_bath";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.HINA;
			}
		},

		EFF_KICK {
			@Override
			public String getCode() {
				return "effect/eff_kick";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_SMOKE {
			@Override
			public String getCode() {
				return "effect/eff_smoke";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_WIND {
			@Override
			public String getCode() {
				return "effect/eff_wind";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.PATCHOULI;
			}
		},

		EFF_BOMB {
			@Override
			public String getCode() {
				return "effect/eff_bomb";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		EFF_CEILING {
			@Override
			public String getCode() {
				return "effect/eff_ceiling";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SP_READY {
			@Override
			public String getCode() {
				return "main/sp_ready";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		GAGE_KICK {
			@Override
			public String getCode() {
				return "main/gage_kick";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		GAGE_CUR {
			@Override
			public String getCode() {
				return "main/gage_cur";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WP_KNIFE {
			@Override
			public String getCode() {
				return "weapon/wp_knife";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WP_ICE {
			@Override
			public String getCode() {
				return "weapon/wp_ice";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.CHIRNO;
			}
		},

		BR_BARRIER {
			@Override
			public String getCode() {
				return "barrier/br_barrier";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		/**
		 * Only the string returned here names the file. It is spelled "diablo" while the constant
		 * is not, so search for both spellings.
		 */
		BR_DEABLO {
			@Override
			public String getCode() {
				return "barrier/br_diablo";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.KOAKUMA;
			}
		},

		BR_YAKUBARAI {
			@Override
			public String getCode() {
				return "barrier/br_yakubarai";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.HINA;
			}
		},

		BR_BUBBLE {
			@Override
			public String getCode() {
				return "barrier/br_bubble";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.PATCHOULI;
			}
		},

		BR_DARK {
			@Override
			public String getCode() {
				return "barrier/br_dark";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.baller == ENUM_CHARA.RUMIA;
			}
		},

		BR_VEIL {
			@Override
			public String getCode() {
				return "barrier/br_veil";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.supporter == ENUM_CHARA.KOAKUMA;
			}
		},

		WINDOW_RESULT {
			@Override
			public String getCode() {
				return "main/window_result";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SP_MANA {
			@Override
			public String getCode() {
				// Returns the sp_gage path, not a path named after the constant.
				return "main/sp_gage";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		WINDOW_MEDAL {
			@Override
			public String getCode() {
				return "common/window_medal";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return true;
			}
		},

		SKILL_REMILIA {
			@Override
			public String getCode() {
				return "charas/bt_skills_remilia";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Skill buttons load when the character fills either the kicker or the baller
				// slot. Holding only the supporter slot never loads them.
				return b.pd.kicker == ENUM_CHARA.REMILIA ? true
						: b.pd.baller == ENUM_CHARA.REMILIA ? true : false;
			}
		},

		SKILL_SAKUYA {
			@Override
			public String getCode() {
				return "charas/bt_skills_sakuya";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.SAKUYA ? true
						: b.pd.baller == ENUM_CHARA.SAKUYA ? true : false;
			}
		},

		SKILL_MEILING {
			@Override
			public String getCode() {
				return "charas/bt_skills_meiling";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.MEILING ? true
						: b.pd.baller == ENUM_CHARA.MEILING ? true : false;
			}
		},

		SKILL_PATHOULI {
			@Override
			public String getCode() {
				return "charas/bt_skills_patchouli";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.PATCHOULI ? true
						: b.pd.baller == ENUM_CHARA.PATCHOULI ? true : false;
			}
		},

		SKILL_KOAKUMA {
			@Override
			public String getCode() {
				return "charas/bt_skills_koakuma";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.KOAKUMA ? true
						: b.pd.baller == ENUM_CHARA.KOAKUMA ? true : false;
			}
		},

		SKILL_FLANDRE {
			@Override
			public String getCode() {
				return "charas/bt_skills_flandre";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.FLANDRE ? true
						: b.pd.baller == ENUM_CHARA.FLANDRE ? true : false;
			}
		},

		SKILL_RUMIA {
			@Override
			public String getCode() {
				return "charas/bt_skills_rumia";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.RUMIA ? true
						: b.pd.baller == ENUM_CHARA.RUMIA ? true : false;
			}
		},

		SKILL_CHIRNO {
			@Override
			public String getCode() {
				return "charas/bt_skills_chirno";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.CHIRNO ? true
						: b.pd.baller == ENUM_CHARA.CHIRNO ? true : false;
			}
		},

		SKILL_DAIYOSEI {
			@Override
			public String getCode() {
				return "charas/bt_skills_daiyosei";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.DAIYOSEI ? true
						: b.pd.baller == ENUM_CHARA.DAIYOSEI ? true : false;
			}
		},

		SKILL_HINA {
			@Override
			public String getCode() {
				return "charas/bt_skills_hina";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				return b.pd.kicker == ENUM_CHARA.HINA ? true
						: b.pd.baller == ENUM_CHARA.HINA ? true : false;
			}
		},

		WINDOW_RANK {
			@Override
			public String getCode() {
				return "common/window_rank";
			}

			@Override
			public boolean isLoad(BaseScene b) {
				// Loaded only while pd.isNoticedRanking is false. Once the ranking notice is
				// marked as seen, the window texture is skipped.
				return b.pd.isNoticedRanking ? false : true;
			}
		},

			/**
			 * This semicolon ends the constant list and must stay before the abstract methods.
			 */
			;

		/**
		 * Because these are abstract, every constant must supply both methods. A new constant that
		 * lacks either one does not compile.
		 */
		public abstract String getCode();

		public abstract boolean isLoad(BaseScene b);

	}

	/**
	 * Button labels for the result window. The "\n" in each label splits it over two lines, and
	 * RANKING stays on one line.
	 */
	private enum ENUM_RESULT {
		RETRY{@Override
			public String getName() {
			return "もう一度\n挑戦";
		}},
		MEMBER{@Override
		public String getName() {
			return "メンバー\n変更";
		}},
		TWEET{@Override
			public String getName() {
			return "結果を\nつぶやく";
		}},
		MENU{@Override
			public String getName() {
			return "メニューに\nもどる";
		}},
		RANKING{@Override
			public String getName() {
			return "ランキング";
		}},
		;

		public abstract String getName();
	}

	/** ゲームのフェイズ */
	private enum PHASE {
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
	};

}
