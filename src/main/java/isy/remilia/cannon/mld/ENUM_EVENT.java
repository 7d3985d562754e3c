/*
 * Names the story events, each returning from getFileName a fixed lowercase base name such as
 * opening or scout_hina, with no folder or extension in the value.
 */
package isy.remilia.cannon.mld;

/**
 * ここにイベントの名前の中身を指定します
 *
 */
public enum ENUM_EVENT {
	OPENING{
		@Override
		public String getFileName(){
			return "opening";
		}
	}
	,ENDING{
		@Override
		public String getFileName(){
			return "ending";
		}
	}
	,SCOUT_FLANDRE{
		@Override
		public String getFileName(){
			return "scout_flandre";
		}
	}
	,SCOUT_RUMIA{
		@Override
		public String getFileName(){
			return "scout_rumia";
		}
	}
	,SCOUT_CHIRNO{
		@Override
		public String getFileName(){
			return "scout_chirno";
		}
	}
	,SCOUT_DAIYOSEI{
		@Override
		public String getFileName(){
			return "scout_daiyosei";
		}
	}
	,SCOUT_HINA{
		@Override
		public String getFileName(){
			return "scout_hina";
		}
	}
	;
	/**
	 * Every constant overrides this, so each new event needs its own file name here.
	 */
	public abstract String getFileName();
}
