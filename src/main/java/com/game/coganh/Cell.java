/*
 * Abstract board cell storing row i and column j; Point's x and y receive the row and the column,
 * while GetX returns the column and GetY the row.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;

public abstract class Cell extends Point{
	int i; //hang
	int j; //cot
	public boolean fire;

	public Cell(int pi,int pj) {
		super(pi,pj);
		i = pi;
		j = pj;
	}

	public abstract void draw(Canvas g, Resources res,int x, int y, int w, int h);

	public int GetX() {
		return j;
	}


	public int GetY() {
		return i;
	}
	

}
