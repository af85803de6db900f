/*
 * Checks where PercentFrameLayout puts a match-parent child inside a percentage area of an exactly
 * measured 1000 by 400 layout.
 */
package com.raltetix.remotemeeting.application.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PercentFrameLayoutTest {

    @Test
    public void centresChildInsideThePercentageArea() {
        PercentFrameLayout layout = new PercentFrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Read by the expectations below as left, top, width and height in percent. Left 25% of
        // 1000 is 250, width 50% is 500, so the right edge is 750. Top 0 with height 100% gives
        // the full 400.
        layout.setPercentages(25, 0, 50, 100);

        // EXACTLY specs fix the size, so the percentages have a known base.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The child's edges are only set once layout() has run.
        layout.layout(0, 0, 1000, 400);

        assertEquals(250, child.getLeft());
        assertEquals(750, child.getRight());
        assertEquals(400, child.getHeight());
    }
}
