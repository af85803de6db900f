/*
 * Holds one drawing step as a mutable value: tool, colours, thickness, brush size, event kind and
 * a segment from a start point to an end point. setFrom and setTo move the endpoints,
 * setToolByName turns a text name into a tool, and getToolName turns it back.
 */
package unnamed;

public class DrawingToolState {

    public static enum DrawingTool {
        PEN,
        ERASER;
    }

    public static enum DrawingEvent {
        DRAWING_STARTED,
        DRAWING_MOVING,
        DRAWING_FINISHED,
        DRAWING_UNDO_ALL
    }

    /**
     * Not set by either constructor, so it stays null until setEvent is called.
     */
    private DrawingToolState.DrawingEvent event;
    protected int[] colors;
    protected DrawingTool tool;
    protected int thickness;
    protected int brushSize;

    protected int fromX;
    protected int fromY;
    protected int toX;
    protected int toY;

    /**
     * Tool and event are left null here, and the colour array is stored as the caller's own
     * reference.
     */
    public DrawingToolState(int[] color, int size, int fromX, int fromY, int toX, int toY, int thickness) {
        this.colors = color;
        this.brushSize = size;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.thickness = thickness;
    }

    /**
     * Names other than "pen" and "eraser" leave the tool unchanged. A null name throws
     * NullPointerException because equals is called on it.
     */
    public void setToolByName(String toolName) {
        if (toolName.equals("pen")) {
            tool = DrawingTool.PEN;
        } else if (toolName.equals("eraser")) {
            tool = DrawingTool.ERASER;
        }
    }

    public void setTo(int toX, int toY) {
        this.toX = toX;
        this.toY = toY;
    }

    public void setFrom(int fromX, int fromY) {
        this.fromX = fromX;
        this.fromY = fromY;
    }

    /**
     * Leaves every int at zero and every reference null.
     */
    public DrawingToolState() {

    }

    public int[] getColors() {
        return colors;
    }

    public DrawingTool getTool() {
        return tool;
    }

    private final static String PEN_NAME = "pen";
    private final static String ERASER_NAME = "eraser";
    private final static String ALL_NAME = "all";

    /**
     * Any tool that is not PEN, a null tool included, reports "eraser". A fresh state, or one
     * given an unknown name, therefore reads as "eraser".
     */
    public String getToolName() {
        return tool == DrawingTool.PEN ? PEN_NAME : ERASER_NAME;
    }

    public DrawingEvent getEvent() {
        return event;
    }

    public int getThickness() {
        return thickness;
    }

    public int getFromY() {
        return fromY;
    }

    public int getFromX() {
        return fromX;
    }

    public int getBrushSize() {
        return brushSize;
    }

    /**
     * Returns "all" whatever the state holds.
     */
    public String getScopeLabel() {
        return ALL_NAME;
    }

    public int getToX() {
        return toX;
    }

    public int getToY() {
        return toY;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setTool(DrawingTool tool) {
        this.tool = tool;
    }

    public void setEvent(DrawingEvent event) {
        this.event = event;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }
}
