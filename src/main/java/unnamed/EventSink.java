/*
 * Receives layout metrics (size, density and scale), text start and end events, flag and mode
 * changes, messages and title changes.
 */
package unnamed;

public interface EventSink {
    void onLayout(int width, int height, float density, float scale);

    void onTextStart(String text);

    void onTextEnd(String text);

    void onFlagChange(boolean flag);

    void onModeChange(int mode);

    void onMessage(String message);

    void onTitleChange(String title);
}
