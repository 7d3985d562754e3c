/*
 * A lazily created single instance that wraps one private SharedPreferences file and a shared
 * editor, moving PlayerData fields to and from named keys. load_all runs the group loaders in
 * turn, and each reads a key with a default for when the key is absent. The save methods write
 * single keys. The preferences and editor are static fields set by the private constructor, so
 * getInstance has to run before any load or save.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import isy.remilia.cannon.mld.ENUM_CHARA;
import isy.remilia.cannon.mld.ENUM_MEDAL;
import isy.remilia.cannon.mld.ENUM_STAGEDATA;
import isy.remilia.cannon.mld.PlayerData;

public class SPUtil
{

	private static SPUtil instance = null;	
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;
	
	
	//synchronize for multi-thread

	public static synchronized SPUtil getInstance(Context c)
	{
		if (instance == null) 
		{
			instance = new SPUtil(c);
		}
		return instance;
	}
	
	private SPUtil(Context context)
	{
		settings = context.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
		// One editor is reused for every write, so puts left pending by one call are written by
		// the next apply or commit.
		editor = settings.edit();
	}
	
	int dummy=0;
	public void load() 
	{
		
	}
	/**
	 * Chooses the put by the exact boxed class of o. Any other class, such as Long, is only
	 * logged, yet apply still runs. A null o throws at getClass.
	 */
	public void save_common(Object o,String name)
	{
		//get Int
		if(o.getClass()==Integer.class){editor.putInt(name, (int)o);}
		//get Float
		else if(o.getClass()==Float.class){editor.putFloat(name, (float)o);}
		//get Boolean
		else if(o.getClass()==Boolean.class){editor.putBoolean(name, (boolean)o);}
		//get String
		else if(o.getClass()==String.class){editor.putString(name, (String)o);}
		//error
		else 
			{Log.d("ae","/////ERROR!!!//////\nCant save this type:"+String.valueOf(o.getClass()));}
		//reflect
		editor.apply();
	}
	public void save_all(PlayerData pd)
	{
		save_intadc(pd);
	}
	public void load_all(PlayerData pd)
	{
		load_system(pd);
		load_intadc(pd);
		load_base(pd);
		load_counts(pd);
		load_kyoka(pd);
		load_medal(pd);
	}
	public void load_base(PlayerData pd)
	{
		String key="bestRecord";
		pd.bestRecord=settings.getFloat(key, 0);
		key="point";pd.point=settings.getInt(key, 0);
		key="isCleared";pd.isCleared=settings.getBoolean(key, false);
		key="flag_endEvent";pd.flag_endEvent=settings.getBoolean(key, false);
		key="isOpeningEnd";pd.isOpeningEnd=settings.getBoolean(key, false);
		key="isNoticedRanking";pd.isNoticedRanking=settings.getBoolean(key, false);
		// Stored as an ordinal, so the default 0 is the first stage. The stored value must be a
		// valid index into values().
		key="stage";pd.stage=ENUM_STAGEDATA.values()[settings.getInt(key, 0)];
		//-1 means no character selected
		key="kicker";int kicker=settings.getInt(key, -1);if(kicker==-1)pd.kicker=null;else pd.kicker=ENUM_CHARA.values()[kicker];
		key="baller";int baller=settings.getInt(key, -1);if(baller==-1)pd.baller=null;else pd.baller=ENUM_CHARA.values()[baller];
		key="supporter";int supporter=settings.getInt(key, -1);if(supporter==-1)pd.supporter=null;else pd.supporter=ENUM_CHARA.values()[supporter];
		key="lightmode";pd.lightmode=settings.getBoolean(key, false);
		key="matchupcut";pd.matchupcut=settings.getBoolean(key, false);
		key="exMusicLoop";pd.exMusicLoop=settings.getBoolean(key, false);
	}
	public void load_counts(PlayerData pd)
	{
		String key="count_play";pd.count_play=settings.getInt(key, 0);
		key="count_fullpower";pd.count_fullpower=settings.getInt(key, 0);
		key="count_highFullpower";pd.count_highFullpower=settings.getInt(key, 0);
		key="count_itemball";pd.count_itemball=settings.getInt(key, 0);
		key="count_useitem";pd.count_useitem=settings.getInt(key, 0);
		key="count_nettoburo";pd.count_nettoburo=settings.getInt(key, 0);
		key="count_badgimmick";pd.count_badgimmick=settings.getInt(key, 0);
		key="count_plusgimmick";pd.count_plusgimmick=settings.getInt(key, 0);
		key="count_ceiling";pd.count_ceiling=settings.getInt(key, 0);
		key="count_sakuremi";pd.count_sakuremi=settings.getInt(key, 0);
		key="count_record";pd.count_record=settings.getInt(key, 0);		
		key="count_nikuman";pd.count_nikuman=settings.getInt(key, 0);		
		// Keys are built per index, like flag_playstage_3, and the array lengths in pd decide how
		// many are read.
		for(int i=0;i<pd.flag_playstage.length;i++){key="flag_playstage_"+i;pd.flag_playstage[i]=settings.getBoolean(key, false);}		
		for(int i=0;i<pd.usage.length;i++){key="usage_"+i;pd.usage[i]=settings.getInt(key, 0);}
		
	}
	public void load_kyoka(PlayerData pd)
	{
		String key="extendMana";pd.extendMana=settings.getInt(key, 0);
		key="extendLV";pd.extendLV=settings.getInt(key, 0);
		//the first five are always unlocked
		for(int i=0;i<pd.unlock.length;i++)
		{
			if(i<=4)pd.unlock[i]=true;
			else{key="unlock_"+i;pd.unlock[i]=settings.getBoolean(key, false);}
		}
		key="canSameUse";pd.canSameUse=settings.getBoolean(key, false);
		key="gage_highLv";pd.gage_highLv=settings.getInt(key, 0);
		key="gage_powerLv";pd.gage_powerLv=settings.getInt(key, 0);
		key="cap_gageHigh";pd.cap_gageHigh=settings.getInt(key, 0);
		key="cap_gagePower";pd.cap_gagePower=settings.getInt(key, 0);
		// Unlike the other levels, the speed level defaults to 1.
		key="gage_spdLv";pd.gage_spdLv=settings.getInt(key, 1);
		key="gageLow";pd.gageLow=settings.getBoolean(key, false);
		key="gageSpeedy";pd.gageSpeedy=settings.getBoolean(key, false);
		// Both level arrays default to 1 and share the index i, so cap_gmlv must be at least as
		// long as gmlv.
		for(int i=0;i<pd.gmlv.length;i++){key="gmlv_"+i;pd.gmlv[i]=settings.getInt(key, 1);key="cap_gmlv_"+i;pd.cap_gmlv[i]=settings.getInt(key, 1);}
		for(int i=0;i<pd.stageUnlock.length;i++){key="stageUnlock_"+i;pd.stageUnlock[i]=settings.getBoolean(key, false);}
		// Set after the loop so the first stage is open whatever was stored.
		pd.stageUnlock[0]=true;
	}
	//セーブ専用メソッド
	public void save_medal(ENUM_MEDAL em)
	{
		// Only ever writes true, so a medal stays earned until reset clears the file.
		String key="medal_"+em.ordinal();		
		editor.putBoolean(key, true);
		editor.apply();
	}
	public void load_medal(PlayerData pd)
	{
		// values()[i].ordinal() equals i, so the key is medal_ followed by the index, and gotMedal
		// lines up with ENUM_MEDAL order.
		for(int i=0;i<pd.gotMedal.length;i++){String key="medal_"+ENUM_MEDAL.values()[i].ordinal();pd.gotMedal[i]=settings.getBoolean(key, false);}
	}
	
	public void load_system(PlayerData pd)
	{
		String key="vol_se";pd.vol_se=settings.getInt(key, 3);
		key="vol_bgm";pd.vol_bgm=settings.getInt(key, 3);
		key="onGame";pd.onGame=settings.getBoolean(key, false);
		key="lastMain";pd.lastMain=settings.getBoolean(key, false);
	}
	public void save_intadc(PlayerData pd)
	{
		String key;
		key="intAD";editor.putInt(key, pd.intAD);
		// commit writes synchronously, unlike the apply used elsewhere.
		editor.commit();
	}
	public void load_intadc(PlayerData pd)
	{
		String key;
		key="intAD";pd.intAD=settings.getInt(key, 0);		
	}
	//clears all saved data
	public void reset()
	{
		// After this every load returns its defaults, though load_kyoka still opens unlocks 0 to 4
		// and stage 0.
		editor.clear().commit();
	}
}
