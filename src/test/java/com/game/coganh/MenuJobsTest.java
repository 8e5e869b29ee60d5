/*
 * Drives the menu screen, the options menu and the back key of the launched activity. It checks
 * which screen shows, the game's mode, level and sound fields, the sounds that play, and the board
 * rows after taps.
 */
package com.game.coganh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;

/**
 * The jobs of the menu screen, the options menu and the back key (jobs 3 and 10 to 14).
 */
public class MenuJobsTest extends AppTest {
	@Test
	public void twoPlayersTakeTurnsWithoutTheComputer() throws Exception {
		Game game = open(R.id.btn2Player);
		assertFalse(game.isOnePlayer);
		tap(game, 1, 0);
		// mMouseX stays -1, so a green tap before orange's first move selects nothing.
		assertEquals("B moves second", -1, game.mMouseX);
		tap(game, 3, 0);
		tap(game, 3, 1);
		tap(game, 1, 0);
		tap(game, 1, 1);
		// Three seconds on, the board holds only the two tapped moves, with no computer reply in a
		// two-player game.
		wait(3000);
		assertEquals("BBBBB .B..B C...B .C..C CCCCC", rows(game));
		assertTrue(board(game).whatdrawn);
	}

	@Test
	public void levelGoesToTheNextGameAndToTheOpenOne() {
		// Beginner is picked on the menu before the game opens, which gives level 1.
		activity.findViewById(R.id.radioBegin).performClick();
		Game game = open(R.id.btn1Player);
		assertEquals(1, game.mLevel);
		shadowOf(activity).clickMenuItem(R.id.back);
		// With the game already open, later radio taps still reach its mLevel.
		activity.findViewById(R.id.radioMedium).performClick();
		assertEquals(2, game.mLevel);
		activity.findViewById(R.id.radioHard).performClick();
		assertEquals(3, game.mLevel);
	}

	@Test
	public void soundPlaysTheStartMovesAndCaptures() throws Exception {
		Game silent = open(R.id.btn2Player);
		// Sound starts off, so the start sound is silent.
		assertFalse(silent.mPStart.isPlaying());
		shadowOf(activity).clickMenuItem(R.id.back);
		activity.findViewById(R.id.chkSoundOpen).performClick();
		// Ticking the box turns sound on for the activity and for the game already made.
		assertTrue(activity.mSound && silent.mSound);
		Game game = open(R.id.btn1Player);
		assertTrue(game.mPStart.isPlaying());
		tap(game, 3, 0);
		tap(game, 3, 1);
		assertTrue(game.mPgo.isPlaying());
		// A plain move plays mPgo; only the capture below plays mPGoKill.
		assertFalse(game.mPGoKill.isPlaying());
		setUp(game, true, "B....", ".....", ".B.B.", "..C..", "C....");
		tap(game, 3, 2);
		tap(game, 2, 2);
		assertTrue(game.mPGoKill.isPlaying());
	}

	@Test
	public void optionsMenuOpensGamesAndScreens() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.newgame);
		Game game = drawn();
		assertEquals(1, activity.mStatus);
		tap(game, 3, 0);
		tap(game, 3, 1);
		shadowOf(activity).clickMenuItem(R.id.newgame);
		// A second New game keeps the same Game view and lays out START again.
		assertSame(game, drawn());
		assertEquals(START, rows(game));
		shadowOf(activity).clickMenuItem(R.id.back);
		assertEquals(R.id.LinearLayoutMain, screen().getId());
		open(R.id.btn2Player);
		shadowOf(activity).clickMenuItem(R.id.help);
		assertEquals(R.id.textView1, screen().findViewById(R.id.textView1).getId());
		shadowOf(activity).clickMenuItem(R.id.back);
		assertTrue(screen() instanceof Game);
		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyOpensTheGameAndUndoes() throws Exception {
		// On the menu, back opens the game and returns true; in the game it undoes the last move.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Game game = drawn();
		tap(game, 3, 0);
		tap(game, 3, 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(START, rows(game));
		assertTrue(board(game).whatdrawn);
		shadowOf(activity).clickMenuItem(R.id.help);
		// From help, back returns to the same Game view without finishing the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(game, screen());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void helpShowsHowToPlay() {
		shadowOf(activity).clickMenuItem(R.id.help);
		TextView text = (TextView) activity.findViewById(R.id.textView1);
		assertEquals(activity.getString(R.string.help), text.getText().toString());
		assertTrue(text.getText().toString().contains("jump"));
	}
}
