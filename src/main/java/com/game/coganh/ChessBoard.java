/*
 * Holds the 5×5 game grid of Cell objects, sets up the starting position, draws the board lines
 * and pieces, and evaluates captures by simulation. Pieces are told apart by their toString text,
 * and " " marks an empty square. goAndCountKill performs one move on a given board and removes the
 * pieces it captures. countKillOfCellAt tries a step or a jump in each allowed direction on copies
 * made with setBoard, and recurses after each capturing move to find the best chain.
 * countKillOfCellOnBoard and countKillOfRivalCellOnBoard add up those best chains over the pieces
 * of one side, and ChessBoard is itself a Cell whose draw lays out the whole grid.
 */
package com.game.coganh;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ChessBoard extends Cell {
	/**
	 * Indexed Board[row][column]; newBoard fills all 25 entries, and draw and the counting methods
	 * call toString on each entry they visit.
	 */
	public Cell[][] Board;
	/**
	 * Copied along with the grid by setBoard.
	 */
	public boolean whatdrawn;
	/**
	 * Set to 5 before Board is allocated, and every loop runs up to it, so it must match the array
	 * size.
	 */
	public int N;
	/**
	 * These four fields hold the last layout passed to draw, in pixels; the constructor starts top
	 * and left at 30.
	 */
	public int mWith;
	public int mHight;
	public int mTop;
	public int mLeft;

	/**
	 * Builds a board already in the starting position; the counting methods create these as
	 * scratch boards and then overwrite them with setBoard.
	 */
	public ChessBoard() {
		super(0, 0);
		whatdrawn = true;
		N = 5;
		mTop = 30;
		mLeft = 30;
		Board = new Cell[N][N];
		newBoard();
	}

	/**
	 * Copies the other board's cell references into this board's own array. Because goAndCountKill
	 * replaces array entries rather than changing cells, moves made on the copy leave the source
	 * grid unchanged.
	 */
	public void setBoard(ChessBoard pBoard) {
		whatdrawn = pBoard.whatdrawn;
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++)
				Board[i][j] = pBoard.Board[i][j];
	}

	public void newBoard() {
		int i, j;
		for (i = 1; i < N - 1; i++)
			for (j = 1; j < N - 1; j++)
				Board[i][j] = new Empty(i, j);

		// Fills the top row with Ball and the bottom row with Cross; the column loops below
		// overwrite the corners with the same kinds.
		for (i = 0; i < N; i++) {
			Board[0][i] = new Ball(i, 0);
			Board[N - 1][i] = new Cross(i, N - 1);
		}
		// With N = 5, N / 2 is 2, so rows 0 and 1 of the left column hold Ball and rows 2 to 4
		// hold Cross.
		for (i = 0; i < N; i++) {
			if (i < N / 2) {
				Board[i][0] = new Ball(0, i);
			} else {
				Board[i][0] = new Cross(0, i);
			}
		}
		for (i = 0; i < N; i++) {
			// The test here is <=, so rows 0 to 2 of the right column hold Ball and rows 3 and 4
			// hold Cross, which gives each side eight pieces in total.
			if (i <= N / 2) {
				Board[i][N - 1] = new Ball(N - 1, i);
			} else {
				Board[i][N - 1] = new Cross(N - 1, i);
			}
		}
	}

	// ve ban co
	public void draw(Canvas g, Resources res, int pWith, int pHight, int pTop, int pLeft) {

		// Fills Cell's draw with the four ints read as the width, height, top and left of the
		// board area, and keeps them in mWith, mHight, mTop and mLeft.
		Paint caneta = new Paint();
		caneta.setARGB(250, 0, 0, 0);// caneta mau ve
		caneta.setAntiAlias(true);
		caneta.setStyle(Paint.Style.FILL_AND_STROKE);
		caneta.setStrokeWidth(2);

		mWith = pWith;
		mHight = pHight;
		mTop = pTop;
		mLeft = pLeft;

		// Spacing between grid lines: for a 400×400 area xs = ys = 100, so the point at row 1,
		// column 2 sits at (mLeft + 200, mTop + 100).
		int xs = mWith / (N - 1);
		int ys = mHight / (N - 1);
		int i, j;

		// ve bang 1 doc N duong
		for (i = 0; i < N; i++)
			g.drawLine(mLeft + xs * i, mTop, mLeft + xs * i, mTop + mHight, caneta);

		// ve bang 1 ngang N duong
		for (i = 0; i < N; i++)
			g.drawLine(mLeft, mTop + ys * i, mLeft + mWith, mTop + ys * i, caneta);

		// 4 duong cheo goc
		g.drawLine(mLeft, mTop, mLeft + mWith, mTop + mHight, caneta);
		// Together with the diamond drawn next, these diagonals pass only through points whose row
		// + column is even, such as (1,1), (0,2) and (3,3), which are the squares where diagonal
		// moves and captures are allowed.
		g.drawLine(mLeft + mWith, mTop, mLeft, mTop + mHight, caneta);
		// hv thoi
		g.drawLine(mLeft + mWith / 2, mTop, mLeft, mTop + mHight / 2, caneta);
		g.drawLine(mLeft, mTop + mHight / 2, mLeft + mWith / 2, mTop + mHight, caneta);
		g.drawLine(mLeft + mWith / 2, mTop + mHight, mLeft + mWith, mTop + mHight / 2, caneta);
		g.drawLine(mLeft + mWith, mTop + mHight / 2, mLeft + mWith / 2, mTop, caneta);

		// First pass draws every occupied square centred on its point, passing half the spacing as
		// w and h, so with 100-pixel spacing each piece gets 50 and 50.
		for (i = 0; i < N; i++)
			for (j = 0; j < N; j++)
				if (Board[i][j].toString() != " ") {
					Board[i][j].draw(g, res, mLeft + xs * j, mTop + ys * i, xs / 2, ys / 2);
				}
		
		// Second pass draws " " squares only when their fire flag is set, so flagged markers are
		// painted after all pieces, and unflagged empty squares are not drawn.
		for (i = 0; i < N; i++)
			for (j = 0; j < N; j++)
				if (Board[i][j].toString() == " " && Board[i][j].fire == true) {
					Board[i][j].draw(g, res, mLeft + xs * j, mTop + ys * i, xs / 2, ys / 2);
				}

	}

	/**
	 * For each square holding the text pCell, adds the best capture chain that piece could make;
	 * each piece is evaluated on a fresh copy, so this board is not changed.
	 */
	public int countKillOfCellOnBoard(String pCell) {
		int i, j, vCountKill, vSum = 0;
		ChessBoard vBoard = new ChessBoard();
		for (i = 0; i < N; i++)
			for (j = 0; j < N; j++) {
				if (Board[i][j].toString() == pCell) {
					vBoard.setBoard(this);
					vCountKill = countKillOfCellAt(vBoard, i, j);
					vSum = vSum + vCountKill;
				}
			}
		return vSum;
	}

	/**
	 * Swaps "B" and "C" so that the count is for the other side; for example "B" returns
	 * countKillOfCellOnBoard("C"). A " " argument gives 0, and any other text is counted
	 * unchanged.
	 */
	public int countKillOfRivalCellOnBoard(String pCell) {
		int vSum = 0;
		if (pCell == "B")
			pCell = "C";
		else if (pCell == "C")
			pCell = "B";
		if (pCell != " ")
			vSum = countKillOfCellOnBoard (pCell);
		return vSum;
	}

	// di chuyen quan tu (fromi,fromj) den cell(i,j), neu ko the di thi tra ve 0,
	// neu an duoc thi tra ve so luong an duoc

	public int goAndCountKill(ChessBoard pBoard, int fromi, int fromj, int i, int j) {
		// Moves the piece on pBoard itself and returns how many pieces were removed. Nothing moves
		// and 0 is returned unless the source is occupied and the target shows " ", so callers
		// pass a scratch copy.
		int count = 0;        //so luong quan di? an dc
		if (pBoard.Board[fromi][fromj].toString() != " " && pBoard.Board[i][j].toString() == " ") {
			pBoard.Board[i][j] = pBoard.Board[fromi][fromj];
			pBoard.Board[fromi][fromj] = new Empty(fromi, fromj);
	
			// A move of two rows or columns is a jump: the midway square, for example (2,1) when
			// going from (1,1) to (3,1), is emptied and counts as one removal. countKillOfCellAt
			// only requests a jump over an occupied neighbour.
			if (Math.abs(fromi - i) == 2 || Math.abs(fromj - j) == 2) {
				//di qua o trong
				pBoard.Board[(fromi + i) / 2][(fromj + j) / 2] = new Empty((fromi + i) / 2, (fromj + j) / 2);

				count = count + 1;
			}

			//an doc
			if (i > 0 && i < N - 1) {
				// Custodian capture: if the squares above and below the landing square hold the
				// same non-empty text, and it differs from the moved piece, both are removed for
				// 2. The i range check keeps i - 1 and i + 1 in the grid.
				if (pBoard.Board[i - 1][j].toString() == pBoard.Board[i + 1][j].toString()) {
					if (pBoard.Board[i - 1][j].toString() != pBoard.Board[i][j].toString() && pBoard.Board[i - 1][j].toString() != " ") {
						pBoard.Board[i - 1][j] = new Empty(i - 1, j);
						pBoard.Board[i + 1][j] = new Empty(i + 1, j);
						count = count + 2;
					}
				}
			}
			//an ngang
			if (j > 0 && j < N - 1) {
				// Same test along the row; the j range check keeps j - 1 and j + 1 in the grid.
				if (pBoard.Board[i][j - 1].toString() == pBoard.Board[i][j + 1].toString()) {
					if (pBoard.Board[i][j - 1].toString() != pBoard.Board[i][j].toString() && pBoard.Board[i][j - 1].toString() != " ") {

						pBoard.Board[i][j - 1] = new Empty(i, j - 1);
						pBoard.Board[i][j + 1] = new Empty(i, j + 1);
						count = count + 2;
					}
				}
			}
			
			//an cheo
			if ((i + j) % 2 == 0) {
				// Diagonal captures happen only from interior squares with an even row + column,
				// and both diagonals are checked, so one move can score up to 9: a jumped piece
				// plus four captured pairs.
				if (i > 0 && j < N - 1 && i < N - 1 && j > 0) {
					if (pBoard.Board[i - 1][j - 1].toString() == pBoard.Board[i + 1][j + 1].toString()) {
						if (pBoard.Board[i - 1][j - 1].toString() != pBoard.Board[i][j].toString() && pBoard.Board[i - 1][j - 1].toString() != " ") {
							pBoard.Board[i - 1][j - 1] = new Empty(i - 1, j - 1);
							pBoard.Board[i + 1][j + 1] = new Empty(i + 1, j + 1);
							count = count + 2;
						}
					}
					if (pBoard.Board[i - 1][j + 1].toString() == pBoard.Board[i + 1][j - 1].toString()) {
						if (pBoard.Board[i - 1][j + 1].toString() != pBoard.Board[i][j].toString() && pBoard.Board[i - 1][j + 1].toString() != " ") {
							pBoard.Board[i - 1][j + 1] = new Empty(i - 1, j + 1);
							pBoard.Board[i + 1][j - 1] = new Empty(i + 1, j - 1);
							count = count + 2;
						}
					}
				}
			}
		} else {
			count = 0;
		}
		return count;
	}

	public int countKillOfCellAt(ChessBoard pBoard, int i, int j) {
		// Returns the largest number of pieces the piece at (i, j) can remove in one chain, and 0
		// for an empty square. For each direction it steps when the neighbour is empty, otherwise
		// it jumps when the square beyond is empty. After any trial that removes something, it
		// recurses from the landing square on the modified copy and adds that result.
		int vCount,vKillAt, vSum = 0;	
		int vMax = 0;
		//Tạo một bảng mới đề tính toán
		ChessBoard vBoard = new ChessBoard();
		
		// vBoard is shared by all directions, but setBoard reloads it from pBoard before every
		// trial, so one direction's move never leaks into the next and pBoard itself is never
		// modified.
		try{
		if (pBoard.Board[i][j].toString() != " ") {
			//Thử đi xuống dưới
			if (i + 1 < N && !pBoard.Board[i][j].equals(pBoard.Board[i + 1][j])) {
				// Downward: a step to (i+1, j) if that square is empty; otherwise a jump to (i+2,
				// j), taken only when that square is empty, so the jumped neighbour is always
				// occupied.
				if (pBoard.Board[i + 1][j].toString() == " ") {
					vBoard.setBoard(pBoard); 
					vCount = goAndCountKill(vBoard, i, j, i + 1, j);
					// Recursion follows only when vCount > 0, and each such move removes at least
					// one occupied square, so each nested call sees fewer pieces and the depth is
					// bounded.
					if (vCount > 0)	{
						vKillAt = countKillOfCellAt(vBoard,i+1, j);
						vSum = vSum + vCount+vKillAt;
						// vSum totals all directions but only vMax is returned. For example, if
						// moving down scores 2 and then 1 more from (i+1, j), and moving right
						// scores 2, vSum reaches 5 while the result is 3.
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				} 
				else if (i + 2 < N && (pBoard.Board[i + 2][j].toString() == " ")) {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i + 2, j);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i+2, j);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				}
	
			}
			
			if (i > 0 && !pBoard.Board[i][j].equals(pBoard.Board[i - 1][j])) {
				if (pBoard.Board[i - 1][j].toString() == " ") {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i - 1, j);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i-1, j);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				} 
				else if (i - 1 > 0 && pBoard.Board[i - 2][j].toString() == " ") {
					// Reached only when i - 1 > 0, that is i >= 2, so row i - 2 exists; the j - 2
					// and diagonal jumps use the same form of bound.
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i - 2, j);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i-2, j);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				}
	
			}
			
			// Rightward and then leftward follow the same step-or-jump pattern along the row.
			if (j + 1 < N && !pBoard.Board[i][j].equals(pBoard.Board[i][j + 1])) {
				if (pBoard.Board[i][j + 1].toString() == " ") {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i, j + 1);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i, j + 1);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				} else if (j + 2 < N && pBoard.Board[i][j + 2].toString() == " ") {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i, j + 2);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i, j + 2);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				}
	
			}
			
			if (j > 0 && !pBoard.Board[i][j].equals(pBoard.Board[i][j - 1])) {
				if (pBoard.Board[i][j - 1].toString() == " ") {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i, j - 1);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i, j - 1);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				} else if (j - 1 > 0 && pBoard.Board[i][j - 2].toString() == " ") {
					vBoard.setBoard(pBoard);
					vCount = goAndCountKill(vBoard, i, j, i, j - 2);
					if (vCount > 0) {
						vKillAt = countKillOfCellAt(vBoard,i, j - 2);
						vSum = vSum + vCount+vKillAt;
						if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
					}
				}
	
			}
			
			//Có thể đi cheo
			if ((i + j) % 2 == 0) {
				// Diagonal trials run only when row + column is even, matching the drawn
				// diagonals; for example (1,1) tries eight directions and (1,2) only four.
				if (i + 1 < N && j + 1 < N && !pBoard.Board[i][j].equals(pBoard.Board[i + 1][j + 1])) {
					if (pBoard.Board[i + 1][j + 1].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i + 1, j + 1);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i+1, j + 1);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					} else if (i + 2 < N && j + 2 < N && pBoard.Board[i + 2][j + 2].toString() == " ") {
						// Jumping to (i+2, j+2) needs both indices inside the grid, and the
						// neighbour (i+1, j+1) was found occupied.
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i + 2, j + 2);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i+2, j + 2);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					}
				}
				if (i > 0 && j > 0 && !pBoard.Board[i][j].equals(pBoard.Board[i - 1][j - 1])) {
					if (pBoard.Board[i - 1][j - 1].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i - 1, j - 1);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i-1, j - 1);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					} else if (i - 1 > 0 && j - 1 > 0 && pBoard.Board[i - 2][j - 2].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i - 2, j - 2);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i-2, j - 2);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					}
				}
	
				if (i + 1 < N && j > 0 && !pBoard.Board[i][j].equals(pBoard.Board[i + 1][j - 1])) {
					if (pBoard.Board[i + 1][j - 1].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i + 1, j - 1);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i+1, j - 1);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					} else if (i + 2 < N && j - 1 > 0 && pBoard.Board[i + 2][j - 2].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i + 2, j - 2);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i+2, j - 2);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					}
				}
	
				// Up and to the right: a step to (i-1, j+1), or a jump to (i-2, j+2) when that
				// square is empty.
				if (i > 0 && j + 1 < N && !pBoard.Board[i][j].equals(pBoard.Board[i - 1][j + 1])) {
					if (pBoard.Board[i - 1][j + 1].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i - 1, j + 1);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i - 1, j + 1);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					} else if (i - 1 > 0 && j + 2 < N && pBoard.Board[i - 2][j + 2].toString() == " ") {
						vBoard.setBoard(pBoard);
						vCount = goAndCountKill(vBoard, i, j, i - 2, j + 2);
						if (vCount > 0) {
							vKillAt = countKillOfCellAt(vBoard,i-2, j + 2);
							vSum = vSum + vCount+vKillAt;
							if (vMax < vCount+vKillAt) vMax = vCount+vKillAt;
						}
					}
				}
			}
			// Replaces the running total with the maximum, so directions are alternatives rather
			// than added together; a piece with no capturing move returns 0.
			vSum = vMax;
		}
		}
		catch(ArithmeticException e){
			// An ArithmeticException raised during the simulation makes this square count as 0
			// instead of propagating.
			vSum = 0;
		}
		return vSum;
	}	
}
