/*
 * Draws the board into an off-screen image, with the board background first and then one piece
 * image per occupied square. paintContent copies that image to the screen and draws the cursor on
 * top, so moving the cursor needs no redraw of the buffer. setSquares stores the position to show,
 * indexed [column][row], and repaints the buffer, while paintMoves adds or clears move indicators
 * on it. Images come from a theme folder and the square size and margins from the settings.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardView extends Widget {

	public final int squareSize;
	public final int offsetLeft;
	public final int offsetTop;

	public volatile Image boardImage;
	public Image moveIndicator;
	public Image[] pieceImages;

	public final Image buffer;
	public final Graphics bufferGraphics;
	public final Cursor cursor;

	public byte[][] squares;
	public volatile boolean movesShown = false;

	public BoardView(String theme, Settings configuration)
			throws IOException {
		super();

		if (theme == null || configuration == null) {
			throw new NullPointerException();
		}

		// Initialize data structures.
		squares = new byte[8][8];
		pieceImages = new Image[2];

		// Load default move indicator.
		moveIndicator = Image.createImage("/images/moveindicator.png");

		// Must run before the buffer exists, since the buffer takes its size from the board image.
		loadImages(theme);

		// Create background buffer.
		buffer = Image.createImage(boardImage.getWidth(),
				boardImage.getHeight());
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.drawImage(boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Read configuration values.
		squareSize = configuration.getInt("board_square_size");
		offsetLeft = configuration.getInt("board_offset_left");
		offsetTop = configuration.getInt("board_offset_top");

		// Construct cursor.
		cursor = new Cursor(this, theme, configuration);

		// Set owner widget dimensions and focus state.
		setSize(boardImage.getWidth(), boardImage.getHeight());
		setFocusable(true);
	}

	private final void loadImages(String theme) throws IOException {
		boardImage = Image.createImage("/images/" + theme + "/"
				+ "board.png");
		pieceImages[0] = Image.createImage("/images/" + theme
				+ "/" + "piece_white.png");
		pieceImages[1] = Image.createImage("/images/" + theme
				+ "/"+ "piece_black.png");
	}

	public final void moveMade(int column, int row) {

	}

	/**
	 * Alternates: one call draws an indicator over each move's square, the next redraws the board
	 * and pieces, wiping them. Column 3 with square size 20 and left offset 5 starts at x 65.
	 */
	public final void paintMoves(Vector moves) {
		if (!movesShown) {
			for (Enumeration moveList = moves.elements(); moveList.hasMoreElements();) {
				Move move = (Move) moveList.nextElement();

				int col = move.getColumn();
				int row = move.getRow();
				int x = (col * squareSize) + offsetLeft;
				int y = (row * squareSize) + offsetTop;

				bufferGraphics.drawImage(moveIndicator, x, y, Graphics.TOP | Graphics.LEFT);
			}

			movesShown = true;
		} else {
			paintBoard();
		}

		super.repaintOwner();
	}

	private final synchronized void paintBoard() {
		movesShown = false;
		bufferGraphics.drawImage(boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				int offX = col * squareSize + offsetLeft;
				int offY = row * squareSize + offsetTop;

				// Stone 1 uses pieceImages[0] and stone 2 uses pieceImages[1].
				byte stone = squares[col][row];
				if (stone == 0) {
					continue;
				}

				Image pieceImage = pieceImages[stone - 1];

				bufferGraphics.drawImage(pieceImage, offX, offY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Sets board squares.
	 * 
	 * @param squares squares
	 */
	public final void setSquares(byte[][] squares) {
		if (squares == null) {
			throw new NullPointerException();
		}

		synchronized (this) {
			// The array is kept, not copied, so later writes to it show at the next paintBoard.
			this.squares = squares;
		}

		paintBoard();
		super.repaintOwner();
	}

	/**
	 * Returns the cursor.
	 * 
	 * @return cursor
	 */
	public final Cursor getCursor() {
		return cursor;
	}

	/**
	 * Returns true if the current square is empty, false otherwise.
	 * 
	 * @return true/false
	 */
	public final synchronized boolean isSquareEmpty() {
		return squares[cursor.getColumn()][cursor.getRow()] == 0;
	}

	public final void paintContent(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		cursor.drawCursor(g, squareSize, offsetLeft, offsetTop);
	}
}
