/*
 * Holds shared fonts, sound effects and character data. The constructor allocates one
 * CharacterDataClass per ENUM_CHARA, with its skill slots filled, because readCSVCharaData writes
 * into those existing objects. LoadData creates the two fonts and loads one effect per SOUNDS
 * entry. It then applies the player's effect volume, parses each character's CSV and prepares
 * glyphs. Lookups index cdc and se by enum ordinal, and pse falls back to the first sound when a
 * slot is null.
 */
package isy.remilia.cannon.mld;

import miroTo.SOUNDS;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {
	//画像・音声・データを収める

	public final int clearDistance = 12000;//クリア距離

	public Font font_22;
	public Font font_26;

	/**
	 * Indexed by ENUM_CHARA ordinal.
	 */
	public CharacterDataClass[] cdc;
	public boolean LoadedFirst;
	public boolean Loaded_Menus;
	public boolean Loaded_Main;
	public boolean Loaded_Record;

	/**
	 * One entry per SOUNDS value in ordinal order, with null where neither the .ogg nor the .wav
	 * file loaded.
	 */
	public ArrayList<Sound> se;

	public GameData(MultiSceneActivity ma){
		cdc = new CharacterDataClass[ENUM_CHARA.values().length];

		for(int k=0;k<cdc.length;k++){
			cdc[k] = new CharacterDataClass();
			for (int i = 0; i < cdc[k].sbd.length; i++) {
				cdc[k].sbd[i] = new SkillBaseData();
			}
		}
		se = new ArrayList<>();
	}
	
	public void LoadData(MultiSceneActivity ma) {
		
		Log.d("gd","sound loading");
		
		// Each font size gets its own 1024x1024 bilinear atlas, and the font is loaded before any
		// letters are prepared on it.
		ITexture FontTexture22 = new BitmapTextureAtlas	(ma.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		font_22 = FontFactory.createFromAsset(ma.getFontManager(), FontTexture22,ma.getAssets(), "fonts/keifont.ttf", 22, true,Color.WHITE);
		font_22.load();

		ITexture FontTexture26 = new BitmapTextureAtlas	(ma.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		font_26 = FontFactory.createFromAsset(ma.getFontManager(), FontTexture26,ma.getAssets(), "fonts/keifont.ttf", 26, true,Color.WHITE);
		font_26.load();

		// pse looks sounds up by SOUNDS ordinal, so a sound that fails in both formats keeps its
		// position as null. The .ogg file is tried first, then .wav.
		for(int i=0;i<SOUNDS.values().length;i++){
			try {
				Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma,"se_"+SOUNDS.values()[i].sname() + ".ogg");
				se.add(so);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma,"se_"+SOUNDS.values()[i].sname() + ".wav");
					se.add(so);
				} catch (Exception e1) {
					e1.printStackTrace();
					Log.d("ae","cant find this file:"+SOUNDS.values()[i].sname());
					se.add(null);
				}
			}
		}
		// A volume failure is logged and loading continues.
		try {
			setVol(ma.pd);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ae","sevol error");
		}
		

		for(int i=0;i<ENUM_CHARA.values().length;i++){
			readCSVCharaData(ma,ENUM_CHARA.values()[i]);
		}

		//font load for default letters
		standardLetterpacks(font_22);
		standardLetterpacks(font_26);

		// Names and catch copies come from the CSVs just parsed, so this loop must run after
		// readCSVCharaData.
		for(int i=0;i<cdc.length;i++) {
			font_26.prepareLetters(cdc[i].name.toCharArray());
			font_26.prepareLetters(cdc[i].catchcopy.toCharArray());
		}
		for(int i=0;i<ENUM_MEDAL.values().length;i++){
			font_22.prepareLetters(ENUM_MEDAL.values()[i].getName().toCharArray());
			font_22.prepareLetters(ENUM_MEDAL.values()[i].getInfo().toCharArray());
		}
		Log.d("ae","medal;"+ENUM_MEDAL.values().length);

		// All four loaded flags are reset to false at the end of each LoadData call.
		LoadedFirst = false;
		Loaded_Menus = false;
		Loaded_Main = false;
		Loaded_Record = false;

	}
	
	/**
	 * Prepares hiragana, katakana, full-width and half-width Latin letters, digits and common
	 * punctuation on the given font.
	 */
	private void standardLetterpacks(Font font){
		font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ".toCharArray());
		font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ".toCharArray());
		font.prepareLetters("ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray());
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）☆!?！？…～,、。\\￥:;：；".toCharArray());
	}

	/**
	 * When the requested slot is null, the sound at index 0 plays instead.
	 */
	public void pse(SOUNDS sound) {
		Sound ts = se.get(sound.ordinal());
		if (ts == null) {
			se.get(0).play();
		} else {
			ts.play();
		}
	}

	/**
	 * Row 0 is a header, and row 1 holds the name, English name and catch copy. Each later row
	 * fills skill slot gc-2 with name, active flag, mana, frame and info. For example, row 2 goes
	 * to sbd[0] (getSBD_kicker), row 3 to sbd[1] (baller) and row 4 to sbd[2] (supporter). An
	 * IOException is logged and keeps the rows already read.
	 */
	private void readCSVCharaData(MultiSceneActivity ma,ENUM_CHARA ec) {

		AssetManager as = ma.getResources().getAssets(); //assetsフォルダにあるfileを操作する

		try {
			InputStream str_in;//ファイルの入力ストリーム
			//str_inにファイルを読み込む assetsフォルダにある file.csvを読み込む
			str_in = as.open("data/charadata_"+ec.getCODE()+".csv");

			//bufferedReaderできるようにする
			BufferedReader br = new BufferedReader(new InputStreamReader(str_in, "UTF-8"));

			String line;
			StringTokenizer st;
			int gc = 0;
			while ((line = br.readLine()) != null) {//1行読み込み
				st = new StringTokenizer(line, ",");
				if(gc == 0){//1行目は項目情報なので読み飛ばす
				}else if(gc == 1){//名前・英語名・キャッチコピー
					cdc[ec.ordinal()].name = st.nextToken();
					cdc[ec.ordinal()].engName = st.nextToken();
					cdc[ec.ordinal()].catchcopy = st.nextToken();

				}else{
					cdc[ec.ordinal()].sbd[gc-2].name = st.nextToken();
					String ia = st.nextToken();
					// Only a token exactly equal to this literal marks the skill active; any other
					// token sets isActive to false.
					if("アクティブ".equals(ia)){
						cdc[ec.ordinal()].sbd[gc-2].isActive = true;
					}else{
						cdc[ec.ordinal()].sbd[gc-2].isActive = false;
					}
					cdc[ec.ordinal()].sbd[gc-2].mana = Integer.parseInt(st.nextToken());
					cdc[ec.ordinal()].sbd[gc-2].frame = Integer.parseInt(st.nextToken());
					cdc[ec.ordinal()].sbd[gc-2].info = st.nextToken();
					
					// @n markers in the info text become line breaks.
					cdc[ec.ordinal()].sbd[gc-2].info = cdc[ec.ordinal()].sbd[gc-2].info.replaceAll("@n", "\n");
					
				}
				gc++;
			}
			br.close();

		} catch (IOException e) {
			Log.d("gd","read error");
			e.printStackTrace();
		}

	}
	
	public CharacterDataClass getCDC(ENUM_CHARA ec){
		return cdc[ec.ordinal()];
	}
	public SkillBaseData getSBD_kicker(ENUM_CHARA ec){
		return cdc[ec.ordinal()].sbd[0];
	}
	public SkillBaseData getSBD_baller(ENUM_CHARA ec){
		return cdc[ec.ordinal()].sbd[1];
	}
	public SkillBaseData getSBD_supporter(ENUM_CHARA ec){
		return cdc[ec.ordinal()].sbd[2];
	}

	/**
	 * Applies the player's converted effect volume to every loaded sound and skips null slots.
	 */
	public void setVol(PlayerData pd){
		Log.d("ae","gd:sesize:"+se.size());
		for(int i=0;i<se.size();i++){
			if(se.get(i)!=null)se.get(i).setVolume(pd.getVolume(pd.vol_se));
		}
	}
}
