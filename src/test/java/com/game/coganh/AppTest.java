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
	CoGanh activity;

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
		game.draw(new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888)));
		return game;
	}

	void wait(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the grid point of row i, column j, or with i == 5 the bottom button of column j (0 or 4). */
	void tap(Game game, int i, int j) {
		int w = game.getWidth(), h = game.getHeight(), top = h / 15, left = w / 15;
		int x = left + (w - 2 * left) / 4 * j, y = top + (h - 2 * top - top * 3 / 2) / 4 * i;
		if (i == 5) {
			x = j == 0 ? 1 : w - 1;
			y = h - top;
		}
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		drawn();
	}

	static ChessBoard board(Game game) throws Exception {
		Field field = Game.class.getDeclaredField("boardCoGanh");
		field.setAccessible(true);
		return (ChessBoard) field.get(game);
	}

	/** Lays out a position from five rows of ".", "B" and "C", with the side to move. */
	static void setUp(Game game, boolean whatdrawn, String... rows) throws Exception {
		ChessBoard board = board(game);
		board.whatdrawn = whatdrawn;
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++) {
				char c = rows[i].charAt(j);
				board.Board[i][j] = c == 'B' ? new Ball(i, j) : c == 'C' ? new Cross(i, j) : new Empty(i, j);
			}
	}

	static String rows(Game game) throws Exception {
		StringBuilder s = new StringBuilder();
		for (Cell[] row : board(game).Board) {
			for (Cell cell : row)
				s.append(cell.toString() == " " ? "." : cell.toString());
			s.append(' ');
		}
		return s.toString().trim();
	}
}
