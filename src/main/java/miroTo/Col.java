/*
 * Point-in-rectangle tests of the scene's pointer, or of a given POS, against shapes, plus a
 * centred box overlap test between two sprites. Every comparison is strict, so a point exactly on
 * an edge counts as a miss.
 */
package miroTo;

import isy.remilia.cannon.mld.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;

public class Col
{
	public static boolean hitcheck(BaseScene sc,RectangularShape s)
	{
		POS p = sc.pos;		
		// The shape's position is shifted by the camera centre minus half the camera size.
		// Example: a camera 800 wide centred at x 1000 adds 600, so a shape at x 50 starts at 650.
		float tf[]={s.getX()+sc.mycam.getCenterX()-sc.getma().CAMERA_WIDTH/2,
				s.getY()+sc.mycam.getCenterY()-sc.getma().CAMERA_HEIGHT/2};		
		if(p.x>tf[0]&&p.x<tf[0]+s.getWidth()&&p.y>tf[1]&&p.y<tf[1]+s.getHeight())return true;
		return false;
	}
	public static boolean hitcheck_nocam(BaseScene sc,RectangularShape s)
	{
		POS p = sc.pos;		
		float tf[]={s.getX(),s.getY()};		
		if(p.x>tf[0]&&p.x<tf[0]+s.getWidth()&&p.y>tf[1]&&p.y<tf[1]+s.getHeight())return true;
		return false;
	}
	
	//hit check with position relative to a parent entity
	public static boolean hitcheck_parent(BaseScene sc,RectangularShape s,IEntity ie)
	{
		POS p = sc.pos;		
		float tf[]={s.getX()+sc.mycam.getCenterX()-sc.getma().CAMERA_WIDTH/2,
				s.getY()+sc.mycam.getCenterY()-sc.getma().CAMERA_HEIGHT/2};
		
		// Only the direct parent's position is added.
		tf[0]+=ie.getX();
		tf[1]+=ie.getY();
		
		if(p.x>tf[0]&&p.x<tf[0]+s.getWidth()&&p.y>tf[1]&&p.y<tf[1]+s.getHeight())return true;
		return false;
	}
	public static boolean hitcheck_pos(POS pos,RectangularShape s)
	{
		POS p = pos;		
	
		if(p.x>s.getX()&&p.x<s.getX()+s.getWidth()&&p.y>s.getY()&&p.y<s.getY()+s.getHeight())return true;
		return false;
	}
	/**
	 * h widens the box on every side. Example: x 100, width 50 and h 10 accept p.x between 90 and
	 * 160.
	 */
	public static boolean hitcheck_pos(POS pos,RectangularShape s,int h)
	{
		POS p = pos;		
	
		if(p.x+h>s.getX()&&p.x-h<s.getX()+s.getWidth()&&
				p.y+h>s.getY()&&p.y-h<s.getY()+s.getHeight())return true;
		return false;
	}
	/**
	 * corx and cory shrink the box inwards on each side instead.
	 */
	public static boolean hitcheck_pos_corx(POS pos,RectangularShape s,int corx,int cory)
	{
		POS p = pos;		
	
		if(p.x>s.getX()+corx&&p.x<s.getX()+s.getWidth()-corx&&p.y>s.getY()+cory&&p.y<s.getY()+s.getHeight()-cory)return true;
		return false;
	}
	static boolean SpriteUnder_hitcheck(Sprite sp,float sratio,Sprite target,float tratio)
	{return false;}
	//2D box-box physical check(center type)
	public static boolean SpriteCenter_hitcheck(Sprite sp,float sratio,Sprite target,float tratio)
	{
		// Each box keeps its sprite's centre and scales its half-size by the ratio, with int
		// truncation. Example: x 0, width 100 and ratio 0.8 give a box from 10 to 90.
		int Arx=(int)(sp.getX()+sp.getWidth()/2);
		int Ax0=(int)(Arx-sp.getWidth()/2*sratio);
		int Ax1=(int)(Arx+sp.getWidth()/2*sratio);
		//sp's box center is shifted down by 40
		int Ary=(int)(sp.getY()+sp.getHeight()/2+40);
		int Ay0=(int)(Ary-sp.getHeight()/2*sratio);
		int Ay1=(int)(Ary+sp.getHeight()/2*sratio);
		//target box
		int Brx=(int)(target.getX()+target.getWidth()/2);		
		int Bx0=(int)(Brx-target.getWidth()/2*tratio);
		int Bx1=(int)(Brx+target.getWidth()/2*tratio);
		int Bry=(int)(target.getY()+target.getHeight()/2);
		int By0=(int)(Bry-target.getHeight()/2*tratio);
		int By1=(int)(Bry+target.getHeight()/2*tratio);
		//physical check		
		if(Ax1>Bx0&&Ax0<Bx1&&Ay1>By0&&Ay0<By1)return true;
		else return false;
	}
}
