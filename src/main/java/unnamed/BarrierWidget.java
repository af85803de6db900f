/*
 * Builds a ConstraintLayout barrier from a stored direction and margin. The setters and margin
 * calls only record values. apply() creates the Barrier if needed and then pushes the numeric type
 * and the margin into it. setBarrierType must be called before apply, because a switch on a null
 * direction throws a NullPointerException.
 */
package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.HelperReference;
import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.HelperWidget;

public class BarrierWidget extends HelperReference {
    private int barrierMargin;
    private State.Direction barrierType;
    private Barrier helper;

    public BarrierWidget(State parent) {
        super(parent, State.Helper.BARRIER);
    }

    @Override
    public void apply() {
        getHelperWidget();

        // The switch always replaces this initial 3; LEFT and START, for example, fall to the
        // default and give 0.
        int type = 3;
        switch (barrierType) {
            case RIGHT, END -> type = 1;
            case TOP -> type = 2;
            case BOTTOM -> type = 3;
            default -> type = 0;
        }

        helper.setBarrierType(type);
        helper.setMargin(barrierMargin);
    }

    @Override
    public HelperWidget getHelperWidget() {
        if (helper == null) {
            helper = new Barrier();
        }
        return helper;
    }

    public void setBarrierType(State.Direction barrierType) {
        this.barrierType = barrierType;
    }

    @Override
    public ConstraintReference margin(int margin) {
        this.barrierMargin = margin;
        return this;
    }

    @Override
    public ConstraintReference margin(Object margin) {
        // Converts the dimension through the shared State, then stores the result through the int
        // overload.
        margin(mState.convertDimension(margin));
        return this;
    }
}
