package com.qozix.tileview.tiles;

/**
 * Stand-in for TileView's Tile (com.qozix:tileview is not served): one tile of a detail level,
 * by column and row, with the data that the level was added with.
 */
public class Tile {

    private final int column;
    private final int row;
    private final Object data;

    public Tile(int column, int row, Object data) {
        this.column = column;
        this.row = row;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public Object getData() {
        return data;
    }
}
