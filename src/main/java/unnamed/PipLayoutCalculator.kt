/*
 * Computes PIP pixel sizes by building a reference size from item size, counts and spacing, then
 * scaling a layout's originalSize by the available width or height over that reference.
 * calculateLayoutSize picks the strategy by ConferenceLayoutMode and FitMode. The helpers are
 * stateless and use only their arguments and these constants.
 */
package unnamed

import android.graphics.RectF
import android.util.SizeF

/**
 * PIP 화면 레이아웃에 대한 사이즈 계산 로직을 모아둔 유틸리티 object.
 */
object PipLayoutCalculator {

    private const val DEFAULT_SPACING = 4
    private const val TWO_COLUMNS = 2
    private const val THREE_COLUMNS = 3
    private const val MAX_TILE_COUNT = 8

    /** 기본 PIP 아이템 크기 */
    private const val DEFAULT_PIP_WIDTH = 160
    private const val DEFAULT_PI_HEIGHT = 90

    private const val DEFAULT_BORDER_SIZE = 4

    /** 포커스 레이아웃의 최대 너비 */
    private const val MAX_FOCUS_WIDTH = 4000

    /** 최대 너비를 넘을 때 적용하는 축소 비율 */
    private const val FOCUS_SCALE = 0.8f

    /**
     * 타일 아이템 크기와 열/행 개수로 간격을 포함한 전체 크기를 계산한다.
     * 높이도 아이템의 너비를 기준으로 계산한다.
     */
    private fun calculateTileSize(tilePipSharpType: PipLayout, columnCount: Int, rowCount: Int): PipSize {
        // Example: item width 160 and 2 columns give 320 + 4 × 3 = 332.
        val width = (tilePipSharpType.pipItemSize.width * columnCount) + (DEFAULT_SPACING * (columnCount + 1))
        val height = (tilePipSharpType.pipItemSize.width * rowCount) + (DEFAULT_SPACING * (rowCount + 1))
        return PipSize(width, height)
    }

    fun calculateMainPipSize(
        activeMainPipSharp: GridSpanLayout,
        pipItemWidth: Int,
        pipItemHeight: Int,
        borderSize: Int
    ): PipSize {
        // Items plus one border per column plus a closing border: 160 × 2 + 4 × 2 + 4 = 332 wide,
        // and with height 90 and 2 rows, 192 high.
        val totalWidth = pipItemWidth * activeMainPipSharp.columnCount + borderSize * activeMainPipSharp.columnCount + borderSize
        val totalHeight = pipItemHeight * activeMainPipSharp.rowCount + borderSize * activeMainPipSharp.rowCount + borderSize

        return PipSize(totalWidth, totalHeight)
    }

    fun fitMainPipToWidth(
        activeMainPipSharp: GridSpanLayout,
        maxSingleLineCount: Int,
        width: Int
    ): PipSize {
        val originalSize = calculateMainPipSize(
            activeMainPipSharp,
            DEFAULT_PIP_WIDTH,
            DEFAULT_PI_HEIGHT,
            DEFAULT_BORDER_SIZE
        )
        // Scales the pip to columnCount slots of width / maxSingleLineCount; e.g. width 1000, 4
        // slots, 2 columns and original width 332 give 250 × 2 / 332 ≈ 1.51.
        val scale = (width.toFloat() / maxSingleLineCount) * activeMainPipSharp.columnCount / originalSize.width
        return originalSize.scale(scale)
    }

