/*
 * Connects the drawing menu layout's views to a DrawingMenuViewModel through Android data binding.
 * The constructor maps the inflated views, creates nineteen click listeners that route back to
 * onClick by source id, and asks for a first full rebind. Each of twelve LiveData slots reports
 * changes through onFieldChange by setting its own bit in mDirtyFlags, and setting the view model
 * sets one more bit. executeBindings takes a snapshot of those bits, re-reads only the affected
 * LiveData values and pushes them into the views' visibility, selection, enable state and alpha.
 * Slots 0 and 6 are registered only after other values allow it, so the order of branches in
 * executeBindings matters.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel;

/**
 * Implements ClickCallbackListener so that every button listener created here calls back into this
 * object's onClick, passing the fixed source id the listener was built with.
 */
public class DrawingMenuBindingImpl extends DrawingMenuBinding implements ClickCallback.ClickCallbackListener {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have no binding expression to their slots in the array
     * that mapBindings fills. The static block below populates it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed LiveData (0x1..0x800), 0x1000 for the view model, 0x4000 for a full rebind.
    private long mDirtyFlags;
    /**
     * Each of the nineteen listeners is created once in the constructor with a fixed source id. It
     * is attached to its button only when bit 0x4000 is dirty. For example, mClickCallback0 has id
     * 8 and is attached to toolOptionButton, so a click on that button calls togglePanel.
     */
    @Nullable
    private final View.OnClickListener mClickCallback0;
    @Nullable
    private final View.OnClickListener mClickCallback1;
    @Nullable
    private final View.OnClickListener mClickCallback2;
    @Nullable
    private final View.OnClickListener mClickCallback3;
    @Nullable
    private final View.OnClickListener mClickCallback4;
    @Nullable
    private final View.OnClickListener mClickCallback5;
    @Nullable
    private final View.OnClickListener mClickCallback6;
    @Nullable
    private final View.OnClickListener mClickCallback7;
    @Nullable
    private final View.OnClickListener mClickCallback8;
    @Nullable
    private final View.OnClickListener mClickCallback9;
    @Nullable
    private final View.OnClickListener mClickCallback10;
    @Nullable
    private final View.OnClickListener mClickCallback11;
    @Nullable
    private final View.OnClickListener mClickCallback12;
    @Nullable
    private final View.OnClickListener mClickCallback13;
    @Nullable
    private final View.OnClickListener mClickCallback14;
    @Nullable
    private final View.OnClickListener mClickCallback15;
    @Nullable
    private final View.OnClickListener mClickCallback16;
    @Nullable
    private final View.OnClickListener mClickCallback17;
    @Nullable
    private final View.OnClickListener mClickCallback18;

    static {
        // The layout has no includes, so there is nothing to register.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The private constructor casts objs[26] to ImageButton and objs[27] to View, so these two
        // indexes must stay in step with that call.
        sViewsWithIds.put(R.id.drawing_menu_current_mode, 26);
        sViewsWithIds.put(R.id.tooltip_anchor, 27);
    }

