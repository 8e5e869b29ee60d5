/*
 * Checks the move and capture rules in two ways: on boards laid out directly, through
 * goAndCountKill and the capture counters, and in a Game view through taps and mCountCanGo, the
 * number of points the selected piece can reach.
 */
package com.game.coganh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules that moves, captures and the computer's scores rest on, in ChessBoard and in Game.
 */
public class RulesTest extends AppTest {

	static String afterMove(int fromi, int fromj, int i, int j, int kills, String... rows) {
		// Builds a board of its own with orange to move, checks the move's capture count, then
		// returns the rows.
		ChessBoard board = lay(new ChessBoard(), true, rows);
		assertEquals(kills, board.goAndCountKill(board, fromi, fromj, i, j));
		return rows(board);
	}

	@Test
	public void stepBetweenTwoEnemiesTakesBothOnEveryKindOfLine() throws Exception {
		// The three cases take pieces on the column, the row, then both diagonals: 2, 2 and 4.
		assertEquals("..... ..... ..C.. ..... .....", afterMove(2, 1, 2, 2, 2, ".....", "..B..", ".C...", "..B..", "....."));
		assertEquals("..... ..... ..C.. ..... .....", afterMove(3, 2, 2, 2, 2, ".....", ".....", ".B.B.", "..C..", "....."));
		assertEquals("..... ..... ..C.. ..... .....", afterMove(2, 1, 2, 2, 4, ".....", ".B.B.", ".C...", ".B.B.", "....."));
		Game game = open(R.id.btn2Player);
		setUp(game, true, ".....", ".BBB.", ".C...", ".BBB.", "B....");
		tap(game, 2, 1);
		// Moving to (2,2) takes 6 pieces, on the column and both diagonals, leaving only the green
		// at (4,0).
		tap(game, 2, 2);
		assertEquals("..... ..... ..C.. ..... B....", rows(game));
	}

	@Test
	public void diagonalsOnlyRunThroughPointsWhereRowPlusColumnIsEven() throws Exception {
		// (2,1) has an odd sum, so the greens at (1,0) and (3,2) are not on a line through it.
		assertEquals("..... B.... .C... ..B.. .....", afterMove(3, 1, 2, 1, 0, ".....", "B....", ".....", ".CB..", "....."));
		Game game = open(R.id.btn2Player);
		setUp(game, true, ".....", ".....", ".C...", ".....", "B....");
		tap(game, 2, 1);
		// The odd point (2,1) reaches 4 points; at the even point (2,2) all 8 are open.
		assertEquals(4, game.mCountCanGo);
		tap(game, 2, 2);
		tap(game, 4, 0);
		tap(game, 4, 1);
		tap(game, 2, 2);
		assertEquals(8, game.mCountCanGo);
	}

	@Test
	public void ownPiecesAreNeitherTakenNorJumped() throws Exception {
		assertEquals("..... ..... .CCC. ..... .....", afterMove(3, 2, 2, 2, 0, ".....", ".....", ".C.C.", "..C..", "....."));
		Game game = open(R.id.btn2Player);
		setUp(game, true, ".....", ".....", ".CC..", ".....", "B....");
		tap(game, 2, 1);
		// (2,1) loses its neighbour (2,2) to its own piece, leaving 3.
		assertEquals(3, game.mCountCanGo);
	}

	@Test
	public void jumpTakesTheEnemyPieceBetween() {
		assertEquals("..... ..... ..C.. ..... .....", afterMove(2, 0, 2, 2, 1, ".....", ".....", "CB...", ".....", "....."));
	}

	@Test
	public void capturesAtTheEdgesStayOnTheBoard() throws Exception {
		assertEquals("..C.. ..... ..... ..... .....", afterMove(1, 2, 0, 2, 2, ".B.B.", "..C..", ".....", ".....", "....."));
		ChessBoard board = lay(new ChessBoard(), true, "B...B", "C...C", ".....", ".....", ".....");
		// Neither edge orange can capture, so the total is 0.
		assertEquals(0, board.countKillOfCellAt(board, 1, 0) + board.countKillOfCellAt(board, 1, 4));
		Game game = open(R.id.btn2Player);
		setUp(game, true, "B...B", "C...C", ".....", ".....", ".....");
		tap(game, 1, 0);
		// From (1,0), an odd-sum point, (0,0) holds green, which leaves (2,0) and (1,1).
		assertEquals(2, game.mCountCanGo);
		tap(game, 1, 4);
		assertEquals(2, game.mCountCanGo);
	}

	@Test
	public void computerCountsTheBestCaptureChain() {
		ChessBoard board = lay(new ChessBoard(), true, "B....", "..B..", ".B.B.", "..C..", ".....");
		// From (3,2) the count is 3: 2 by stepping to (2,2), then 1 by jumping (1,2).
		assertEquals(3, board.countKillOfCellAt(board, 3, 2));
		assertEquals(0, board.countKillOfCellAt(board, 0, 0));
		assertEquals(3, board.countKillOfCellOnBoard("C"));
		assertEquals(3, board.countKillOfRivalCellOnBoard("B"));
		// Counting leaves the board as laid.
		assertEquals("B.... ..B.. .B.B. ..C.. .....", rows(board));
	}
}
