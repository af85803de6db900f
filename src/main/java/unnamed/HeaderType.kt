package unnamed

import android.content.Context

/**
 * How the week table's day header is laid out: NONE is the one-day phone portrait view, LANDSCAFE
 * the week on a phone in landscape, TABLET the week on a tablet. Sizes are in dp.
 */
enum class HeaderType(
    private val headerHeightDp: Float,
    private val todayBgHeightDp: Float,
    private val todayBgWidthDp: Float,
    private val dayBottomMarginDp: Float,
    private val weekOfDayBottomMarginDp: Float,
    private val textWidthDp: Float
) {
    NONE(0f, 0f, 0f, 0f, 0f, 0f),
    LANDSCAFE(48f, 24f, 24f, 22f, 6f, 30f),
    TABLET(64f, 32f, 32f, 28f, 8f, 40f);

    fun headerHeight(context: Context): Int = FileUtils.dpToPx(context, headerHeightDp)
    fun todayBgHeight(context: Context): Int = FileUtils.dpToPx(context, todayBgHeightDp)
    fun todayBgWidth(context: Context): Int = FileUtils.dpToPx(context, todayBgWidthDp)
    fun dayBottomMargin(context: Context): Int = FileUtils.dpToPx(context, dayBottomMarginDp)
    fun weekOfDayBottomMargin(context: Context): Int = FileUtils.dpToPx(context, weekOfDayBottomMarginDp)
    fun textWidth(context: Context): Int = FileUtils.dpToPx(context, textWidthDp)
}