    /**
     * 레이아웃 모드에 따라 크기를 계산한다.
     */
    fun calculateLayoutSize(
        width: Int,
        maxHeight: Int,
        tilePipSharpType: PipLayout,
        layoutMode: ConferenceLayoutMode,
        isTablet: Boolean
    ): PipSize {
        return when (layoutMode) {
            ConferenceLayoutMode.TILE_LAYOUT -> {
                val mode = tilePipSharpType.mode
                // Other fit modes start at 0 × 0 and change only if the height check below fires.
                var result = when (mode.fitModeFor(isTablet)) {
                    FitMode.FIT_ITEM_COUNT, FitMode.ITEM_COUNT_FIT_HEIGHT -> {
                        val spanCount = mode.spanFor(isTablet)
                        val biggestSize = calculateTileSize(tilePipSharpType, spanCount, tilePipSharpType.rowCount)
                        val scale = width / (biggestSize.width * 1.0f)
                        tilePipSharpType.originalSize.scale(scale)
                    }
                    else -> {
                        PipSize(0, 0)
                    }
                }

                // Height wins: any width-fit result taller than maxHeight, and every FIT_HEIGHT
                // mode, is rescaled so originalSize.height equals maxHeight.
                if (result.height > maxHeight || mode.fitModeFor(isTablet) == FitMode.FIT_HEIGHT) {
                    val scale = maxHeight / (tilePipSharpType.originalSize.height * 1.0f)
                    result = tilePipSharpType.originalSize.scale(scale)
                }

                result
            }
            ConferenceLayoutMode.FOCUS_LAYOUT -> {
                // The width is matched to the width of pinAreaSize.divide(4), not to the whole pin
                // area.
                val oneTileSize = tilePipSharpType.pinAreaSize.divide(4)
                val scale = width / (oneTileSize.width * 1.0f)
                var fixedSize = tilePipSharpType.originalSize.scale(scale)

                // The cap is applied once: a width of 5000 becomes 4000, but 6000 becomes 4800,
                // which stays above MAX_FOCUS_WIDTH.
                if (fixedSize.width > MAX_FOCUS_WIDTH) {
                    fixedSize = fixedSize.scale(FOCUS_SCALE)
                }
                fixedSize
            }
            else -> {
                PipSize(0, 0)
            }
        }
    }

    /**
     * 주어진 영역을 채우도록 그리드 셀을 공평하게 분할한다.
     */
    fun createGridCells(
        rowCount: Int,
        columnCount: Int,
        size: SizeF
    ): List<RectF> {
        // Row-major order, so index = y × columnCount + x; for 300 × 200 split into 2 rows and 3
        // columns, index 4 is (100, 100, 200, 200). A zero row or column count gives an empty
        // list.
        val cellWidth = size.width / columnCount
        val cellHeight = size.height / rowCount
        val cells = ArrayList<RectF>()

        for (y in 0 until rowCount) {
            for (x in 0 until columnCount) {
                cells.add(
                    RectF(
                        (x * cellWidth),
                        (y * cellHeight),
                        ((x + 1) * cellWidth),
                        ((y + 1) * cellHeight)
                    )
                )
            }
        }

        return cells
    }

    /**
     * 원본 크기를 가로 폭에 맞게 스케일한다.
     */
    fun fitToWidth(
        width: Int,
        tilePipSharpType: PipLayout,
        hasFocusItem: Boolean,
        isTablet: Boolean
    ): PipSize {
        val scale = width / (tilePipSharpType.originalSize.width * 1.0f)
        return tilePipSharpType.originalSize.scale(scale)
    }

    /**
     * 타일 전체 너비가 가로 폭에 맞도록 스케일을 계산한다.
     */
    fun fitToWidthTiles(
        width: Int,
        tilePipSharpType: PipLayout,
        isTablet: Boolean
    ): PipSize {
        // The column count comes from the device type, not from the layout's mode as in
        // calculateLayoutSize.
        val biggestTileSize = calculateTileSize(
            tilePipSharpType,
            if (isTablet) THREE_COLUMNS else TWO_COLUMNS,
            tilePipSharpType.rowCount
        )
        val scale = width / (biggestTileSize.width * 1.0f)
        return tilePipSharpType.originalSize.scale(scale)
    }

    /**
     * 주어진 경계 내에서 최대한 여백 없이 들어오도록 확장한다.
     */
    fun fitInBounds(
        tilePipSharpType: PipLayout,
        width: Int,
        height: Int
    ): PipSize {
        val size = tilePipSharpType.originalSize
        // Fits to width first, then falls back to height on overflow; e.g. 160 × 90 in 320 × 100
        // gives scale 2 and height 180, so the scale becomes 100 / 90 ≈ 1.11.
        var scale = width * 1.0f / size.width

        val result = size.height * scale
        if (result > height) {
            scale = height * 1.0f / size.height
        }

        return size.scale(scale)
    }

    /**
     * 높이 기준으로 스케일한다.
     */
    fun scaleToHeight(originSize: PipSize, height: Int): PipSize {
        // Both sides share this one factor, so the aspect ratio is kept.
        val scale = height * 1.0f / originSize.height
        return originSize.scale(scale)
    }

    /**
     * 타일 레이아웃의 원본 크기를 높이 기준으로 스케일한다.
     */
    fun scaleTileToHeight(tilePipSharpType: PipLayout, height: Int): PipSize {
        val tileSize = tilePipSharpType.originalSize
        val scale = height * 1.0f / tileSize.height
        return tileSize.scale(scale)
    }
}
