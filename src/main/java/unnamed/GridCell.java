package unnamed;

/**
 * One cell of the collision table: the event sent for the first object (gridX) and for the second
 * (gridY); −1 sends none.
 */
public class GridCell {
    public final int gridX;
    public final int gridY;

    public GridCell(int gridX, int gridY) {
        this.gridX = gridX;
        this.gridY = gridY;
    }
}
