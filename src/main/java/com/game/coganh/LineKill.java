/*
 * Draws a magenta line between two points with fire markers, placed at the midpoint for type 1 or
 * at both ends for type 2. The constructor stores the type and coordinates and builds the paint,
 * while draw uses the coordinates passed to it.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class LineKill extends Point {

	int mType;// 1: mark at midpoint; 2: marks at both ends
	Paint mPainttext;
	int mX;
	int mY;
	int mX1;
	int mY1;
	

	/**
	 * Each point arrives y before x, so startY comes before startX and y1 before x1.
	 */
	public LineKill(int type, int startY, int startX, int y1, int x1) {
		mX = startX;
		mY = startY;
		mX1 = x1;
		mY1 = y1;
		
		mType = type;

		mPainttext = new Paint();
		mPainttext.setARGB(255, 255, 0, 255);
		mPainttext.setTextSize(20);
		mPainttext.setAntiAlias(true);
		mPainttext.setStyle(Paint.Style.FILL_AND_STROKE);
		mPainttext.setStrokeWidth(4);

	}

	public void draw(Canvas canvas, Resources mRes,int startX,int startY,int x1,int y1) {
		// The bitmap is decoded again on every draw call.
		Bitmap im = BitmapFactory.decodeResource(mRes, R.drawable.fire1);
		canvas.drawLine(startX, startY, x1,y1, mPainttext);
		
		switch (mType) {
		case 1:
			// For a line from (0,0) to (100,50), the midpoint is (50,25) and the marker rect is
			// (34,9)-(66,41).
			int posX = ( startX +x1 ) / 2;
			int posY = ( startY+y1 ) / 2;
			// Scales the bitmap into a 32-pixel square centred on the point.
			canvas.drawBitmap(im, null, new Rect(posX - 16, posY - 16, posX + 16,
					posY + 16), new Paint());
			break;
		case 2:
			canvas.drawBitmap(im, null, new Rect(startX - 16, startY - 16, startX + 16,
					startY + 16), new Paint());
			canvas.drawBitmap(im, null, new Rect(x1- 16, y1 - 16, x1 + 16,
					y1 + 16), new Paint());
			break;

		}

	}

}
