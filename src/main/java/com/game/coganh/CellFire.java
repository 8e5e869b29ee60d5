/*
 * Fire marker cell drawn with the fire3 image that records a move's source square (fromi, fromj).
 * Its text is " " like an empty square, so ChessBoard draws it only when its fire flag is set, and
 * equals matches any CellFire.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CellFire extends Cell{
	int h = 0;	
	int fromi;
	int fromj;
	Cell[] killCell;
	
	public CellFire(int x, int y) {
		super(x, y);		
	}
	
	public CellFire(int pfromi, int pfromj, int x, int y) {
		super(x, y);
		fromi = pfromi;
		fromj = pfromj;
		killCell = new Cell[8];
	}
	
	@Override
	public void draw(Canvas g, Resources res, int x, int y, int w, int h) {
		Bitmap im = BitmapFactory.decodeResource(res, R.drawable.fire3);
		// The image is centred on (x, y) and runs from x - w/3 to x + w/3, so with w = 50 it
		// reaches 16 pixels on each side.
		g.drawBitmap(im, null, new Rect(x - w/3, y - h/3, x + w/3, y + h/3), new Paint());		
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CellFire;		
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
