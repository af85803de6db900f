/*
 * Constraint helper that collects member widgets in a growable array and hands them to the layout
 * analyzer as one unit. updateConstraints with a list adds every member to the given analyzer
 * group, then pulls in each member's dependents for the given dimension. copy rebuilds the
 * membership by mapping each source member through the copy map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;

public class WidgetGroup extends ConstraintWidget implements Helper {
    public ConstraintWidget[] mWidgets = new ConstraintWidget[4];
    public int mWidgetCount = 0;

    @Override
    public void add(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        // Capacity doubles when full: starting from 4 slots, the fifth add grows the array to 8.
        // Null and the group itself are never stored.
        if (mWidgetCount + 1 > mWidgets.length) {
            // need to grow array
            mWidgets = Arrays.copyOf(mWidgets, mWidgets.length * 2);
        }
        mWidgets[mWidgetCount] = widget;
        mWidgetCount ++;
    }

    @Override
    public void removeAllIds() {
        mWidgetCount = 0;
        // Nulling every slot releases the old members, not just the ones below the count.
        Arrays.fill(mWidgets, null);
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer layout) {

    }

    public void updateConstraints(ArrayList<androidx.constraintlayout.core.widgets.analyzer.WidgetGroup> layouts, int dim, androidx.constraintlayout.core.widgets.analyzer.WidgetGroup layout) {
        for (int i = 0; i < mWidgetCount; i++) {
            layout.add(mWidgets[i]);
        }
        for (int i = 0; i < mWidgetCount; i++) {
            Grouping.findDependents(mWidgets[i], dim, layouts, layout);
        }
    }

    /**
     * type 0 reads horizontal group ids and type 1 vertical ones. The first member with an id
     * other than -1 wins. Any other type, or no such member, returns -1.
     */
    public int findFirstValue(int type) {
        for (int i = 0; i < mWidgetCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (type == 0 && widget.horizontalGroup != -1) {
                return widget.horizontalGroup;
            }
            if (type == 1 && widget.verticalGroup != -1) {
                return widget.verticalGroup;
            }
        }

        return -1;
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        WidgetGroup srcGroup = (WidgetGroup) src;
        // Only the count is reset. add skips null, so any source member missing from the map is
        // dropped from the copy.
        mWidgetCount = 0;
        int count = srcGroup.mWidgetCount;
        for (int i = 0; i < count; i++) {
            add(map.get(srcGroup.mWidgets[i]));
        }
    }
}
