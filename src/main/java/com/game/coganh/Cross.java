/*
 * Draws the orange piece, a drawable scaled into a box centred on a screen point; any two Crosses
 * compare equal, and "C" is its text in board rows.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * An orange piece, "C".
 */
public class Cross extends Cell {

	public Cross(int x, int y) {
		super(x, y);
	}

	@Override
	public void draw(Canvas g, Resources res, int x, int y, int w, int h) {
		Bitmap im = BitmapFactory.decodeResource(res, R.drawable.buttonred);
		// The bitmap is decoded anew on each call; y=50, h=40 gives top 30, bottom 70.
		g.drawBitmap(im, null, new Rect(x - w/2, y - h/2, x + w/2, y + h/2), new Paint());
	}

	@Override
	public boolean equals(Object obj) {
		// Every Cross equals every other, whatever its position.
		return obj instanceof Cross;
	}

	@Override
	public String toString() {
		return "C";
	}

}