    /**
     * 28 is the number of view slots, indexes 0 to 27, that mapBindings fills. The private
     * constructor reads every one of them.
     */
    public DrawingMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    /**
     * The 12 passed to the superclass is the number of LiveData slots, 0 to 11, that onFieldChange
     * handles. The remaining arguments hand each mapped view to the superclass in its parameter
     * order.
     */
    private DrawingMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 12, (FrameLayout) objs[10], (View) objs[17], (View) objs[18], (View) objs[19], (View) objs[20], (View) objs[21], (View) objs[22], (View) objs[23], (ImageButton) objs[6], (ImageButton) objs[5], (ImageButton) objs[15], (ImageButton) objs[13], (View) objs[11], (ImageButton) objs[12], (ImageButton) objs[9],   (LinearLayout) objs[16],  (ImageButton) objs[7],  (ImageButton) objs[4], (ImageButton) objs[26], (LinearLayout) objs[3], (ImageButton) objs[2], (ConstraintLayout) objs[0], (LinearLayout) objs[1], (ImageButton) objs[8], (FrameLayout) objs[25], (FrameLayout) objs[24], (ImageButton) objs[14], (View) objs[27]);
        // -1 marks every bit dirty while construction runs. invalidateAll at the end replaces this
        // with 0x4000 before the first pass.
        this.mDirtyFlags = -1L;
        // mapBindings has already located these views through their tags, so the tags are cleared
        // here. Code that later calls getTag on these views sees null.
        this.toolOptionButton.setTag((Object)null);
        this.colorButton1.setTag((Object)null);
        this.colorButton2.setTag((Object)null);
        this.colorButton3.setTag((Object)null);
        this.colorButton4.setTag((Object)null);
        this.colorButton5.setTag((Object)null);
        this.colorButton6.setTag((Object)null);
        this.colorButton7.setTag((Object)null);
        this.qCmdButton.setTag((Object)null);
        this.drawingToolButton.setTag((Object)null);
        this.nextButton.setTag((Object)null);
        this.optionsButton.setTag((Object)null);
        this.toolOptionIcon.setTag((Object)null);
        this.eraserButton.setTag((Object)null);
        this.drawingButton.setTag((Object)null);
        this.writeToolSet.setTag((Object)null);
        this.cursorButton.setTag((Object)null);
        this.collapseButton.setTag((Object)null);
        this.qCmdLayout.setTag((Object)null);
        this.expandButton.setTag((Object)null);
        this.tooltipAnchor.setTag((Object)null);
        this.defaultLayout.setTag((Object)null);
        this.pointerButton.setTag((Object)null);
        this.qCmdIndicator.setTag((Object)null);
        this.drawingToolIndicator.setTag((Object)null);
        this.prevButton.setTag((Object)null);
        // Stores this binding on the root view so the binding can be found again from that view.
        this.setRootTag(root);
        // Source ids 1 to 19 are each used exactly once. The id, not the field's number, picks the
        // case in onClick; here it is 8, which calls togglePanel.
        this.mClickCallback0 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 8);
        this.mClickCallback1 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 12);
        this.mClickCallback2 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 1);
        this.mClickCallback3 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 13);
        this.mClickCallback4 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 9);
        this.mClickCallback5 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 18);
        this.mClickCallback6 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 6);
        this.mClickCallback7 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 7);
        this.mClickCallback8 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 19);
        this.mClickCallback9 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 11);
        this.mClickCallback10 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 16);
        this.mClickCallback11 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 4);
        this.mClickCallback12 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 5);
        this.mClickCallback13 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 17);
        this.mClickCallback14 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 14);
        this.mClickCallback15 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 2);
        this.mClickCallback16 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 10);
        this.mClickCallback17 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 3);
        this.mClickCallback18 = (View.OnClickListener)new ClickCallback((ClickCallback.ClickCallbackListener)this, 15);
        // Sets only the full-rebind bit and schedules executeBindings. Every top-level branch mask
        // there includes 0x4000, so the first pass reads each unconditional slot and attaches all
        // click listeners.
        this.invalidateAll();
    }

    /**
     * Returns true while any bit is set, including the view-model bit 0x1000. executeBindings
     * clears the field to 0 at its start, so this turns false once a pass begins.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x4000 instead of ORing them in. Bits already pending are still
     * covered, because 0x4000 is part of every top-level branch mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384L;
        }
        this.requestRebind();
    }

    /**
     * Routes by the generated variable id: 22 is the view model and 7 is the menu. Any other id
     * returns false, which tells the caller that this layout has no such variable. An object of
     * the wrong type for 22 or 7 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean returnValue = true;
        if (22 == variableId) {
            this.setDrawingMenuViewModel((DrawingMenuViewModel)variable);
        } else if (7 == variableId) {
            this.setDrawingMenu((DrawingMenu)variable);
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Only stores the reference. No dirty bit, notification or rebind follows, and no branch of
     * executeBindings reads drawingMenu.
     */
    @Override
    public void setDrawingMenu(@Nullable DrawingMenu drawingMenu) {
        this.drawingMenu = drawingMenu;
    }

    /**
     * Sets bit 0x1000, which every top-level branch mask contains, so the next pass re-reads each
     * LiveData from the new model and rebinds each slot. With null, every read becomes null, which
     * unboxes to false.
     */
    @Override
    public void setDrawingMenuViewModel(@Nullable DrawingMenuViewModel drawingMenuViewModel) {
        this.drawingMenuViewModel = drawingMenuViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }
        // Notifies property-change listeners on this binding that variable 22 changed, before the
        // rebind is requested.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Dispatches on the source id fixed in the constructor. Every case reads drawingMenuViewModel
     * at click time, so a click while it is null does nothing, and an id outside 1 to 19 matches
     * no case.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            // Cases 13 to 19 pass color_1 through color_7 in order. Each colorButtonN is wired to
            // the listener whose id yields color_N; for example, colorButton7 gets
            // mClickCallback8, which has id 19.
            case 19: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_7);
                }
                break;
            }
            case 18: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_6);
                }
                break;
            }
            case 17: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_5);
                }
                break;
            }
            case 16: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_4);
                }
                break;
            }
            case 15: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_3);
                }
                break;
            }
            case 14: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_2);
                }
                break;
            }
            case 13: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onColorSelected(R.id.color_1);
                }
                break;
            }
            // Id 12 is attached to nextButton, whose visibility follows documentShared.
            case 12: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.checkPreviewControl();
                }
                break;
            }
            // Id 11 is attached to prevButton, whose visibility follows micOn.
            case 11: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.checkPreviewNotice();
                }
                break;
            }
            // Id 10 is attached to optionsButton.
            case 10: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClearAll();
                }
                break;
            }
            // Id 9 is attached to eraserButton, which is selected in EraserMode.
            case 9: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onEraserClick();
                }
                break;
            }
            // Id 8 is attached to toolOptionButton, whose enable state follows the menu mode.
            case 8: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.togglePanel();
                }
                break;
            }
            // Id 7 is attached to drawingButton, which is selected in DrawingMode.
            case 7: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDrawingModeClick();
                }
                break;
            }
            // Id 6 is attached to pointerButton, which is selected in PointerMode.
            case 6: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onPointerClick();
                }
                break;
            }
            // Id 5 is attached to cursorButton, which is selected in CursorMode.
            case 5: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.selectCursorMode();
                }
                break;
            }
            // Id 4 is attached to qCmdButton, which is visible when previewControlShown is true
            // and selected when micOff is true.
            case 4: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleMic();
                }
                break;
            }
            // Id 3 is attached to drawingToolButton, which is visible when unlocked and selected
            // when previewVisible is true.
            case 3: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.togglePreviewControl();
                }
                break;
            }
            // Id 2 is attached to collapseButton.
            case 2: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onHideDrawing();
                }
                break;
            }
            // Id 1 is attached to expandButton.
            case 1: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDrawingToolClicked();
                }
                break;
            }
        }
    }

    /**
     * Receives the slot number n, the observed object and a field id n2. Slots 0 to 11 each have a
     * handler that marks bit 1 << n, and an unknown slot returns false. A true result makes the
     * binding schedule a rebind; a false result leaves the views unchanged.
     */
    @Override
    protected boolean onFieldChange(int n, Object o, int n2) {
        boolean returnValue = false;
        switch (n) {
            case 0: {
                returnValue = onChangeModelField0((LiveData) o, n2);
                break;
            }
            case 1: {
                returnValue = onChangeModelField1((LiveData) o, n2);
                break;
            }
            case 2: {
                returnValue = onChangeModelField2((LiveData) o, n2);
                break;
            }
            case 3: {
                returnValue = onChangeModelField3((LiveData) o, n2);
                break;
            }
            case 4: {
                returnValue = onChangeModelField4((LiveData) o, n2);
                break;
            }
            case 5: {
                returnValue = onChangeModelField5((LiveData) o, n2);
                break;
            }
            case 6: {
                returnValue = onChangeModelField6((LiveData) o, n2);
                break;
            }
            case 7: {
                returnValue = onChangeModelField7((LiveData) o, n2);
                break;
            }
            case 8: {
                returnValue = onChangeModelField8((LiveData) o, n2);
                break;
            }
            case 9: {
                returnValue = onChangeModelField9((LiveData) o, n2);
                break;
            }
            case 10: {
                returnValue = onChangeModelField10((LiveData) o, n2);
                break;
            }
            case 11: {
                returnValue = onChangeModelField11((LiveData) o, n2);
                break;
            }
        }
        return returnValue;
    }

    /**
     * Slot 0 holds getPreviewEnabled. A whole-value LiveData change arrives as n == 0, and only
     * that case marks the bit and returns true.
     */
    private boolean onChangeModelField0(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 1 holds getLockState. Bit 0x2 drives drawingToolButton's visibility.
     */
    private boolean onChangeModelField1(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 2 holds getCursorEnabled. Bit 0x4 drives writeToolSet's visibility.
     */
    private boolean onChangeModelField2(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 3 holds getMicOn. Bit 0x8 drives prevButton's visibility.
     */
    private boolean onChangeModelField3(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 4 holds getMenuMode. Bit 0x10 drives the four mode buttons' selected states,
     * toolOptionButton's enable state and toolOptionIcon's alpha.
     */
    private boolean onChangeModelField4(LiveData<DrawingMenuViewModel.MenuMode> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 5 holds getDrawingPanel. Bit 0x20 drives the visibility of qCmdLayout and
     * defaultLayout.
     */
    private boolean onChangeModelField5(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 6 holds getNoticeShown. Bit 0x40 is part of mask 0x5840, so a change recomputes
     * drawingToolIndicator's visibility.
     */
    private boolean onChangeModelField6(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 7 holds getDocumentShared. Bit 0x80 drives nextButton's visibility.
     */
    private boolean onChangeModelField7(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 8 holds getPreviewVisible. Bit 0x100 drives drawingToolButton's selected state.
     */
    private boolean onChangeModelField8(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 9 also holds getMicOn. Bit 0x200 drives qCmdButton's selected state through micOff.
     */
    private boolean onChangeModelField9(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 10 holds getPreviewControlShown. Bit 0x400 drives qCmdButton's visibility and
     * qCmdIndicator.
     */
    private boolean onChangeModelField10(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Slot 11 also holds getLockState. Bit 0x800 drives drawingToolIndicator's visibility.
     */
    private boolean onChangeModelField11(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Each LiveData branch runs when its own bit, 0x1000 or 0x4000 is dirty. It rebinds its slot
     * and reads the value. Later blocks write to views under the same masks, so a view is only
     * touched when one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean drawingMode;
        boolean unlocked;
        boolean cursorEnabled;
        boolean micOn;
        boolean pointerMode;
        boolean eraserMode;
        boolean cursorMode;
        boolean drawingPanelShown;
        boolean drawingPanelHidden;
        boolean documentShared;
        boolean previewVisible;
        boolean micOff;
        boolean previewControlShown;
        boolean unlockedForGuide;
        boolean drawingToolIndicatorVisible;
        boolean qCmdIndicatorVisible;
        boolean toolOptionEnabled;
        // Only read inside the 0x5010 block, which always assigns it first.
        float alpha = (float) 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock. A change arriving during
            // the pass sets fresh bits and triggers another pass instead of being lost. For
            // example, a change to registration 1 alone gives dirtyFlags = 0x2, so only the 0x5002 branch
            // runs and only the eraser button's visibility is updated.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
        // 0x5FFF covers the twelve slot bits plus 0x1000 and 0x4000. When none of these is set,
        // the else branch sets every local to false. Every later mask lies within 0x5FFF or
        // depends on bits set only inside this branch, so each of those tests fails too.
        if ((0x5FFF & dirtyFlags) != 0L) {
            // unlocked is the negated lock state. Only the 0x5002 block below reads it, to set
            // drawingToolButton's visibility.
            if ((dirtyFlags & 0x5002L) != 0L) {
                LiveData<Boolean> lockStateLiveData = viewModel != null ? viewModel.getLockState() : null;
                this.updateLiveDataRegistration(1, lockStateLiveData);
                // safeUnbox turns a null value into false. With no view model, unlocked therefore
                // becomes true, and the eraser button's visibility is set from true.
                boolean locked = ViewDataBinding.safeUnbox(lockStateLiveData != null ? lockStateLiveData.getValue() : null);
                unlocked = ViewDataBinding.safeUnbox(!locked);
            } else {
                unlocked = false;
            }

            // cursorEnabled decides writeToolSet's visibility.
            if ((dirtyFlags & 0x5004L) != 0L) {
                LiveData<Boolean> cursorEnabledLiveData = viewModel != null ? viewModel.getCursorEnabled() : null;
                this.updateLiveDataRegistration(2, cursorEnabledLiveData);
                cursorEnabled = ViewDataBinding.safeUnbox(cursorEnabledLiveData != null ? cursorEnabledLiveData.getValue() : null);
            } else {
                cursorEnabled = false;
            }

            // micOn decides prevButton's visibility.
            if ((dirtyFlags & 0x5008L) != 0L) {
                LiveData<Boolean> micOnLiveData = viewModel != null ? viewModel.getMicOn() : null;
                this.updateLiveDataRegistration(3, micOnLiveData);
                micOn = ViewDataBinding.safeUnbox(micOnLiveData != null ? micOnLiveData.getValue() : null);
            } else {
                micOn = false;
            }

            // The mode is compared against four constants, so at most one of the four flags is
            // true. A null mode leaves all four false.
            if ((dirtyFlags & 0x5010L) != 0L) {
                LiveData<DrawingMenuViewModel.MenuMode> menuModeLiveData = viewModel != null ? viewModel.getMenuMode() : null;
                this.updateLiveDataRegistration(4, menuModeLiveData);
                DrawingMenuViewModel.MenuMode menuMode = (menuModeLiveData != null) ? menuModeLiveData.getValue() : null;
                pointerMode = menuMode == DrawingMenuViewModel.MenuMode.PointerMode ? true : false;
                eraserMode = menuMode == DrawingMenuViewModel.MenuMode.EraserMode ? true : false;
                drawingMode = menuMode == DrawingMenuViewModel.MenuMode.DrawingMode ? true : false;
                cursorMode = menuMode == DrawingMenuViewModel.MenuMode.CursorMode ? true : false;
                // The bit added here goes only into the local snapshot. mDirtyFlags was already
                // cleared, so the bit does not carry over to the next pass.
                if ((dirtyFlags & 0x5010L) != 0L) {
                    if (drawingMode) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                pointerMode = false;
                eraserMode = false;
                drawingMode = false;
                cursorMode = false;
            }

            // The value drives qCmdLayout and its negation drives defaultLayout. A null value
            // therefore gives defaultLayout true and qCmdLayout false.
            if ((dirtyFlags & 0x5020L) != 0L) {
                LiveData<Boolean> drawingPanelLiveData = viewModel != null ? viewModel.getDrawingPanel() : null;
                this.updateLiveDataRegistration(5, drawingPanelLiveData);
                boolean drawingPanel = ViewDataBinding.safeUnbox(drawingPanelLiveData != null ? drawingPanelLiveData.getValue() : null);
                drawingPanelShown = drawingPanel;
                // drawingPanelShown and drawingPanelHidden are always opposite, so the arrow button and the state text get
                // opposite booleans.
                drawingPanelHidden = ViewDataBinding.safeUnbox(!drawingPanel);
            } else {
                drawingPanelShown = false;
                drawingPanelHidden = false;
            }

            // documentShared feeds nextButton's visibility.
            if ((dirtyFlags & 0x5080L) != 0L) {
                LiveData<Boolean> documentSharedLiveData = viewModel != null ? viewModel.getDocumentShared() : null;
                this.updateLiveDataRegistration(7, documentSharedLiveData);
                documentShared = ViewDataBinding.safeUnbox(documentSharedLiveData != null ? documentSharedLiveData.getValue() : null);
            } else {
                documentShared = false;
            }

            // previewVisible feeds drawingToolButton's selected state.
            if ((dirtyFlags & 0x5100L) != 0L) {
                LiveData<Boolean> previewVisibleLiveData = viewModel != null ? viewModel.getPreviewVisible() : null;
                this.updateLiveDataRegistration(8, previewVisibleLiveData);
                previewVisible = ViewDataBinding.safeUnbox(previewVisibleLiveData != null ? previewVisibleLiveData.getValue() : null);
            } else {
                previewVisible = false;
            }

            // Slot 9 reads getMicOn again. Its negation, micOff, feeds qCmdButton's selected
            // state; for example, micOn true gives micOff false.
            if ((dirtyFlags & 0x5200L) != 0L) {
                LiveData<Boolean> micOnLiveData = viewModel != null ? viewModel.getMicOn() : null;
                this.updateLiveDataRegistration(9, micOnLiveData);
                boolean micOnValue = ViewDataBinding.safeUnbox(micOnLiveData != null ? micOnLiveData.getValue() : null);
                micOff = ViewDataBinding.safeUnbox(!micOnValue);
            } else {
                micOff = false;
            }

            // Runs on its own bit 0x400 or on slot 0's bit 0x1, because slot 0's value is used
            // only while previewControlShown is true. A true value adds 0x10000, which opens the
            // slot 0 branch below; false adds 0x8000 and leaves that branch closed.
            if ((dirtyFlags & 0x5401L) != 0L) {
                LiveData<Boolean> previewControlShownLiveData = viewModel != null ? viewModel.getPreviewControlShown() : null;
                this.updateLiveDataRegistration(10, previewControlShownLiveData);
                previewControlShown = ViewDataBinding.safeUnbox(previewControlShownLiveData != null ? previewControlShownLiveData.getValue() : null);
                if ((dirtyFlags & 0x5401L) != 0L) {
                    if (previewControlShown) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                previewControlShown = false;
            }

            // Re-reads getLockState and runs on its own bit 0x800 or on slot 6's bit 0x40. An
            // unlocked state adds 0x100000, which opens the slot 6 branch below; a locked state
            // adds 0x80000.
            if ((dirtyFlags & 0x5840L) != 0L) {
                LiveData<Boolean> lockStateLiveData = viewModel != null ? viewModel.getLockState() : null;
                this.updateLiveDataRegistration(11, lockStateLiveData);
                boolean locked = ViewDataBinding.safeUnbox(lockStateLiveData != null ?  lockStateLiveData.getValue() : null);
                unlockedForGuide = !locked;
                if ((dirtyFlags & 0x5840L) != 0L) {
                    if (unlockedForGuide) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                unlockedForGuide = false;
            }
        } else {
            drawingMode = false;
            unlocked = false;
            cursorEnabled = false;
            micOn = false;
            pointerMode = false;
            eraserMode = false;
            cursorMode = false;
            drawingPanelShown = false;
            drawingPanelHidden = false;
            documentShared = false;
            previewVisible = false;
            micOff = false;
            previewControlShown = false;
            unlockedForGuide = false;
        }

        // Starts false so it stays false whenever the slot 6 branch is skipped.
        drawingToolIndicatorVisible = false;
        // When the toggle is not allowed, this branch is skipped and registration 0 is left as it
        // was. In that case qCmdIndicatorVisible stays false.
        if ((dirtyFlags & 0x10000L) != 0L) {
            // Slot 0 is bound only in this branch, so getPreviewEnabled is first observed only
            // after a pass finds previewControlShown true.
            LiveData<Boolean> previewEnabledLiveData = viewModel != null ? viewModel.getPreviewEnabled() : null;
            this.updateLiveDataRegistration(0, previewEnabledLiveData);
            // Example: toggle allowed and canPenCursorMode false gives qCmdIndicatorVisible = true, so the fill
            // button's visibility is set from true.
            qCmdIndicatorVisible = !ViewDataBinding.safeUnbox(previewEnabledLiveData != null ? previewEnabledLiveData.getValue() : null);
        } else {
            qCmdIndicatorVisible = false;
        }

        // Slot 6 is bound only here, so getNoticeShown is first observed only after a pass finds
        // the lock state false.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<Boolean> noticeShownLiveData = viewModel != null ? viewModel.getNoticeShown() : null;
            this.updateLiveDataRegistration(6, noticeShownLiveData);
            // The value is negated, so drawingToolIndicatorVisible is true when the mouse status is false or null.
            drawingToolIndicatorVisible = !ViewDataBinding.safeUnbox(noticeShownLiveData != null ? noticeShownLiveData.getValue() : null);
        }

        // Uses the same mask as the slot 4 branch, so pointerMode and drawingMode are always fresh
        // when this block runs.
        if ((dirtyFlags & 0x5010L) != 0L) {
            // Enabled in drawing or pointer mode
            toolOptionEnabled = pointerMode;
            // toolOptionEnabled is true in PointerMode or DrawingMode and false in the other modes or on null.
            // This gives alpha 0.80 or 0.30 and sets rootLayout's enable state.
            if (drawingMode) {
                toolOptionEnabled = true;
            }
            if ((dirtyFlags & 0x5010L) != 0L) {
                if (toolOptionEnabled) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            if (toolOptionEnabled) {
                alpha = 0.80F;
            } else {
                alpha = 0.30F;
            }
        } else {
            // Not read when 0x5010 is clear, because the enable and alpha block below uses the
            // same mask.
            toolOptionEnabled = false;
        }

        // The fill button's flag is forced false unless its branch ran and the toggle is allowed.
        // A stale qCmdIndicatorVisible cannot survive a toggle change.
        if ((dirtyFlags & 0x5401L) == 0L || !previewControlShown) {
            qCmdIndicatorVisible = false;
        }

        // The flag survives only when the slot 11 branch ran and found the state unlocked.
        // Otherwise it is forced false; for example, a locked state gives false even if slot 6
        // still holds a LiveData from an earlier pass.
        if ((dirtyFlags & 0x5840L) != 0L) {
            if (!unlockedForGuide) {
                drawingToolIndicatorVisible = false;
            }
        } else {
            drawingToolIndicatorVisible = false;
        }

        // Listeners are attached only on a full rebind. A view-model change sets 0x1000, not
        // 0x4000, so the same listeners stay attached and read the current model at click time.
        if ((dirtyFlags & 0x4000L) != 0L) {
            this.toolOptionButton.setOnClickListener(this.mClickCallback0);
            this.colorButton1.setOnClickListener(this.mClickCallback3);
            this.colorButton2.setOnClickListener(this.mClickCallback14);
            this.colorButton3.setOnClickListener(this.mClickCallback18);
            this.colorButton4.setOnClickListener(this.mClickCallback10);
            this.colorButton5.setOnClickListener(this.mClickCallback13);
            this.colorButton6.setOnClickListener(this.mClickCallback5);
            this.colorButton7.setOnClickListener(this.mClickCallback8);
            this.qCmdButton.setOnClickListener(this.mClickCallback11);
            this.drawingToolButton.setOnClickListener(this.mClickCallback17);
            this.nextButton.setOnClickListener(this.mClickCallback1);
            this.optionsButton.setOnClickListener(this.mClickCallback16);
            this.eraserButton.setOnClickListener(this.mClickCallback4);
            this.drawingButton.setOnClickListener(this.mClickCallback7);
            this.cursorButton.setOnClickListener(this.mClickCallback12);
            this.collapseButton.setOnClickListener(this.mClickCallback15);
            this.expandButton.setOnClickListener(this.mClickCallback2);
            this.pointerButton.setOnClickListener(this.mClickCallback6);
            this.prevButton.setOnClickListener(this.mClickCallback9);
        }

        // Shares mask 0x5010 with the slot 4 branch. View.setAlpha exists only from API level 11,
        // hence the SDK check.
        if ((dirtyFlags & 0x5010L) != 0L) {
            BindingAdapters.setEnable(this.toolOptionButton, toolOptionEnabled);
            BindingAdapters.setSelectedState(this.eraserButton, eraserMode);
            BindingAdapters.setSelectedState(this.drawingButton, drawingMode);
            BindingAdapters.setSelectedState(this.cursorButton, cursorMode);
            BindingAdapters.setSelectedState(this.pointerButton, pointerMode);
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.toolOptionIcon.setAlpha(alpha);
            }
        }

        // Uses 0x5400 rather than 0x5401, so a slot 0 change alone does not touch qCmdButton's
        // visibility.
        if ((dirtyFlags & 0x5400L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdButton, previewControlShown);
        }

        // Runs on slot 9's bit, 0x1000 or 0x4000.
        if ((dirtyFlags & 0x5200L) != 0L) {
            BindingAdapters.setSelectedState(this.qCmdButton, micOff);
        }

        // Runs on slot 8's bit, 0x1000 or 0x4000.
        if ((dirtyFlags & 0x5100L) != 0L) {
            BindingAdapters.setSelectedState(this.drawingToolButton, previewVisible);
        }

        // A change to slot 1 alone gives dirtyFlags 0x2. That matches 0x5002 here and no other
        // view block, so only drawingToolButton's visibility changes.
        if ((dirtyFlags & 0x5002L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.drawingToolButton, unlocked);
        }

        // Runs on slot 7's bit, 0x1000 or 0x4000.
        if ((dirtyFlags & 0x5080L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.nextButton, documentShared);
        }

        // Runs on slot 2's bit, 0x1000 or 0x4000.
        if ((dirtyFlags & 0x5004L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.writeToolSet, cursorEnabled);
        }

        // Both layouts update together from one read, so they always receive opposite values.
        if ((dirtyFlags & 0x5020L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdLayout, drawingPanelShown);
            BindingAdapters.setVisibilityByBoolean(this.defaultLayout, drawingPanelHidden);
        }

        // Same mask as the slot 10 branch, so a slot 0 change (0x1) refreshes the indicator even
        // though qCmdButton's visibility block above does not run.
        if ((0x5401L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdIndicator, qCmdIndicatorVisible);
        }

        // Same mask as the slot 11 branch, so a slot 6 change (0x40) and a lock state change both
        // reach this block.
        if ((dirtyFlags & 0x5840L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.drawingToolIndicator, drawingToolIndicatorVisible);
        }

        // Runs on slot 3's bit. If getMicOn returns the same LiveData for slots 3 and 9, one mic
        // change marks both bits, and the same pass also updates qCmdButton's selected state.
        if ((dirtyFlags & 0x5008L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.prevButton, micOn);
        }
    }
}
