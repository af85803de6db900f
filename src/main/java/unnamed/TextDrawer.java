/*
 * Drawing contract for timed text messages and for labels and icons placed at coordinates with a
 * width.
 */
package unnamed;

public interface TextDrawer
{
	void showText(String msg, int duration);
	void drawLabel(String label, float xPos, float yPos, int width);
	void drawIcon(String icon, float xPos, float yPos, int width);
}
