/*
 * State codes repeat across groups (Default, Open, TileMode and Off are all 0), so a code alone is
 * not unique.
 */
package unnamed

enum class UiState2(val state: Int) {
    Default(0),
    Open(0),
    Close(1),
    TileMode(0),
    FocusMode(1),
    CustomMode(2),
    Off(0),
    On(1),
}
