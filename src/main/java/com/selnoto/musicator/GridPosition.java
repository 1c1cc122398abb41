/*
 * A board cell by column and row; getLeft and getTop map it to pixels with 50 px cells starting 15
 * px from the origin, the inverse of the tap conversion in BoardInputListener.
 */
package com.selnoto.musicator;

public class GridPosition {
	public int col;
	public int row;
	
	public GridPosition() {
		col = -1;
		row = -1;
	}
	
	public GridPosition(int col, int row) {
		this.col = col;
		this.row = row;
	}

	public boolean sameAs(GridPosition gridPosition) {
		return col == gridPosition.col && row == gridPosition.row;
	}
	/**
	 * The cell's left pixel, e.g. col 2 → 115.
	 */
	public int getLeft() {
		return (50 * col + 15);
	}

	public int getTop() {
		return (50 * row + 15);
	}

	@Override
	public String toString() {
		return "x = " + col + " y = " + row;
	}
}
