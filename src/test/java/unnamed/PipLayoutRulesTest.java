package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The video tile layout rules of the meeting screen: which grid a participant count
 * gets, and how the active-speaker strip spreads its tiles and is sized.
 */
public class PipLayoutRulesTest {

    @Test
    public void gridFollowsTheParticipantCountUnlessTheLayoutIsCustom() {
        assertEquals(GridLayoutType.BASE_TYPE, GridLayoutType.forUserCount(1, ConferenceLayoutMode.TILE_LAYOUT));
        assertEquals(GridLayoutType.EXPAND_TYPE7_8, GridLayoutType.forUserCount(9, ConferenceLayoutMode.TILE_LAYOUT));
        assertEquals(GridLayoutType.BASE_TYPE, GridLayoutType.forUserCount(0, ConferenceLayoutMode.TILE_LAYOUT));
        assertEquals(GridLayoutType.CUSTOM_TYPE, GridLayoutType.forUserCount(9, ConferenceLayoutMode.CUSTOM_LAYOUT));
        assertEquals(FitMode.FIT_HEIGHT, GridLayoutType.forUserCount(30, ConferenceLayoutMode.TILE_LAYOUT).fitModeFor(false));
    }

    @Test
    public void speakerStripSpreadsItsTilesOverRowsAndSizesByRowsAndColumns() {
        GridSpanLayout strip = new GridSpanLayout(5);
        assertEquals(2, strip.getRowCount());
        assertEquals(3, strip.getColumnCount());
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5}, strip.getCellIndices());

        // three 160 x 90 tiles across and two down, each with a 4 px border and one closing border
        assertEquals(new PipSize(496, 192), PipLayoutCalculator.INSTANCE.calculateMainPipSize(strip, 160, 90, 4));

        GridSpanLayout crowd = new GridSpanLayout(40);
        assertEquals(9, crowd.getColumnCount());
        assertEquals(54, crowd.getCellCount());
    }

    @Test
    public void eightTilesOverThreeRowsTakeThreeColumns() {
        GridSpanLayout strip = new GridSpanLayout(8);
        assertEquals(3, strip.getColumnCount());
        assertEquals(9, strip.getCellCount());
    }
}
