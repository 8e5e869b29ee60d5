package com.game.coganh;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts CoGanh as its host does, and plays the display's and the user's part: draws the screen,
 * taps grid points where Game.onDraw places them, and lets time pass.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String START = "BBBBB B...B C...B C...C CCCCC";
	CoGanh activity;
	Bitmap picture;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(CoGanh.class).setup().get();
	}

	View screen() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps a view of the menu screen and draws the game it opens. */
	Game open(int id) {
		activity.findViewById(id).performClick();
		return drawn();
	}

	Game drawn() {
		wait(0);
		Game game = (Game) screen();
		picture = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		game.draw(new Canvas(picture));
		return game;
	}

	void wait(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Where Game.onDraw puts the grid point of row i, column j; row 5 is the bottom buttons' row. */
	static int[] point(Game game, int i, int j) {
		int w = game.getWidth(), h = game.getHeight(), top = h / 15, left = w / 15;
		if (i == 5)
			return new int[] { j == 0 ? 1 : w - 1, h - top };
		return new int[] { left + (w - 2 * left) / 4 * j, top + (h - 2 * top - top * 3 / 2) / 4 * i };
	}

	/** Taps the grid point of row i, column j, or with i == 5 the bottom button of column j (0 or 4). */
	void tap(Game game, int i, int j) {
		int[] p = point(game, i, j);
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		drawn();
	}

	static ChessBoard board(Game game) throws Exception {
		Field field = Game.class.getDeclaredField("boardCoGanh");
		field.setAccessible(true);
		return (ChessBoard) field.get(game);
	}

	/** Lays out a position from five rows of ".", "B" and "C", with the side to move. */
	static ChessBoard lay(ChessBoard board, boolean whatdrawn, String... rows) {
		board.whatdrawn = whatdrawn;
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++) {
				char c = rows[i].charAt(j);
				board.Board[i][j] = c == 'B' ? new Ball(i, j) : c == 'C' ? new Cross(i, j) : new Empty(i, j);
			}
		return board;
	}

	static void setUp(Game game, boolean whatdrawn, String... rows) throws Exception {
		lay(board(game), whatdrawn, rows);
	}

	static String rows(ChessBoard board) {
		StringBuilder s = new StringBuilder();
		for (Cell[] row : board.Board) {
			for (Cell cell : row)
				s.append(cell.toString() == " " ? "." : cell.toString());
			s.append(' ');
		}
		return s.toString().trim();
	}

	static String rows(Game game) throws Exception {
		return rows(board(game));
	}
}
