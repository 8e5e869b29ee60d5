/*
 * Plays the board by taps on the drawn Game view. Each test opens a game from a menu button, lays
 * a position into the board field, taps grid points, and checks the rows, the turn flag, the
 * selection fields, the toasts, the scores and the pixels. whatdrawn true means orange moves, and
 * row 5 taps hit the bottom buttons.
 */
package com.game.coganh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the board, played by taps on the drawn Game view (jobs 2, 4 to 9 and 15).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardJobsTest extends AppTest {

	@Test
	public void computerAnswersWithItsBestMoveAfterItsTimer() throws Exception {
		Game game = open(R.id.btn1Player);
		setUp(game, true, "B....", "..B..", ".C.C.", ".....", "C....");
		tap(game, 4, 0);
		tap(game, 4, 1);
		assertFalse(board(game).whatdrawn);
		// mMouseX holds the column and mMouseY the row, so green's piece at row 1, column 2 is
		// shown before it moves.
		assertArrayEquals("the computer shows its capture", new int[] { 2, 1 }, new int[] { game.mMouseX, game.mMouseY });
		assertEquals("B.... ..B.. .C.C. ..... .C...", rows(game));
		// After 2000 ms green steps to (2,2) and takes the orange pieces at (2,1) and (2,3).
		wait(2000);
		assertEquals("B.... ..... ..B.. ..... .C...", rows(game));
		assertTrue(board(game).whatdrawn);
		setUp(game, true, ".CBCC", "C.B..", "BB.BB", "..B.C", "CCB.C");
		tap(game, 0, 1);
		tap(game, 0, 0);
		wait(2000);
		assertTrue("the computer moves when each of its moves scores below -100", board(game).whatdrawn);
	}

	@Test
	public void tapSelectsAPieceOfTheSideToMoveAndMovesItToAMarkedPoint() throws Exception {
		Game game = open(R.id.btn2Player);
		// Orange at (3,0) has one free neighbour, (3,1): its odd row-plus-column sum gives it no
		// diagonals, and (2,0) and (4,0) are orange.
		tap(game, 3, 0);
		assertArrayEquals(new int[] { 0, 3, 1 }, new int[] { game.mMouseX, game.mMouseY, game.mCountCanGo });
		tap(game, 2, 2);
		// Neither a point the piece cannot reach nor a green piece clears the selection, so column
		// 0 stays chosen and the board is unchanged.
		tap(game, 1, 0);
		assertEquals(START, rows(game));
		assertEquals(0, game.mMouseX);
		tap(game, 3, 1);
		assertEquals("BBBBB B...B C...B .C..C CCCCC", rows(game));
		assertFalse(board(game).whatdrawn);
	}

	@Test
	public void capturesSetFireAndAChainKeepsTheTurn() throws Exception {
		Game game = open(R.id.btn2Player);
		setUp(game, true, "B....", "..B..", ".B.B.", "..C..", ".....");
		// Orange steps between the greens at (2,1) and (2,3) and takes both.
		tap(game, 3, 2);
		tap(game, 2, 2);
		assertEquals("B.... ..B.. ..C.. ..... .....", rows(game));
		assertTrue(board(game).Board[2][1].fire && board(game).Board[2][3].fire);
		assertTrue("a piece that can capture again keeps the turn", board(game).whatdrawn);
		// The chained jump over (1,2) to (0,2) ends orange's turn.
		tap(game, 0, 2);
		assertEquals("B.C.. ..... ..... ..... .....", rows(game));
		assertTrue(board(game).Board[1][2].fire);
		assertFalse(board(game).whatdrawn);
	}

	@Test
	public void theSideThatTakesTheLastPieceScoresAndANewBoardIsLaidOut() throws Exception {
		Game game = open(R.id.btn2Player);
		int[] before = orangeBadge(game);
		setUp(game, true, ".....", ".....", ".B.B.", "..C..", "....C");
		tap(game, 3, 2);
		tap(game, 2, 2);
		assertEquals("Orange Win!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game.mCrossScore);
		assertFalse("the score is drawn", Arrays.equals(before, orangeBadge(game)));
		assertEquals(START, rows(game));
		// Green is to move, and stepping to (4,2) takes both orange pieces.
		setUp(game, false, ".....", ".....", ".....", "..B..", ".C.C.");
		tap(game, 3, 2);
		tap(game, 4, 2);
		assertEquals("Green Win!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game.mBallScore);
		assertEquals(START, rows(game));
	}

	@Test
	public void movesWithoutACaptureCountDownToADraw() throws Exception {
		Game game = open(R.id.btn2Player);
		// The count of moves without a capture falls by one per move and shows as a toast, so 15
		// becomes 14.
		game.mDemNhungBuocDiChuaAn = 15;
		tap(game, 3, 0);
		tap(game, 3, 1);
		assertEquals("14", ShadowToast.getTextOfLatestToast());
		// From 1, the next move without a capture ends the game as a draw.
		game.mDemNhungBuocDiChuaAn = 1;
		tap(game, 1, 0);
		tap(game, 1, 1);
		assertEquals("Both Win!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game.mLooseScore);
		assertEquals(START, rows(game));
		// After a capture the count reads 500, not 99.
		game.mDemNhungBuocDiChuaAn = 100;
		setUp(game, true, "B....", ".....", ".B.B.", "..C..", ".....");
		tap(game, 3, 2);
		tap(game, 2, 2);
		assertEquals(500, game.mDemNhungBuocDiChuaAn);
	}

	@Test
	public void undoButtonStepsBackOneMove() throws Exception {
		Game game = open(R.id.btn2Player);
		tap(game, 3, 0);
		tap(game, 3, 1);
		tap(game, 1, 0);
		tap(game, 1, 1);
		// The first undo takes back green's move and gives green the turn again.
		tap(game, 5, 0);
		assertEquals("BBBBB B...B C...B .C..C CCCCC", rows(game));
		assertFalse(board(game).whatdrawn);
		tap(game, 5, 0);
		assertEquals(START, rows(game));
		assertTrue(board(game).whatdrawn);
	}

	@Test
	public void drawButtonCountsADrawAndStartsANewGame() throws Exception {
		Game game = open(R.id.btn2Player);
		tap(game, 3, 0);
		tap(game, 3, 1);
		tap(game, 1, 0);
		tap(game, 1, 1);
		// The bottom-right button scores a draw, lays out START and leaves undo with no history.
		tap(game, 5, 4);
		assertEquals("Both Win!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, game.mLooseScore);
		assertEquals(START, rows(game));
		tap(game, 5, 0);
		assertEquals("undo has no move of the last game", START, rows(game));
	}

	@Test
	public void boardScreenDrawsPiecesSelectionMarkersLinesFireAndButtons() throws Exception {
		Game game = open(R.id.btn2Player);
		setUp(game, true, "B....", "..B..", ".B.B.", "..C..", ".....");
		tap(game, 3, 2);
		tap(game, 2, 2);
		assertColour(0x3CB43C, game, 0, 0);
		assertColour(0xFF8C1A, game, 2, 2);
		assertColour(0x1E64DC, game, 3, 2);
		assertColour(0xE01E1E, game, 1, 2);
		assertColour(0x1E3C8C, game, 5, 0);
		assertColour(0x5A5A5A, game, 5, 4);
		int[] ring = point(game, 2, 2);
		// A black pixel a quarter of a row spacing above the selected point, less 2, marks the
		// selection ring.
		assertEquals("selection", Color.BLACK, picture.getPixel(ring[0], ring[1] - (point(game, 3, 2)[1] - ring[1]) / 4 + 2));
		tap(game, 0, 2);
		// After the chained jump, the captured points (2,1) and (1,2) show fire.
		assertColour(0xA00000, game, 2, 1);
		assertColour(0xA00000, game, 1, 2);
	}

	int[] orangeBadge(Game game) {
		// The orange score badge is a square of side top*3/2, with its left edge at mid-width and
		// its base on the bottom edge.
		int top = game.getHeight() / 15, side = top * 3 / 2;
		int[] pixels = new int[side * side];
		picture.getPixels(pixels, 0, side, game.getWidth() / 2, game.getHeight() - side, side, side);
		return pixels;
	}

	void assertColour(int rgb, Game game, int i, int j) {
		int[] p = point(game, i, j);
		// Bottom buttons are read h/20 in from the side, not at the x of 1 or w-1 that taps use.
		if (i == 5)
			p[0] = j == 0 ? game.getHeight() / 20 : game.getWidth() - game.getHeight() / 20;
		assertEquals(i + "," + j, Integer.toHexString(0xFF000000 | rgb), Integer.toHexString(picture.getPixel(p[0], p[1])));
	}
}
