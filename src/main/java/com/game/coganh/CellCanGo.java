/*
 * Marker cell drawn with the ping image that records the source square (fromi, fromj) of a move
 * onto it. Its text is " " as for an empty square, and equals matches any CellCanGo whatever its
 * position.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CellCanGo extends Cell{
	int h = -100;
	int fromi;
	int fromj;
	Cell[] killCell;

	
	public CellCanGo(int x, int y) {
		super(x, y);
	}
	public CellCanGo(int pfromi, int pfromj, int x, int y) {
		super(x, y);
		fromi = pfromi;
		fromj = pfromj;
		killCell = new Cell[8];
	}
	
	@Override
	public void draw(Canvas g, Resources res, int x, int y, int w, int h) {
		Bitmap im = BitmapFactory.decodeResource(res, R.drawable.ping);
		// The image is centred on (x, y) and is two thirds of w wide and two thirds of h high; the
		// h parameter hides the field of the same name.
		g.drawBitmap(im, null, new Rect(x - w/3, y - h/3, x + w/3, y + h/3), new Paint());		
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CellCanGo;		
	}
	
	@Override
	public String toString() {
		return " ";
	}
	
	public int getFromX(){
		return fromj;
	}
	
	public int getFromY(){
		return fromi;
	}
	
	public int hetH(){
		return h;
	}

}
