package com.game.coganh;

/**
 * An empty point of the board; CellFire draws it with fire when a capture has just cleared it.
 */
public class Empty extends CellFire {

	public Empty(int x, int y) {
		super(x, y);
	}

}
