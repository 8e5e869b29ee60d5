/*
 * Runs a two-player board game on a 5x5 grid of intersections as an Android View. Pieces "B"
 * (Ball) and "C" (Cross) sit in boardCoGanh.Board[row][column], and ChessBoard.whatdrawn picks the
 * side to move (false means B). A touch selects a piece and kiemTraSoDuongDi fills CanGo with its
 * scored targets. A second touch on a listed target runs diChuyenCo, which moves the piece and
 * removes captures through countKillFromAToB and killCell, after which checkWin posts result codes
 * to handler. In one-player mode B is played by AutoCumputerFindWay, and timerRunnable plays its
 * choice through AutoComputerGo after mTimeDelay ticks.
 */
package com.game.coganh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class Game extends View {
	private Paint			caneta;
	LineKill				mlineCanKill	= null;
	private Paint			mPainttext;
	private ChessBoard		boardCoGanh		= null;
	/**
	 * Targets of the selected piece, filled from index 0 by kiemTraSoDuongDi; only the first
	 * mCountCanGo entries are current. Eight slots cover the four orthogonal and four diagonal
	 * directions, since each direction adds at most one target.
	 */
	private CellCanGo[]		CanGo			= null;
	/**
	 * Undo stack: backup pushes a board copy before every move and undo pops the newest.
	 */
	ArrayList<ChessBoard>	boardCoGanh_bk	= null;
	/**
	 * Picks the weights in countHeuristic; only 1, 2 and 3 give a nonzero score.
	 */
	int						mLevel;
	Boolean					mSound;
	/**
	 * Move chosen by AutoCumputerFindWay, held until update plays it after the timer delay.
	 */
	CellCanGo				mGoodCell;
	int[]					mHeuristic;
	int						mCountCanGo		= 0;
	int						mCountLineKill	= 0;
	/**
	 * Capture lines recorded by KiemTraLineCanKill for onDraw, counted by mCountLineKill.
	 */
	private LineKill[]		mLineCanKill	= null;
	private int				boardWidth;
	private int				boardHeight;
	/**
	 * Board columns (vx) and rows (vy); resizegame sets both to the same size, and cells are
	 * indexed Board[row][column].
	 */
	int						vx				= 5;
	int						vy				= 5;
	/**
	 * Margins in pixels, recomputed from the view size on every onDraw.
	 */
	int						mTop			= 20;
	int						mLeft			= 20;
	/**
	 * Column (mMouseX) and row (mMouseY) of the highlighted piece; -1 means nothing is selected.
	 */
	int						mMouseX			= -1;
	int						mMouseY			= -1;
	/**
	 * Moves allowed without a capture before a draw; any capture restores the countdown to this
	 * value.
	 */
	int						BuocDiMaxDeHoa	= 500;
	// moves left without a capture before the game ends in a draw
	int						mDemNhungBuocDiChuaAn	= BuocDiMaxDeHoa;
	/**
	 * Tallies of B wins, C wins and draws; onDraw paints only the first two, through ShowMark.
	 */
	int						mBallScore		= 0;
	int						mCrossScore		= 0;
	int						mLooseScore		= 0;
	boolean					isOnePlayer;
	LinearLayout			layout;
	MediaPlayer				mPgo, mPStart, mPGoKill;
	Calendar				mCal;
	/**
	 * Seeded with the current second and used to break ties between equally scored computer moves.
	 */
	Random					mrGen;
	int						mButtomHeight;
	Bitmap					mBitmap;
	private int				mW;
	private int				mH;
	private Handler			timerHandler;
	/**
	 * isPassTimer turns true when timerPass, the count of timer ticks since the computer chose a
	 * move, reaches mTimeDelay.
	 */
	private boolean			isPassTimer		= false;
	private long			timerPass		= 1;

	public Game(Context context, boolean pisOnePlayer, int pLevel, Boolean pSound) {
		super(context);
		KhoiTaoGame(context, pisOnePlayer, pLevel, pSound);
	}

	/**
	 * Builds the paints, sound players, random generator and an empty board with fresh move slots;
	 * this method places no pieces, resizegame does that.
	 */
	public void KhoiTaoGame(Context context, boolean pisOnePlayer, int pLevel, Boolean pSound) {
		caneta = new Paint();
		caneta.setARGB(255, 255, 255, 255);
		caneta.setAntiAlias(true);
		caneta.setStyle(Paint.Style.FILL);
		caneta.setStrokeWidth(1);

		mPainttext = new Paint();
		mPainttext.setARGB(255, 0, 0, 0);
		mPainttext.setTextSize(20);
		mPainttext.setAntiAlias(true);
		mPainttext.setStyle(Paint.Style.FILL_AND_STROKE);
		mPainttext.setStrokeWidth(2);

		// Frees any players left from an earlier call before new ones are made.
		release();
		mPgo = MediaPlayer.create(context, R.raw.message);
		mPgo.setLooping(false);

		mPGoKill = MediaPlayer.create(context, R.raw.message_kill);
		mPGoKill.setLooping(false);

		mPStart = MediaPlayer.create(context, R.raw.gravitation);
		mPStart.setLooping(false);

		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.number);

		mCal = new GregorianCalendar();
		mrGen = new Random(mCal.get(Calendar.SECOND));

		mLevel = pLevel;

		mSound = pSound;

		isOnePlayer = pisOnePlayer;

		boardCoGanh = new ChessBoard();
		boardCoGanh_bk = new ArrayList<ChessBoard>();

		CanGo = new CellCanGo[8];
		mLineCanKill = new LineKill[16];

		for (int i = 0; i < 8; i++)
			CanGo[i] = new CellCanGo(0, 0);

		for (int i = 0; i < 8; i++)
			mLineCanKill[i] = new LineKill(1, 0, 0, 0, 0);

		if (mSound)
			mPStart.start();
	}

	/** Frees the sound players; KhoiTaoGame makes new ones. */
	public void release() {
		if (mPgo != null) {
			mPgo.release();
			mPGoKill.release();
			mPStart.release();
		}
	}

	/**
	 * Lays out the board from the view size on each frame, then draws the background, buttons,
	 * scores, pieces, capture lines, move markers and selection in that order. Example: a 480x800
	 * view with vx = vy = 5 gives mTop = 800/5/3 = 53, mLeft = 480/5/3 = 32, mButtomHeight = 79,
	 * mH = 800 - 106 - 79 = 615 and mW = 480 - 64 = 416.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap im = BitmapFactory.decodeResource(getResources(), R.drawable.banco);
		Bitmap btnUndo = BitmapFactory.decodeResource(getResources(), R.drawable.undo);
		Bitmap btnLoose = BitmapFactory.decodeResource(getResources(), R.drawable.buttonloose);
		Bitmap btnBall = BitmapFactory.decodeResource(getResources(), R.drawable.buttongreen);
		Bitmap btnCross = BitmapFactory.decodeResource(getResources(), R.drawable.buttonred);
		Bitmap bmSelect = BitmapFactory.decodeResource(getResources(), R.drawable.butonselect);
		mTop = getHeight() / vy / 3;
		mLeft = getWidth() / vx / 3;

		mButtomHeight = mTop * 3 / 2;
		mH = getHeight() - mTop * 2 - mButtomHeight;
		mW = getWidth() - mLeft * 2;
		canvas.drawBitmap(im, null, new Rect(0, 0, getWidth(), getHeight()), caneta);

		// Bottom-left square of side mTop*3/2; clickButtonMenu tests the same rectangle for undo.
		canvas.drawBitmap(btnUndo, null, new Rect(0, getHeight() - mButtomHeight, mTop * 3 / 2, getHeight() - mButtomHeight + mTop * 3 / 2), caneta);

		canvas.drawBitmap(btnLoose, null, new Rect(getWidth() - mTop * 3 / 2, getHeight() - mButtomHeight, getWidth(), getHeight() - mButtomHeight + mTop * 3 / 2),
				caneta);

		canvas.drawBitmap(btnBall, null, new Rect(getWidth() / 2 - mTop * 3 / 2, getHeight() - mButtomHeight, getWidth() / 2,
				getHeight() - mButtomHeight + mTop * 3 / 2), caneta);

		// Scores are painted over the two middle buttons, B's on the left half and C's on the
		// right.
		ShowMark(canvas, mBitmap, mBallScore, getWidth() / 2 - mTop * 3 / 2, getHeight() - mButtomHeight + mTop / 4, mTop * 3 / 4, mTop);
		canvas.drawBitmap(btnCross, null, new Rect(getWidth() / 2, getHeight() - mButtomHeight, getWidth() / 2 + mTop * 3 / 2, getHeight() - mButtomHeight + mTop * 3 / 2),
				caneta);
		ShowMark(canvas, mBitmap, mCrossScore, getWidth() / 2, getHeight() - mButtomHeight + mTop / 4, mTop * 3 / 4, mTop);

		// Spacing between intersections in pixels, 104 and 153 with the example sizes;
		// intersection (row r, column c) sits at (mLeft + c*xs, mTop + r*ys).
		int xs = mW / (vx - 1);
		int ys = mH / (vy - 1);

		boardCoGanh.draw(canvas, getResources(), mW, mH, mTop, mLeft);
		for (int i = 0; i < mCountLineKill; i++)
			mLineCanKill[i].draw(canvas, getResources(), mLeft + mLineCanKill[i].mX * xs, mTop + mLineCanKill[i].mY * ys, mLeft + mLineCanKill[i].mX1 * xs, mTop
					+ mLineCanKill[i].mY1 * ys);

		for (int i = 0; i < mCountCanGo; i++)
			CanGo[i].draw(canvas, getResources(), mLeft + CanGo[i].j * xs, mTop + CanGo[i].i * ys, xs / 2, ys / 2);

		if (mMouseX != -1) {
			canvas.drawBitmap(bmSelect, null, new Rect(mLeft + mMouseX * xs - xs / 4, mTop + mMouseY * ys - ys / 4, mLeft + mMouseX * xs + xs / 4, mTop + mMouseY * ys
					+ ys / 4), new Paint());

		}
		// Each draw schedules a timer tick one second later; timerRunnable keeps ticking only
		// while timerPass is below mTimeDelay.
		timerHandler = new Handler();
		timerHandler.postDelayed(timerRunnable, 1000);

		super.onDraw(canvas);
	}

	/**
	 * Handles one touch: a button hit goes to clickButtonMenu, and a board touch either starts the
	 * computer, moves the selected piece to a listed target, or selects a piece of the side to
	 * move.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int xs = mW / (vx - 1);
		int ys = mH / (vy - 1);

		if (clickButtonMenu(event.getX(), event.getY())) {
			handler.sendMessage(Message.obtain(handler, 0));
		} else if (event.getX() < (mW + mLeft + xs / 3) && event.getY() < (mH + mTop + ys / 3)) {
			// Adding half a spacing before dividing rounds to the nearest intersection: with mLeft
			// = 32 and xs = 104, x = 150 gives (150 - 32 + 52) / 104 = 1.63, truncated to column
			// 1.
			int x_aux = (int) ((((event.getX() - mLeft + xs / 2)) / (mW / (vx - 1))));
			int y_aux = (int) (((event.getY() - mTop + ys / 2) / (mH / (vy - 1))));

			// On B's turn in one-player mode the human cannot move; a touch starts the computer's
			// search only if no chosen move is pending and the delay has run out.
			if (!boardCoGanh.whatdrawn && (isOnePlayer || boardCoGanh.whatdrawn)) {
				if (!isPassTimer && timerPass >= mTimeDelay)
					ComputerGo();
			}
			else if (boardCoGanh.Board[y_aux][x_aux] instanceof Empty) {
				if (diChuyenCoDung(y_aux, x_aux)) {
					// Board is saved before the move so undo returns to the position before it.
					backup();
					int New_ScoreGame = diChuyenCo(y_aux, x_aux);
					if (mSound)
						if (New_ScoreGame == 0)
							mPgo.start();
						else
							mPGoKill.start();
					// A capture resets the draw countdown, and a quiet move uses up one step.
					if (New_ScoreGame == 0)
						mDemNhungBuocDiChuaAn--;
					else
						mDemNhungBuocDiChuaAn = BuocDiMaxDeHoa;
					checkWin();

					// Recomputes the moved piece's targets so canKill and the display see the new
					// position.
					kiemTraSoDuongDi(y_aux, x_aux);

					// A capturing move whose piece can capture again keeps the turn and the
					// selection for a chained capture. Otherwise the selection is cleared and the
					// turn passes, to the computer in one-player mode.
					if (!(New_ScoreGame > 0 && canKill(y_aux, x_aux))) {
						mCountCanGo = 0;
						mCountLineKill = 0;
						mMouseX = -1;
						mMouseY = -1;
						boardCoGanh.whatdrawn = !boardCoGanh.whatdrawn;
						if (isOnePlayer)
							ComputerGo();
					} else {
						mMouseX = x_aux;
						mMouseY = y_aux;
					}
				}
			} else {
				// Touching a piece clears the capture marks of the last move. The piece becomes
				// the selection only if it belongs to the side to move: B when whatdrawn is false,
				// C when it is true.
				offFire();
				if ((!boardCoGanh.whatdrawn && boardCoGanh.Board[y_aux][x_aux].toString() == "B") || (boardCoGanh.whatdrawn && boardCoGanh.Board[y_aux][x_aux].toString() == "C")) {
					kiemTraSoDuongDi(y_aux, x_aux);
					mMouseX = x_aux;
					mMouseY = y_aux;
				}
			}
			handler.sendMessage(Message.obtain(handler, 0));
		}
		invalidate();
		return super.onTouchEvent(event);
	}

	private void ComputerGo() {
		AutoCumputerFindWay();
	}

	/**
	 * True when (i, j) is one of the current mCountCanGo targets, so a move is accepted only after
	 * kiemTraSoDuongDi has run for the selected piece.
	 */
	private boolean diChuyenCoDung(int i, int j) {
		for (int k = 0; k < mCountCanGo; k++)
			if (CanGo[k].i == i && CanGo[k].j == j)
				return true;
		return false;
	}

	/**
	 * Applies the listed move ending at (i, j). The first CanGo entry with that target gives the
	 * source, and countKillFromAToB scores the move. The piece moves when the score is not
	 * negative, and killCell removes captures when it is positive. Returns the score, or 0 when
	 * (i, j) is not listed.
	 */
	private int diChuyenCo(int i, int j) {
		int vCount = 0;
		for (int k = 0; k < mCountCanGo; k++)
			if (CanGo[k].i == i && CanGo[k].j == j) {
				vCount = countKillFromAToB(CanGo[k].fromi, CanGo[k].fromj, i, j);
				if (vCount >= 0) {
					boardCoGanh.Board[CanGo[k].i][CanGo[k].j] = boardCoGanh.Board[CanGo[k].fromi][CanGo[k].fromj];
					boardCoGanh.Board[CanGo[k].fromi][CanGo[k].fromj] = new Empty(CanGo[k].fromi, CanGo[k].fromj);
				}
				if (vCount > 0) {
					killCell(CanGo[k].fromi, CanGo[k].fromj, i, j);
				}
				return vCount;
			}
		return vCount;
	}

	/**
	 * Simulates the move from (fromi, fromj) to (i, j) on a copy so the real board is untouched.
	 * It appends a type-1 line to mLineCanKill for a two-cell jump and a type-2 line for each
	 * enemy pair that flanks the landing cell, continuing from mCountLineKill as kiemTraSoDuongDi
	 * left it.
	 */
	public int KiemTraLineCanKill(int fromi, int fromj, int i, int j)
	{
		int count = 0;
		ChessBoard pBoard = new ChessBoard();
		pBoard.setBoard(boardCoGanh);

		// Empty cells are recognised by a toString of " ", so only moves from a piece into an
		// empty cell are examined.
		if (pBoard.Board[fromi][fromj].toString() != " " && pBoard.Board[i][j].toString() == " ") {
			pBoard.Board[i][j] = pBoard.Board[fromi][fromj];
			pBoard.Board[fromi][fromj] = new Empty(fromi, fromj);

			String vStrCell = pBoard.Board[i][j].toString();

			// A distance of two on either axis is a jump over the middle cell, which is cleared in
			// the copy.
			if (Math.abs(fromi - i) == 2 || Math.abs(fromj - j) == 2) {
				pBoard.Board[(fromi + i) / 2][(fromj + j) / 2] = new Empty((fromi + i) / 2, (fromj + j) / 2);

				mLineCanKill[mCountLineKill++] = new LineKill(1, fromi, fromj, i, j);

			}

			// Vertical line: the cells above and below the landing cell must hold the same
			// non-empty kind, different from the mover.
			if (i > 0 && i < vy - 1 && pBoard.Board[i - 1][j].toString() == pBoard.Board[i + 1][j].toString() && pBoard.Board[i - 1][j].toString() != vStrCell
					&& pBoard.Board[i - 1][j].toString() != " ") {
				mLineCanKill[mCountLineKill++] = new LineKill(2, i - 1, j, i + 1, j);

			}

			if (j > 0 && j < vx - 1 && pBoard.Board[i][j - 1].toString() == pBoard.Board[i][j + 1].toString() && pBoard.Board[i][j - 1].toString() != vStrCell
					&& pBoard.Board[i][j - 1].toString() != " ") {
				mLineCanKill[mCountLineKill++] = new LineKill(2, i, j - 1, i, j + 1);
			}
			// Diagonals exist only on cells whose row plus column is even, and the cell must not
			// be on the edge so all four diagonal neighbours exist.
			if ((i + j) % 2 == 0 && i > 0 && j < vx - 1 && i < vy - 1 && j > 0) {
				if (pBoard.Board[i - 1][j - 1].toString() == pBoard.Board[i + 1][j + 1].toString() && pBoard.Board[i - 1][j - 1].toString() != vStrCell
						&& pBoard.Board[i - 1][j - 1].toString() != " ") {
					mLineCanKill[mCountLineKill++] = new LineKill(2, i - 1, j - 1, i + 1, j + 1);
				}
				if (pBoard.Board[i - 1][j + 1].toString() == pBoard.Board[i + 1][j - 1].toString() && pBoard.Board[i - 1][j + 1].toString() != vStrCell
						&& pBoard.Board[i - 1][j + 1].toString() != " ") {
					pBoard.Board[i - 1][j + 1] = new Empty(i - 1, j + 1);
					pBoard.Board[i + 1][j - 1] = new Empty(i + 1, j - 1);
					mLineCanKill[mCountLineKill++] = new LineKill(2, i - 1, j + 1, i + 1, j - 1);
				}
			}

		} else
			count = 0;

		return count;
	}

	/**
	 * Scores a move without changing the board: the piece is moved, the capture patterns are
	 * counted, and source and target are put back before returning. A jump adds 1 and each
	 * flanking pair adds 2. So a B step to (2,2) with C at (1,2) and (3,2), and C at (2,1) and
	 * (2,3), scores 4. Returns -1 when the target is occupied or the source is empty.
	 */
	private int countKillFromAToB(int fromi, int fromj, int i, int j)
	{
		int count = 0;
		if (boardCoGanh.Board[i][j] instanceof Empty && !(boardCoGanh.Board[fromi][fromj] instanceof Empty))
		{

			String vStrCell = boardCoGanh.Board[fromi][fromj].toString();
			// The target's own Empty object is kept so it can be restored exactly.
			Cell vTarget = boardCoGanh.Board[i][j];
			boardCoGanh.Board[i][j] = boardCoGanh.Board[fromi][fromj];
			boardCoGanh.Board[fromi][fromj] = new Empty(fromi, fromj);

			// kiemTraSoDuongDi offers a two-cell move only over an occupied neighbour that is not
			// equal to the mover, so the jump counts as one capture.
			if (Math.abs(fromi - i) == 2 || Math.abs(fromj - j) == 2) {
				count++;
			}

			if (i > 0 && i < vy - 1 && (boardCoGanh.Board[i - 1][j].equals(boardCoGanh.Board[i + 1][j])) && boardCoGanh.Board[i - 1][j].toString() != vStrCell
					&& !(boardCoGanh.Board[i - 1][j] instanceof Empty)) {
				count += 2;
			}

			if (j > 0 && j < vx - 1 && boardCoGanh.Board[i][j - 1].equals(boardCoGanh.Board[i][j + 1]) && boardCoGanh.Board[i][j - 1].toString() != vStrCell
					&& !(boardCoGanh.Board[i][j - 1] instanceof Empty)) {
				count += 2;
			}
			if ((i + j) % 2 == 0 && i > 0 && j < vx - 1 && i < vy - 1 && j > 0) {
				if ((boardCoGanh.Board[i - 1][j - 1].equals(boardCoGanh.Board[i + 1][j + 1])) && boardCoGanh.Board[i - 1][j - 1].toString() != vStrCell
						&& !(boardCoGanh.Board[i - 1][j - 1] instanceof Empty)) {
					count += 2;
				}
				if ((boardCoGanh.Board[i - 1][j + 1].equals(boardCoGanh.Board[i + 1][j - 1])) && boardCoGanh.Board[i - 1][j + 1].toString() != vStrCell
						&& !(boardCoGanh.Board[i - 1][j + 1] instanceof Empty)) {
					count += 2;
				}
			}

			// Undoes the trial move; without this the scoring would leave the piece moved on the
			// real board.
			boardCoGanh.Board[fromi][fromj] = boardCoGanh.Board[i][j];
			boardCoGanh.Board[i][j] = vTarget;
		} else
			count = -1;
		return count;
	}

	/**
	 * Lists the targets from (i, j) and reports whether any of them captures, setting the first
	 * capturing target's h to its score. It overwrites CanGo and both counters, so the move list
	 * afterwards belongs to (i, j).
	 */
	private boolean canKill(int i, int j)
	{
		int vCount = 0;
		kiemTraSoDuongDi(i, j);
		for (int k = 0; k < mCountCanGo; k++) {
			vCount = countKillFromAToB(i, j, CanGo[k].i, CanGo[k].j);
			if (vCount > 0) {
				CanGo[k].h = vCount;
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the captures of a move already made to (i, j), testing the same patterns as
	 * countKillFromAToB: the jumped middle cell and each flanking enemy pair become Empty cells.
	 * Their fire flag is set for display until offFire clears it.
	 */
	private void killCell(int fromi, int fromj, int i, int j) {

		if (boardCoGanh.Board[i][j] instanceof Empty && !(boardCoGanh.Board[fromi][fromj] instanceof Empty))
			return;

		// The mover's kind, read from the landing cell, decides which flanking pieces count as
		// enemies.
		String vStrCell = boardCoGanh.Board[i][j].toString();

		if (Math.abs(fromi - i) == 2 || Math.abs(fromj - j) == 2) {
			boardCoGanh.Board[(fromi + i) / 2][(fromj + j) / 2] = new Empty((fromi + i) / 2, (fromj + j) / 2);
			boardCoGanh.Board[(fromi + i) / 2][(fromj + j) / 2].fire = true;
		}

		if (i > 0 && i < vy - 1 && boardCoGanh.Board[i - 1][j].equals(boardCoGanh.Board[i + 1][j]) && boardCoGanh.Board[i - 1][j].toString() != vStrCell
				&& !(boardCoGanh.Board[i - 1][j] instanceof Empty)) {
			boardCoGanh.Board[i - 1][j] = new Empty(i - 1, j);
			boardCoGanh.Board[i + 1][j] = new Empty(i + 1, j);
			boardCoGanh.Board[i - 1][j].fire = true;
			boardCoGanh.Board[i + 1][j].fire = true;
		}
		if (j > 0 && j < vx - 1 && boardCoGanh.Board[i][j - 1].equals(boardCoGanh.Board[i][j + 1]) && boardCoGanh.Board[i][j - 1].toString() != vStrCell
				&& !(boardCoGanh.Board[i][j - 1] instanceof Empty)) {
			boardCoGanh.Board[i][j - 1] = new Empty(i, j - 1);
			boardCoGanh.Board[i][j + 1] = new Empty(i, j + 1);
			boardCoGanh.Board[i][j - 1].fire = true;
			boardCoGanh.Board[i][j + 1].fire = true;
		}
		if ((i + j) % 2 == 0 && i > 0 && j < vx - 1 && i < vy - 1 && j > 0) {
			if (boardCoGanh.Board[i - 1][j - 1].equals(boardCoGanh.Board[i + 1][j + 1]) && boardCoGanh.Board[i - 1][j - 1].toString() != vStrCell
					&& !(boardCoGanh.Board[i - 1][j - 1] instanceof Empty)) {
				boardCoGanh.Board[i - 1][j - 1] = new Empty(i, j - 1);
				boardCoGanh.Board[i + 1][j + 1] = new Empty(i, j + 1);
				boardCoGanh.Board[i - 1][j - 1].fire = true;
				boardCoGanh.Board[i + 1][j + 1].fire = true;
			}
			if (boardCoGanh.Board[i - 1][j + 1].equals(boardCoGanh.Board[i + 1][j - 1]) && boardCoGanh.Board[i - 1][j + 1].toString() != vStrCell
					&& !(boardCoGanh.Board[i - 1][j + 1] instanceof Empty)) {
				boardCoGanh.Board[i - 1][j + 1] = new Empty(i, j - 1);
				boardCoGanh.Board[i + 1][j - 1] = new Empty(i, j + 1);
				boardCoGanh.Board[i - 1][j + 1].fire = true;
				boardCoGanh.Board[i + 1][j - 1].fire = true;
			}
		}

	}

	/**
	 * Lists the targets of the piece at (i, j) into CanGo and returns their number, resetting
	 * mCountCanGo and mCountLineKill first. It checks the four orthogonal directions, plus the
	 * four diagonals on even-sum cells. An empty neighbour is a one-step target, and a neighbour
	 * that is occupied and not equal to the piece allows a jump if the cell beyond is empty. Each
	 * target is scored by countHeuristic and its capture lines are recorded by KiemTraLineCanKill.
	 * An empty (i, j) gives 0.
	 */
	private int kiemTraSoDuongDi(int i, int j)
	{
		try {
			mCountCanGo = 0;
			mCountLineKill = 0;
			if (boardCoGanh.Board[i][j] instanceof Empty)
				return mCountCanGo;
			// Example from (0,2): an empty (1,2) gives target (1,2); if (1,2) holds a piece not
			// equal to the mover and (2,2) is empty, the target is the jump to (2,2) instead.
			if (i + 1 < vy && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i + 1][j]))
			{
				if (boardCoGanh.Board[i + 1][j] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 1, j);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 1, j);
					KiemTraLineCanKill(i, j, i + 1, j);
				} else if (i + 2 < vy && boardCoGanh.Board[i + 2][j] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 2, j);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 2, j);
					KiemTraLineCanKill(i, j, i + 2, j);
				}
			}
			if (i > 0 && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i - 1][j]))
			{
				if (boardCoGanh.Board[i - 1][j] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 1, j);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 1, j);
					KiemTraLineCanKill(i, j, i - 1, j);
				} else if (i - 1 > 0 && boardCoGanh.Board[i - 2][j] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 2, j);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 2, j);
					KiemTraLineCanKill(i, j, i - 2, j);
				}
			}
			if (j + 1 < vx && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i][j + 1]))
			{
				if (boardCoGanh.Board[i][j + 1] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i, j + 1);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i, j + 1);
					KiemTraLineCanKill(i, j, i, j + 1);
				} else if (j + 2 < vx && boardCoGanh.Board[i][j + 2] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i, j + 2);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i, j + 2);
					KiemTraLineCanKill(i, j, i, j + 2);
				}
			}
			if (j > 0 && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i][j - 1]))
			{
				if (boardCoGanh.Board[i][j - 1] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i, j - 1);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i, j - 1);
					KiemTraLineCanKill(i, j, i, j - 1);
				} else if (j - 1 > 0 && boardCoGanh.Board[i][j - 2] instanceof Empty) {
					CanGo[mCountCanGo++] = new CellCanGo(i, j, i, j - 2);
					CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i, j - 2);
					KiemTraLineCanKill(i, j, i, j - 2);
				}
			}

			// Diagonal moves start only from cells whose row plus column is even, such as (0,0),
			// (1,1) or (2,0).
			if ((i + j) % 2 == 0) {
				if (i + 1 < vy && j + 1 < vx && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i + 1][j + 1]))
				{
					if (boardCoGanh.Board[i + 1][j + 1] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 1, j + 1);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 1, j + 1);
						KiemTraLineCanKill(i, j, i + 1, j + 1);
					} else if (i + 2 < vy && j + 2 < vx && boardCoGanh.Board[i + 2][j + 2] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 2, j + 2);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 2, j + 2);
						KiemTraLineCanKill(i, j, i + 2, j + 2);
					}
				}
				if (i > 0 && j > 0 && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i - 1][j - 1]))
				{
					if (boardCoGanh.Board[i - 1][j - 1] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 1, j - 1);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 1, j - 1);
						KiemTraLineCanKill(i, j, i - 1, j - 1);
					} else if (i - 1 > 0 && j - 1 > 0 && boardCoGanh.Board[i - 2][j - 2] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 2, j - 2);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 2, j - 2);
						KiemTraLineCanKill(i, j, i - 2, j - 2);
					}

				}

				if (i + 1 < vx && j > 0 && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i + 1][j - 1]))
				{
					if (boardCoGanh.Board[i + 1][j - 1] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 1, j - 1);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 1, j - 1);
						KiemTraLineCanKill(i, j, i + 1, j - 1);
					} else if (i + 2 < vx && j - 1 > 0 && boardCoGanh.Board[i + 2][j - 2] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i + 2, j - 2);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i + 2, j - 2);
						KiemTraLineCanKill(i, j, i + 2, j - 2);
					}
				}
				if (i > 0 && j + 1 < vx && !boardCoGanh.Board[i][j].equals(boardCoGanh.Board[i - 1][j + 1]))
				{
					if (boardCoGanh.Board[i - 1][j + 1] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 1, j + 1);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 1, j + 1);
						KiemTraLineCanKill(i, j, i - 1, j + 1);
					} else if (i - 1 > 0 && j + 2 < vx && boardCoGanh.Board[i - 2][j + 2] instanceof Empty) {
						CanGo[mCountCanGo++] = new CellCanGo(i, j, i - 2, j + 2);
						CanGo[mCountCanGo - 1].h = countHeuristic(i, j, i - 2, j + 2);
						KiemTraLineCanKill(i, j, i - 2, j + 2);
					}
				}
			}
			return mCountCanGo;
		} catch (ArithmeticException ex) {
			return 0;
		}
	}

	/**
	 * Scores a move for B only; on C's turn it returns 0. On a copy of the board it makes the move
	 * with goAndCountKill and weighs that count against countKillOfCellOnBoard and
	 * countKillOfRivalCellOnBoard for the mover's kind. With counts 2, 1 and 2, level 1 gives 20 +
	 * 3 - 2 = 21 and level 3 gives 20 + 1 - 6 = 15. Other levels give 0.
	 */
	private int countHeuristic(int fromi, int fromj, int i, int j) {
		int vSum = 0;
		ChessBoard vBoard = new ChessBoard();
		int countKill = 0;
		if (!boardCoGanh.whatdrawn) {
			vBoard.setBoard(boardCoGanh);
			countKill = vBoard.goAndCountKill(vBoard, fromi, fromj, i, j);
			String vCell = vBoard.Board[i][j].toString();

			int countCanKill = vBoard.countKillOfCellOnBoard(vCell);
			int countRivalCanKill = vBoard.countKillOfRivalCellOnBoard(vCell);

			if (mLevel == 1)
				vSum = 10 * countKill + 3 * countCanKill - 1 * countRivalCanKill;
			else if (mLevel == 2)
				vSum = 10 * countKill + 1 * countCanKill - 1 * countRivalCanKill;
			else if (mLevel == 3)
				vSum = +10 * countKill + 1 * countCanKill - 3 * countRivalCanKill;
		}
		return vSum;
	}

	public int getGameSize() {
		return vx;
	}

	/**
	 * Maps -1 to "B" and 1 to "C"; any other value gives null.
	 */
	public String getPiece(int player) {
		String s;
		switch (player) {
			case -1:
				s = "B";
				break;
			case 1:
				s = "C";
				break;
			default:
				s = null;
		}
		return s;
	}

	/**
	 * Runs after every move. A finished game posts the winner's code and starts a new board at the
	 * same size. The no-capture countdown then shows a toast while under 15 and posts code 3, a
	 * draw, at 0 or below.
	 */
	public void checkWin() {
		int vGame = validate_game();

		if (vGame > 0) {
			if (vGame == 1) {
				handler.sendMessage(Message.obtain(handler, 1));
			} else {
				handler.sendMessage(Message.obtain(handler, 2));
			}
			resizegame(vx);
		}

		if (mDemNhungBuocDiChuaAn < 15)
			Toast.makeText(this.getContext(), String.valueOf(mDemNhungBuocDiChuaAn), Toast.LENGTH_SHORT).show();
		if (mDemNhungBuocDiChuaAn <= 0)
			handler.sendMessage(Message.obtain(handler, 3));
	}

	/**
	 * Counts both kinds over the whole board. Returns -1 while both remain, 1 when no C is left
	 * and 2 when C remains but no B; an empty board gives 1.
	 */
	private int validate_game() {

		int CountCrossOfBoard = 0;
		int CountBallOfBoard = 0;
		for (int i = 0; i < vy; i++)
			for (int j = 0; j < vx; j++) {
				if (boardCoGanh.Board[i][j].toString() == "B")
					CountBallOfBoard++;
				else if (boardCoGanh.Board[i][j].toString() == "C")
					CountCrossOfBoard++;
			}
		return (CountCrossOfBoard > 0 && CountBallOfBoard > 0) ? -1 : (CountCrossOfBoard == 0) ? 1 : 2;
	}

	/**
	 * Also resets the draw countdown and CanGo. Layout for s = 5: B holds row 0, row 1 of column 0
	 * and rows 1 to 2 of the last column. C holds the last row, rows 2 to 3 of column 0 and row 3
	 * of the last column. That gives eight pieces each, with the inner 3x3 empty. The undo
	 * history is cleared, so undo never reaches the last game.
	 */
	public void resizegame(int s) {
		vx = s;
		vy = s;
		mDemNhungBuocDiChuaAn = BuocDiMaxDeHoa;
		boardCoGanh.newBoard();
		boardCoGanh_bk.clear();
		CanGo = new CellCanGo[8];

		int xss = boardWidth / vx;
		int yss = boardHeight / vy;
		// Inner cells are emptied first and the border loops then overwrite the edges. The column
		// loops run after the row loop, so the corners take the column values.
		for (int z = 1; z < vy - 1; z++)
			for (int i = 1; i < vx - 1; i++)
				boardCoGanh.Board[z][i] = new Empty(mLeft + xss * (i), mTop + (z) * (yss));
		for (int i = 0; i < 8; i++)
			CanGo[i] = new CellCanGo(0, 0);
		for (int i = 0; i < vx; i++) {
			boardCoGanh.Board[0][i] = new Ball(mLeft + i * xss, mTop + 0);
			boardCoGanh.Board[vx - 1][i] = new Cross(mLeft + (i) * (xss), mTop + (vy - 1) * yss);
		}
		for (int i = 0; i < vy; i++) {
			if (i < vy / 2)
				boardCoGanh.Board[i][0] = new Ball(mLeft, mTop + yss * i);
			else
				boardCoGanh.Board[i][0] = new Cross(mLeft, mTop + i * yss);

		}
		for (int i = 0; i < vy; i++) {
			if (i <= vy / 2)
				boardCoGanh.Board[i][vx - 1] = new Ball(mLeft + (vx - 1) * yss, mTop + yss * i);
			else
				boardCoGanh.Board[i][vx - 1] = new Cross(mLeft + (vx - 1) * xss, mTop + yss * i);
		}

		handler.sendMessage(Message.obtain(handler, 0));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Handles the result codes: 0 redraws, 1 credits B and 2 credits C with a toast, and 3 counts
	 * a draw and starts a new 5x5 game. Any other code goes to Toast.makeText's resource-id
	 * overload.
	 */
	Handler	handler	= new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
								case 0:
									invalidate();
									break;
								case 1:
									mBallScore++;
									Toast.makeText(Game.this.getContext(), "Green Win!", Toast.LENGTH_LONG).show();
									break;
								case 2:
									mCrossScore++;
									Toast.makeText(Game.this.getContext(), "Orange Win!", Toast.LENGTH_LONG).show();
									break;
								case 3:
									mLooseScore++;
									Toast.makeText(Game.this.getContext(), "Both Win!", Toast.LENGTH_SHORT).show();
									newgame();
									break;
								default:
									Toast.makeText(Game.this.getContext(), msg.what, Toast.LENGTH_SHORT).show();

							}

							super.handleMessage(msg);
						}
					};

	public void setLevel(int pLevel) {
		mLevel = pLevel;
	}

	public void setVolumn(Boolean pSound) {
		mSound = pSound;
	}

	public void newgame() {
		resizegame(5);

	}

	public void backup() {
		ChessBoard vboardCoGanh_bk = new ChessBoard();
		vboardCoGanh_bk.setBoard(boardCoGanh);
		boardCoGanh_bk.add(vboardCoGanh_bk);
	}

	/**
	 * Restores the newest saved board and hides the move markers by zeroing mCountCanGo; an empty
	 * stack does nothing.
	 */
	public void undo() {

		if (boardCoGanh_bk.size() > 0) {
			boardCoGanh.setBoard(boardCoGanh_bk.get(boardCoGanh_bk.size() - 1));
			boardCoGanh_bk.remove(boardCoGanh_bk.size() - 1);
			mCountCanGo = 0;

		}
	}

	/**
	 * Clears the fire marks that killCell puts on captured cells.
	 */
	public void offFire() {
		for (int i = 0; i < vy; i++)
			for (int j = 0; j < vx; j++)
				boardCoGanh.Board[i][j].fire = false;

	}

	/**
	 * Draws value as one or two glyphs cut from a strip of ten equal-width digit images; digit d
	 * takes the slice from d/10 to (d+1)/10 of the bitmap width. Value 27 draws glyph 2 at pX and
	 * glyph 7 at pX + pW - pW/6, and value 5 draws one glyph shifted right by pW/3. Values of 100
	 * or more draw nothing.
	 */
	private void ShowMark(Canvas canvas, Bitmap bitmap, int value, int pX, int pY, int pW, int pH) {

		int iDonVi = value % 10;
		int iChuc = (value / 10);
		int iTram = value / 100;

		if (iTram <= 0)
			if (iChuc <= 0) {
				Rect sourceRect = new Rect((bitmap.getWidth() / 10) * iDonVi, 0, (bitmap.getWidth() / 10) * (iDonVi + 1), bitmap.getHeight());
				Rect destRect = new Rect(pW / 3 + pX, pY, pX + pW + pW / 3, pY + pH);
				canvas.drawBitmap(bitmap, sourceRect, destRect, null);
			} else {
				Rect sourceRect = new Rect((bitmap.getWidth() / 10) * iChuc, 0, (bitmap.getWidth() / 10) * (iChuc + 1), bitmap.getHeight());
				Rect destRect = new Rect(pX, pY, pX + pW, pY + pH);
				canvas.drawBitmap(bitmap, sourceRect, destRect, null);

				sourceRect = new Rect((bitmap.getWidth() / 10) * iDonVi, 0, (bitmap.getWidth() / 10) * (iDonVi + 1), bitmap.getHeight());
				destRect = new Rect(pX + pW - pW / 6, pY, pW * 2 + pX - pW / 6, pY + pH);
				canvas.drawBitmap(bitmap, sourceRect, destRect, null);
			}

	}

	/**
	 * Works only when the view is taller than wide: the bottom-left square runs undo and the
	 * bottom-right square posts code 3, counted as a draw. Returns true when either button was
	 * hit, so onTouchEvent skips the board.
	 */
	private boolean clickButtonMenu(float x, float y) {
		if (this.getWidth() < this.getHeight()) {
			if (x < (mTop * 3 / 2) && y > (this.getHeight() - mButtomHeight) && y < (this.getHeight() - mButtomHeight + mTop * 3 / 2))
				undo();
			else if (x > this.getWidth() - mTop * 3 / 2 && y > (this.getHeight() - mButtomHeight) && y < (this.getHeight() - mButtomHeight + mTop * 3 / 2))
				handler.sendMessage(Message.obtain(handler, 3));
			else
				return false;
			return true;

		}
		return false;
	}

	/**
	 * Plays mGoodCell once the delay has passed, in one-player mode on B's turn; isPassTimer is
	 * cleared first so each choice is played at most once.
	 */
	public void update() {
		if (isPassTimer && isOnePlayer && !boardCoGanh.whatdrawn) {
			isPassTimer = false;
			AutoComputerGo(mGoodCell);
		}
	}

	/**
	 * Chooses the computer's move by listing every B piece's targets and keeping the highest h; an
	 * equal h replaces the current best on a coin flip. mGoodCell can safely hold a CanGo entry
	 * because kiemTraSoDuongDi stores new objects on each scan. The chosen piece's targets are
	 * then listed again so diChuyenCoDung accepts the move later, the piece is highlighted, and
	 * timerPass = 0 starts the delay.
	 */
	private void AutoCumputerFindWay() {
		offFire();
		mGoodCell = new CellCanGo(0, 0, 0, 0);
		// Any listed target beats this start value; if no B piece can move, mGoodCell stays at
		// (0,0).
		mGoodCell.h = Integer.MIN_VALUE;
		try {
			for (int y_aux = 0; y_aux < vy; y_aux++)
				for (int x_aux = 0; x_aux < vx; x_aux++)
					if (boardCoGanh.Board[y_aux][x_aux].toString() == "B")
					{

						kiemTraSoDuongDi(y_aux, x_aux);
						for (int k = 0; k < mCountCanGo; k++) {

							if (CanGo[k].h > mGoodCell.h)
								mGoodCell = CanGo[k];
							else if (CanGo[k].h == mGoodCell.h) {
								int iRand = mrGen.nextInt(2);
								if ((iRand % 2) == 0)
									mGoodCell = CanGo[k];
							}
						}
					}
			kiemTraSoDuongDi(mGoodCell.fromi, mGoodCell.fromj);
			mMouseX = mGoodCell.fromj;
			mMouseY = mGoodCell.fromi;
			handler.sendMessage(Message.obtain(handler, 0));
			timerPass = 0;
		} catch (Exception ex) {
		}
	}

	/**
	 * Plays pGoodCell like a touch move: backup, move, sound, countdown and checkWin. If it
	 * captured and the piece can capture again, ComputerGo picks the next capture and the timer
	 * delays it; otherwise the selection is cleared and the turn passes to C. A null cell or a
	 * target not in the current list does nothing.
	 */
	public void AutoComputerGo(CellCanGo pGoodCell) {
		boolean isComputerGo = false;
		if (pGoodCell != null)
			try {
				if ((diChuyenCoDung(pGoodCell.i, pGoodCell.j))) {
					backup();
					mMouseX = pGoodCell.j;
					mMouseY = pGoodCell.i;
					int New_ScoreGame = diChuyenCo(pGoodCell.i, pGoodCell.j);
					if (New_ScoreGame > 0) {
						mDemNhungBuocDiChuaAn = BuocDiMaxDeHoa;
						if (mSound)
							mPGoKill.start();
					} else {
						mDemNhungBuocDiChuaAn--;
						if (mSound)
							mPgo.start();
					}

					checkWin();

					kiemTraSoDuongDi(pGoodCell.i, pGoodCell.j);

					if (New_ScoreGame > 0)
						if (canKill(pGoodCell.i, pGoodCell.j)) {
							isComputerGo = true;
						}
					if (isComputerGo) {
						ComputerGo();
					} else {
						mCountCanGo = 0;
						mCountLineKill = 0;
						mMouseX = -1;
						mMouseY = -1;
						boardCoGanh.whatdrawn = !boardCoGanh.whatdrawn;
						handler.sendMessage(Message.obtain(handler, 0));
					}
				}
			} catch (Exception ex) {
			}
	}

	/**
	 * While timerPass is below mTimeDelay, each tick adds one, schedules the next tick 700 ms
	 * later and redraws. With mTimeDelay = 2 and timerPass reset to 0 by AutoCumputerFindWay, the
	 * second tick reaches 2, sets isPassTimer, and update plays the move.
	 */
	private Runnable	timerRunnable	= new Runnable() {
											@Override
											public void run() {
												if (timerPass < mTimeDelay) {
													timerPass++;
													timerHandler.postDelayed(timerRunnable, 700);
													handler.sendMessage(Message.obtain(handler, 0));
													if (timerPass >= mTimeDelay) {
														isPassTimer = true;
														update();
													}
												}

											}
										};
	/**
	 * Ticks to wait before the computer's chosen move is played; a touch starts a new search only
	 * once timerPass has reached it.
	 */
	public int						mTimeDelay		= 2;
}
