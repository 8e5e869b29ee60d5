/*
 * Draws the green piece, a drawable scaled into a box centred on a screen point; any two Balls
 * compare equal, and "B" is its text in board rows.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A green piece, "B".
 */
public class Ball extends Cell {

	public Ball(int x, int y) {
		super(x, y);
	}

	@Override
	public void draw(Canvas g, Resources res, int x, int y, int w, int h) {
		Bitmap im = BitmapFactory.decodeResource(res, R.drawable.buttongreen);
		// The bitmap is decoded anew on each call; x=100, w=40 gives left 80, right 120.
		g.drawBitmap(im, null, new Rect(x - w/2, y - h/2, x + w/2, y + h/2), new Paint());
	}

	@Override
	public boolean equals(Object obj) {
		// Every Ball equals every other, whatever its position.
		return obj instanceof Ball;
	}

	@Override
	public String toString() {
		return "B";
	}

}
