/*
 * Pairs an image name with a column-by-row tile count that LoadResource passes on; the
 * two-argument constructor stores a new Intint built from the given one.
 */
package isy.remilia.cannon.mld;

import miroTo.Intint;

/**
 * アニメーションの画像の情報　横ｘ縦
 *
 */
public class DefineAnimatedSpriteBase{
	public String s;
	public Intint num;
	//コンストラクタ
	public DefineAnimatedSpriteBase(){
		s="";
		num=new Intint(1,1);
	}
	public DefineAnimatedSpriteBase(String ps,Intint ii){
		s=ps;
		num=new Intint(ii.x,ii.y);
	}
}
