/*
 * Shows two talk windows side by side and steps through dialogue rows read from the asset file
 * data/matchups.csv. The constructor registers texture codes, one tiled sprite and one music code
 * in the base class lists, then reads the CSV into talkLines. Character images are picked only for
 * the characters set as kicker or baller. prepare must run after the constructor: it builds the
 * windows and texts from row 0 and prepares the font glyphs for every row. Each touch-down then
 * moves prog on and puts that row into both texts.
 */
package isy.remilia.cannon.mld;

import miroTo.Intint;
import miroTo.StringString;

import android.content.res.AssetManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class TalkTestScene extends BaseScene {
	//---------------------------------------------
	// 配列・変数
	//---------------------------------------------

	private enum EN_TR{
		/**
		 * Eye and matchup entries load only when their character is pd.kicker or pd.baller, so two
		 * different characters give four of these plus the two shared entries, six in all, and one
		 * character on both sides gives four.
		 */
		EYE_REMILIA {
			public String getCode(){return "matchup/eye_remilia";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.REMILIA || bs.pd.baller == ENUM_CHARA.REMILIA;}
		},
		EYE_SAKUYA {
			public String getCode(){return "matchup/eye_sakuya";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.SAKUYA || bs.pd.baller == ENUM_CHARA.SAKUYA;}
		},
		EYE_MEILING {
			public String getCode(){return "matchup/eye_meiling";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.MEILING || bs.pd.baller == ENUM_CHARA.MEILING;}
		},
		EYE_PATCHOULI {
			public String getCode(){return "matchup/eye_patchouli";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.PATCHOULI || bs.pd.baller == ENUM_CHARA.PATCHOULI;}
		},
		EYE_KOAKUMA {
			public String getCode(){return "matchup/eye_koakuma";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.KOAKUMA || bs.pd.baller == ENUM_CHARA.KOAKUMA;}
		},
		EYE_FLANDRE {
			public String getCode(){return "matchup/eye_flandre";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.FLANDRE || bs.pd.baller == ENUM_CHARA.FLANDRE;}
		},
		EYE_RUMIA {
			public String getCode(){return "matchup/eye_rumia";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.RUMIA || bs.pd.baller == ENUM_CHARA.RUMIA;}
		},
		EYE_CHIRNO {
			public String getCode(){return "matchup/eye_chirno";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.CHIRNO || bs.pd.baller == ENUM_CHARA.CHIRNO;}
		},
		EYE_DAIYOSEI {
			public String getCode(){return "matchup/eye_daiyosei";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.DAIYOSEI || bs.pd.baller == ENUM_CHARA.DAIYOSEI;}
		},
		EYE_HINA {
			public String getCode(){return "matchup/eye_hina";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.HINA || bs.pd.baller == ENUM_CHARA.HINA;}
		},
		MATCHUP_REMILIA {
			public String getCode(){return "matchup/matchup_remilia";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.REMILIA || bs.pd.baller == ENUM_CHARA.REMILIA;}
		},
		MATCHUP_SAKUYA {
			public String getCode(){return "matchup/matchup_sakuya";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.SAKUYA || bs.pd.baller == ENUM_CHARA.SAKUYA;}
		},
		MATCHUP_MEILING {
			public String getCode(){return "matchup/matchup_meiling";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.MEILING || bs.pd.baller == ENUM_CHARA.MEILING;}
		},
		MATCHUP_PATCHOULI {
			public String getCode(){return "matchup/matchup_patchouli";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.PATCHOULI || bs.pd.baller == ENUM_CHARA.PATCHOULI;}
		},
		MATCHUP_KOAKUMA {
			public String getCode(){return "matchup/matchup_koakuma";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.KOAKUMA || bs.pd.baller == ENUM_CHARA.KOAKUMA;}
		},
		MATCHUP_FLANDRE {
			public String getCode(){return "matchup/matchup_flandre";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.FLANDRE || bs.pd.baller == ENUM_CHARA.FLANDRE;}
		},
		MATCHUP_RUMIA {
			public String getCode(){return "matchup/matchup_rumia";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.RUMIA || bs.pd.baller == ENUM_CHARA.RUMIA;}
		},
		MATCHUP_CHIRNO {
			public String getCode(){return "matchup/matchup_chirno";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.CHIRNO || bs.pd.baller == ENUM_CHARA.CHIRNO;}
		},
		MATCHUP_DAIYOSEI {
			public String getCode(){return "matchup/matchup_daiyosei";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.DAIYOSEI || bs.pd.baller == ENUM_CHARA.DAIYOSEI;}
		},
		MATCHUP_HINA {
			public String getCode(){return "matchup/matchup_hina";}
			public boolean isLoad(BaseScene bs){return bs.pd.kicker == ENUM_CHARA.HINA || bs.pd.baller == ENUM_CHARA.HINA;}
		},
		//▼他共通
		WINDOW_TALK {
			public String getCode(){return "matchup/window_talk";}
			// Always true, so the window image that prepare attaches is registered whatever
			// characters are chosen.
			public boolean isLoad(BaseScene bs){return true;}
		},
		BACK_MATCH {
			public String getCode(){return "matchup/back_match";}
			public boolean isLoad(BaseScene bs){return true;}
		},
;
		public abstract String getCode();
		public abstract boolean isLoad(BaseScene bs);
	};

	private enum EN_TTR{
		SP_SUPPORTS {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("charaselect/sp_supports", new Intint(5, 2));
			}
		},
;
		public abstract DefineAnimatedSpriteBase getDas();
	};

	private enum EN_BGM{
		MAIN {
			public String getCode(){return "vsMitori";}
		};
		public abstract String getCode();
	}

	//▼Text----------------------------------------------
	private Sprite[] window_talk = new Sprite[2];
	/**
	 * The fully qualified name is needed because this package has its own class named Text, which
	 * would otherwise be picked. Index 0 is the left window's text and index 1 the right's.
	 */
	private org.andengine.entity.text.Text[] text_talk = new org.andengine.entity.text.Text[2];

	//▼変数
	private int prog;//進行度
	private ArrayList<StringString> talkLines;

	private enum PHASE{
		WAIT,
		MAIN,
		MOVE,
		SKIP,
	}
	private PHASE phase;//今のモード
	
	//---------------------------------------------
	// 基本
	//---------------------------------------------

	public TalkTestScene(MultiSceneActivity baseActivity) {
		super(baseActivity);

		this.setBackground(new Background(0, 0, 0));
		{
			// Only entries whose isLoad passes and whose code is non-empty go into arTR; getTR
			// later reads hsTRs by the same code string.
			for(int i=0;i<EN_TR.values().length;i++){
				if(EN_TR.values()[i].isLoad(this)){
					String sn = EN_TR.values()[i].getCode();
					if(!sn.isEmpty()){
						arTR.add(EN_TR.values()[i].getCode());
					}
				}
			}
			for(int i=0;i<EN_TTR.values().length;i++){
				DefineAnimatedSpriteBase tdas = EN_TTR.values()[i].getDas();
				if(tdas != null){
					arTTR.add(EN_TTR.values()[i].getDas());
				}
			}
			for(int i=0;i<EN_BGM.values().length;i++){
				String sn = EN_BGM.values()[i].getCode();
				if(!sn.isEmpty()){
					arBGM.add(EN_BGM.values()[i].getCode());
				}
			}
			//load
			if(arBGM.size() > 0){
				// One null slot per music code, so the single MAIN entry gives length 1.
				bgm = new Music[arBGM.size()];
			}
		}

		// Reading the dialogue here means talkLines exists before prepare reads row 0 from it.
		getTalks();
	}
	public ITextureRegion getTR(EN_TR en){return hsTRs.get(en.getCode());}
	public TiledTextureRegion getTTR(EN_TTR en){return hsTTRs.get(en.getDas().s);}
	/**
	 * The ordinal works as the bgm index because every EN_BGM code is non-empty and is added to
	 * arBGM in declaration order.
	 */
	public Music getBGM(EN_BGM en){return bgm[en.ordinal()];}

	@Override/*ここが初期化*/
	public void prepare() {
		// talkLines must hold at least one row, because row 0 fills both texts and an empty list
		// makes get(0) throw.
		for(int i=0;i<window_talk.length;i++){
			window_talk[i] = getSprite(getTR(EN_TR.WINDOW_TALK));
			attachChild(window_talk[i]);
			text_talk[i] = getTEXT_L(gd.font_22, 200);
			text_talk[i].setText(talkLines.get(0).s[i]);
			// Each text is a child of its window, so this centers it inside the window: a 300-wide
			// window and a 120-wide text give x = 150 - 60 = 90, and the heights give y the same
			// way.
			text_talk[i].setPosition(window_talk[i].getWidth()/2 - text_talk[i].getWidth()/2, window_talk[i].getHeight()/2 - text_talk[i].getHeight()/2);
			window_talk[i].attachChild(text_talk[i]);
		}
		window_talk[0].setPosition(10, 10);
		// The right window's right edge lands at x = 790, so a 300-wide window starts at 490.
		window_talk[1].setPosition(790-window_talk[1].getWidth(), 10);

		//変数
		phase = PHASE.MAIN;
		prog = 0;//進行度

		//文字準備
		for(int i=0;i<talkLines.size();i++){
			// Preparing every row's glyphs for both sides up front means later setText calls find
			// each character already in the font.
			gd.font_22.prepareLetters(talkLines.get(i).s[0].toCharArray());
			gd.font_22.prepareLetters(talkLines.get(i).s[1].toCharArray());
		}

		print("ar:"+arTR.size());
	
	}
	@Override
	public void plusLoadContents() {
	}
	@Override
	public void plusEndSceneRelease() {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}
	//---------------------------------------------
	// 派生
	//---------------------------------------------

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		batchDetLoop();//直列化連続実行処理

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pte) {
		this.pos.x = pte.getX(); this.pos.y = pte.getY();
		if(pte.getAction() == TouchEvent.ACTION_DOWN){

			// Each finger-down shows the next row, and prog is its index in talkLines; the last
			// row stays.
			if(prog < talkLines.size()-1) prog++;//進行度上げ
			// With three rows, presses take prog from 0 to 1 to 2, and later presses redraw row 2.
			// The text is recentered after each setText because the new string changes its width.
			for(int i=0;i<window_talk.length;i++){
				text_talk[i].setText(talkLines.get(prog).s[i]);
				text_talk[i].setPosition(window_talk[i].getWidth()/2 - text_talk[i].getWidth()/2, window_talk[i].getHeight()/2 - text_talk[i].getHeight()/2);
			}
		}else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			// Release and cancel only clear lastbt; they never change the row.
			lastbt = null;
		}
		return false;
	}
	//---------------------------------------------
	//特殊関数
	//---------------------------------------------
	//モディファイア終了時にSetVisibleだけさせる
	public IEntityModifier.IEntityModifierListener getDel(){
		// The entity is hidden when its modifier ends but stays attached.
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}
	
	
	//----------------------------------------------------------------------------------------------
	public void getTalks(){
		// A fresh list replaces any earlier one, so calling this again rereads the file from
		// scratch.
		talkLines = new ArrayList<StringString>();//生成

		AssetManager assets = getma().getResources().getAssets();
		try {
			// An IOException is only printed, leaving talkLines empty or holding the rows read
			// before the failure.
			InputStream stream_in = assets.open("data/matchups.csv");//ファイル読み込み処理自体は普通のInputStreamと同じです。assetから参照したいだけです。

			//もし日本語（UTF-8）だった場合
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			String line;boolean skipOne = true;

			while ((line  = br.readLine()) != null) {
				// The first line is a header and is dropped.
				if(skipOne){skipOne=false;continue;}
				// Runs of commas count as one separator, so an empty column shifts later fields
				// left. A row with fewer than four fields makes nextToken throw
				// NoSuchElementException, which the IOException catch does not handle.
				StringTokenizer st = new StringTokenizer(line, ",");
				StringString ss = new StringString();
				// Columns one and two are read and discarded; only columns three and four are
				// kept.
				st.nextToken();
				st.nextToken();
				ss.s[0] = st.nextToken();
				ss.s[1] = st.nextToken();
				// replaceAll takes a regex, but @n has no special characters, so Hello@nWorld
				// becomes Hello, a newline, World.
				ss.s[0] = ss.s[0].replaceAll("@n", "\n");
				ss.s[1] = ss.s[1].replaceAll("@n", "\n");

				talkLines.add(ss);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
}
