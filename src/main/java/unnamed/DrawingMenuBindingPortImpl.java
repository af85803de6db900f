/*
 * Binds a drawing-menu layout to a DrawingMenuViewModel and a DrawingMenu through the androidx
 * data binding contract. Setters and LiveData change handlers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and clears them, reads
 * the current LiveData values from the view model, and registers each value for observation under
 * a local slot from 0 to 11. It then pushes the results into the views through BindingAdapters.
 * Clicks travel the other way: each ClickCallback carries a numeric source id into onClick, which
 * calls the view-model method for that id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel;

/**
 * Holds the view references declared by DrawingMenuBinding and adds the dirty-flag bookkeeping,
 * LiveData observation and click dispatch; it is itself the ClickCallbackListener that all
 * nineteen of its callbacks report to.
 */
public class DrawingMenuBindingPortImpl extends DrawingMenuBinding implements ClickCallback.ClickCallbackListener {

    /**
     * Passed to mapBindings as null, so no included layouts are expected while the views are
     * collected.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Also passed as null, so mapBindings receives no extra table of views to locate by resource
     * id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback18;

    /**
     * Like mCallback18 above, each mCallbackN is a ClickCallback built once in the constructor
     * with source id N; executeBindings attaches it to exactly one button, and a click on that
     * button arrives in onClick with the same N.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    @Nullable
    private final View.OnClickListener mCallback5;

    @Nullable
    private final View.OnClickListener mCallback19;

    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback6;

    @Nullable
    private final View.OnClickListener mCallback16;

    @Nullable
    private final View.OnClickListener mCallback11;

    @Nullable
    private final View.OnClickListener mCallback17;

    @Nullable
    private final View.OnClickListener mCallback12;

    @Nullable
    private final View.OnClickListener mCallback4;

    @Nullable
    private final View.OnClickListener mCallback3;

    @Nullable
    private final View.OnClickListener mCallback14;

    @Nullable
    private final View.OnClickListener mCallback9;

    @Nullable
    private final View.OnClickListener mCallback15;

    @Nullable
    private final View.OnClickListener mCallback10;

    @Nullable
    private final View.OnClickListener mCallback7;

    @Nullable
    private final View.OnClickListener mCallback13;

    @Nullable
    private final View.OnClickListener mCallback8;

    /**
     * Bits 0x1 to 0x800 mark LiveData slots 0 to 11 as changed, 0x1000 a new view model, 0x2000 a
     * new DrawingMenu and 0x4000 a full invalidation. Starting at -1 sets every bit, so
     * hasPendingBindings reports true before the first pass. It is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns an array of 27 slots, one per bound view;
     * the private constructor then casts each slot to the type DrawingMenuBinding expects for it.
     */
    public DrawingMenuBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * Kept separate from the public constructor so the bindings array is computed once and then
     * reused for every argument passed to super.
     */
    private DrawingMenuBindingPortImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 12 sizes the base class's table of observed values, matching the local field ids 0
        // to 11 used by updateLiveDataRegistration and onFieldChange. Each cast must match the
        // view type at that slot, or construction fails with a ClassCastException.
        super(
                bindingComponent,
                root,
                12,
                (FrameLayout) bindings[10],
                (View) bindings[18],
                (View) bindings[19],
                (View) bindings[20],
                (View) bindings[21],
                (View) bindings[22],
                (View) bindings[23],
                (View) bindings[24],
                (ImageButton) bindings[6],
                (ImageButton) bindings[5],
                (ImageButton) bindings[15],
                (ImageButton) bindings[13],
                (View) bindings[11],
                (ImageButton) bindings[12],
                (ImageButton) bindings[9],
                (LinearLayout) bindings[17],
                (ImageButton) bindings[7],
                (ImageButton) bindings[16],
                (ImageButton) bindings[2],
                (LinearLayout) bindings[4],
                (ImageButton) bindings[3],
                (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[1],
                (ImageButton) bindings[8],
                (FrameLayout) bindings[26],
                (FrameLayout) bindings[25],
                (ImageButton) bindings[14],
                null)
        ;

        // Clears the tags the layout set for binding lookup, so each view's tag is null once its
        // reference is held in a field.
        this.toolOptionButton.setTag(null);
        this.colorButton1.setTag(null);
        this.colorButton2.setTag(null);
        this.colorButton3.setTag(null);
        this.colorButton4.setTag(null);
        this.colorButton5.setTag(null);
        this.colorButton6.setTag(null);
        this.colorButton7.setTag(null);
        this.qCmdButton.setTag(null);
        this.drawingToolButton.setTag(null);
        this.nextButton.setTag(null);
        this.optionsButton.setTag(null);
        this.toolOptionIcon.setTag(null);
        this.eraserButton.setTag(null);
        this.drawingButton.setTag(null);
        this.writeToolSet.setTag(null);
        this.cursorButton.setTag(null);
        this.collapseButton.setTag(null);
        this.currentToolIcon.setTag(null);
        this.qCmdLayout.setTag(null);
        this.expandButton.setTag(null);
        this.menuContainer.setTag(null);
        this.defaultLayout.setTag(null);
        this.pointerButton.setTag(null);
        this.qCmdIndicator.setTag(null);
        this.drawingToolIndicator.setTag(null);
        this.prevButton.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the root later.
        setRootTag(root);
        // listeners
        mCallback18 = new ClickCallback(this, 18);
        // Each ClickCallback keeps a reference to this object and its own id. The listeners must
        // exist before invalidateAll, because the first pass attaches them to the buttons.
        mCallback1 = new ClickCallback(this, 1);
        mCallback5 = new ClickCallback(this, 5);
        mCallback19 = new ClickCallback(this, 19);
        mCallback2 = new ClickCallback(this, 2);
        mCallback6 = new ClickCallback(this, 6);
        mCallback16 = new ClickCallback(this, 16);
        mCallback11 = new ClickCallback(this, 11);
        mCallback17 = new ClickCallback(this, 17);
        mCallback12 = new ClickCallback(this, 12);
        mCallback4 = new ClickCallback(this, 4);
        mCallback3 = new ClickCallback(this, 3);
        mCallback14 = new ClickCallback(this, 14);
        mCallback9 = new ClickCallback(this, 9);
        mCallback15 = new ClickCallback(this, 15);
        mCallback10 = new ClickCallback(this, 10);
        mCallback7 = new ClickCallback(this, 7);
        mCallback13 = new ClickCallback(this, 13);
        mCallback8 = new ClickCallback(this, 8);
        // Sets the full-invalidation bit and requests a rebind, so the first executeBindings
        // attaches the listeners and reads every value once.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 5, the getDrawingPanel value. Only field id 0, which
     * stands for a change to the whole LiveData value, marks the slot dirty; any other id returns
     * false, so no rebind is requested. The other onChangeLiveData handlers follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeLiveData5(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2: the getLockState value, which drives the visibility of drawingToolButton.
     */
    private boolean onChangeLiveData1(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, bit 0x800: a second registration of getLockState, which feeds drawingToolIndicator.
     */
    private boolean onChangeLiveData11(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: getPreviewEnabled, read only on the path where the qCmd indicator can show.
     */
    private boolean onChangeLiveData0(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, bit 0x40: getNoticeShown, read only on the path that decides whether
     * drawingToolIndicator shows.
     */
    private boolean onChangeLiveData6(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: getMicOn, which sets the visibility of prevButton and half of
     * writeToolSet's translation.
     */
    private boolean onChangeLiveData3(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, bit 0x200: getMicOn again, this time inverted into the selected state of qCmdButton.
     */
    private boolean onChangeLiveData9(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, bit 0x400: getPreviewControlShown, which sets qCmdButton's visibility and gates the
     * qCmd indicator.
     */
    private boolean onChangeLiveData10(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, bit 0x100: getPreviewVisible, the selected state of drawingToolButton.
     */
    private boolean onChangeLiveData8(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10: the only slot that holds a MenuMode rather than a Boolean. It drives the
     * four tool-button selections, the tool option enablement and alpha, and the current tool
     * icon.
     */
    private boolean onChangeLiveData4(LiveData<DrawingMenuViewModel.MenuMode> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: getCursorEnabled, the visibility of writeToolSet.
     */
    private boolean onChangeLiveData2(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, bit 0x80: getDocumentShared, the visibility of nextButton and the other half of
     * writeToolSet's translation.
     */
    private boolean onChangeLiveData7(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * True whenever any bit is still set, including the -1 starting value; only executeBindings
     * sets the flags back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags instead of ORing them in. 0x4000 alone is enough because every mask in
     * executeBindings includes it, so a single bit forces every value to be reread and every
     * listener to be reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Ids 22 and 7 are the binding variable ids for the view model and the menu; the setters send
     * the same ids to notifyPropertyChanged. Any other id returns false, telling the caller this
     * binding has no such variable. An object of the wrong type for id 22 or 7 throws a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setDrawingMenuViewModel((DrawingMenuViewModel) variable);
        }
        else if (7 == variableId) {
            setDrawingMenu((DrawingMenu) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A new view model sets bit 0x1000, which every LiveData mask includes. The next pass
     * therefore fetches each LiveData from the new model, and updateLiveDataRegistration moves
     * each slot from the old source to the new one. With a null model, every Boolean reads as
     * false and toolMode reads as null.
     */
    @Override
    public void setDrawingMenuViewModel(@Nullable DrawingMenuViewModel drawingMenuViewModel) {
        this.drawingMenuViewModel = drawingMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 0x2000 appears only in mask 0x7010, so a new menu reruns only the tool-mode fetch and
     * the currentToolIcon update.
     */
    @Override
    public void setDrawingMenu(@Nullable DrawingMenu drawingMenu) {
        this.drawingMenu = drawingMenu;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Routes a change reported by the base class's observer for slot localFieldId to the handler
     * that owns that slot's bit. The cast matches the type that updateLiveDataRegistration stored
     * in the slot. A true result makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData0((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLiveData1((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeLiveData2((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeLiveData3((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeLiveData4((LiveData<DrawingMenuViewModel.MenuMode>) object, fieldId);
            case 5 :
                return onChangeLiveData5((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeLiveData6((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeLiveData7((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeLiveData8((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeLiveData9((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeLiveData10((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeLiveData11((LiveData<Boolean>) object, fieldId);
        }
        // Slots outside 0 to 11 report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the snapshot and clears the flags under the lock. A setter or LiveData change that
        // arrives while this pass runs sets fresh bits in mDirtyFlags and triggers another pass,
        // so the change is not lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        DrawingMenuViewModel drawingMenuViewModel = this.drawingMenuViewModel;
        // Both variables are read once, so a setter running during the pass cannot mix values from
        // two different models.
        DrawingMenu drawingMenu = this.drawingMenu;
        boolean qCmdVisible;
        boolean qCmdEnabled;
        boolean cursorMode;
        boolean qCmdHidden;
        boolean nextEnabled;
        DrawingMenuViewModel.MenuMode toolMode;
        boolean drawingMode;
        boolean pointerMode;
        boolean eraserMode;
        boolean pagingHidden;
        boolean drawingToolEnabled;
        boolean pagingIndicatorHidden;
        boolean penToolDisabled;
        boolean writeToolSetVisible;
        boolean prevEnabled;

        // 0x7fff covers the slot bits, both variables and full invalidation; when none are set,
        // every value falls back to its default in the else branch. Each inner mask ORs 0x4000 and
        // 0x1000 with the slot bits it reads. For example, 0x5002 reruns on invalidation, on a new
        // view model, or on a change in slot 1.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            if ((dirtyFlags & 0x5002L) != 0L) {
                LiveData<Boolean> pagingVisibility = (drawingMenuViewModel != null) ? drawingMenuViewModel.getLockState() : null;
                updateLiveDataRegistration(1, pagingVisibility);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value yields pagingHidden = true: null becomes false, and the negation makes it
                // true.
                pagingHidden = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(pagingVisibility != null ? pagingVisibility.getValue() : null));
            } else {
                pagingHidden = false;
            }
            if ((dirtyFlags & 0x5004L) != 0L) {
                LiveData<Boolean> visibilityWriteToolSet = (drawingMenuViewModel != null) ? drawingMenuViewModel.getCursorEnabled() : null;
                updateLiveDataRegistration(2, visibilityWriteToolSet);
                writeToolSetVisible = ViewDataBinding.safeUnbox(visibilityWriteToolSet != null ? visibilityWriteToolSet.getValue() : null);
            } else {
                writeToolSetVisible = false;
            }
            // Mask 0x5088 joins slots 3 and 7 because writeToolSet's translation needs both values
            // together; the two visibility updates further down each use a narrower mask.
            if ((dirtyFlags & 0x5088L) != 0L) {
                LiveData<Boolean> isPrevEnabled = (drawingMenuViewModel != null) ? drawingMenuViewModel.getMicOn() : null;
                LiveData<Boolean> isNextEnabled = (drawingMenuViewModel != null) ? drawingMenuViewModel.getDocumentShared() : null;
                updateLiveDataRegistration(3, isPrevEnabled);
                updateLiveDataRegistration(7, isNextEnabled);
                Boolean prevEnabledValue = isPrevEnabled != null ? isPrevEnabled.getValue() : null;
                Boolean nextEnabledValue = isNextEnabled != null ? isNextEnabled.getValue() : null;
                prevEnabled = ViewDataBinding.safeUnbox(prevEnabledValue);
                nextEnabled = ViewDataBinding.safeUnbox(nextEnabledValue);
            } else {
                prevEnabled = false;
                nextEnabled = false;
            }
            if ((dirtyFlags & 0x7010L) != 0L) {
                LiveData<DrawingMenuViewModel.MenuMode> toolModeData = (drawingMenuViewModel != null) ? drawingMenuViewModel.getMenuMode() : null;
                updateLiveDataRegistration(4, toolModeData);
                toolMode = toolModeData != null ? toolModeData.getValue() : null;
                // The mode comparisons run only for the view-model, invalidation or mode bits.
                // When only the menu changed (0x2000), toolMode is still fetched for the icon, but
                // the four flags stay false and the views that use them are left untouched.
                long toolModeFlags = dirtyFlags & 0x5010L;
                if (toolModeFlags != 0L) {
                    // At most one of the four flags is true, and a null MenuMode leaves all four
                    // false. For example, EraserMode gives eraserMode true and the other three
                    // false.
                    pointerMode = toolMode == DrawingMenuViewModel.MenuMode.PointerMode;
                    eraserMode = toolMode == DrawingMenuViewModel.MenuMode.EraserMode;
                    drawingMode = toolMode == DrawingMenuViewModel.MenuMode.DrawingMode;
                    cursorMode = toolMode == DrawingMenuViewModel.MenuMode.CursorMode;
                    if (toolModeFlags != 0L) {
                        dirtyFlags |= drawingMode ? 0x400000L : 0x200000L;
                    }
                } else {
                    cursorMode = false;
                    eraserMode = false;
                    drawingMode = false;
                    pointerMode = false;
                }
            } else {
                toolMode = null;
                cursorMode = false;
                eraserMode = false;
                drawingMode = false;
                pointerMode = false;
            }
            if ((dirtyFlags & 0x5020L) != 0L) {
                LiveData<Boolean> isQCmdVisibility = (drawingMenuViewModel != null) ? drawingMenuViewModel.getDrawingPanel() : null;
                updateLiveDataRegistration(5, isQCmdVisibility);
                qCmdVisible = ViewDataBinding.safeUnbox(isQCmdVisibility != null ? isQCmdVisibility.getValue() : null);
                // qCmdLayout and defaultLayout always receive opposite values, so exactly one of
                // the two is passed true.
                qCmdHidden = ViewDataBinding.safeUnbox(!qCmdVisible);
            } else {
                qCmdVisible = false;
                qCmdHidden = false;
            }
            if ((dirtyFlags & 0x5100L) != 0L) {
                LiveData<Boolean> drawingToolEnabledData = (drawingMenuViewModel != null) ? drawingMenuViewModel.getPreviewVisible() : null;
                updateLiveDataRegistration(8, drawingToolEnabledData);
                drawingToolEnabled = ViewDataBinding.safeUnbox(drawingToolEnabledData != null ? drawingToolEnabledData.getValue() : null);
            } else {
                drawingToolEnabled = false;
            }
            if ((dirtyFlags & 0x5200L) != 0L) {
                LiveData<Boolean> isPenToolEnabled = (drawingMenuViewModel != null) ? drawingMenuViewModel.getMicOn() : null;
                updateLiveDataRegistration(9, isPenToolEnabled);
                // Inverted: a getMicOn value of true gives penToolDisabled false, and a null value
                // gives true.
                penToolDisabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isPenToolEnabled != null ? isPenToolEnabled.getValue() : null));
            } else {
                penToolDisabled = false;
            }
            // Bit 0x1 is included so that a change in getPreviewEnabled also reaches this block,
            // which decides whether the qCmd indicator may show.
            long qCmdEnabledFlags = dirtyFlags & 0x5401L;
            if (qCmdEnabledFlags != 0L) {
                LiveData<Boolean> isQCmdEnabled = (drawingMenuViewModel != null) ? drawingMenuViewModel.getPreviewControlShown() : null;
                updateLiveDataRegistration(10, isQCmdEnabled);
                qCmdEnabled = ViewDataBinding.safeUnbox(isQCmdEnabled != null ? isQCmdEnabled.getValue() : null);
                if (qCmdEnabledFlags != 0L) {
                    // Sets 0x10000 only on the local copy, telling the indicator step below to
                    // read getPreviewEnabled; the bit never reaches mDirtyFlags.
                    if (qCmdEnabled) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                qCmdEnabled = false;
            }
            // Slot 6 (0x40) is included so that a change in getNoticeShown reruns the indicator
            // decision, which also depends on this lock state.
            long pagingVisibilityFlags = dirtyFlags & 0x5840L;
            if (pagingVisibilityFlags != 0L) {
                LiveData<Boolean> pagingVisibility = (drawingMenuViewModel != null) ? drawingMenuViewModel.getLockState() : null;
                updateLiveDataRegistration(11, pagingVisibility);
                pagingIndicatorHidden = !ViewDataBinding.safeUnbox(pagingVisibility != null ? pagingVisibility.getValue() : null);
                if (pagingVisibilityFlags != 0L) {
                    // 0x100000 tells the drawing-tool indicator step below to read getNoticeShown.
                    // It is set only when the lock state is false or unset.
                    if (pagingIndicatorHidden) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                pagingIndicatorHidden = false;
            }
        } else {
            toolMode = null;
            qCmdEnabled = false;
            penToolDisabled = false;
            cursorMode = false;
            drawingToolEnabled = false;
            pagingIndicatorHidden = false;
            drawingMode = false;
            nextEnabled = false;
            pagingHidden = false;
            pointerMode = false;
            eraserMode = false;
            qCmdHidden = false;
            qCmdVisible = false;
            prevEnabled = false;
            writeToolSetVisible = false;
        }

        int toolIcon;
        // A null DrawingMenu leaves toolIcon at 0, and that 0 is still passed to setImageResource
        // at the end of the pass.
        if ((dirtyFlags & 0x7010L) != 0L && drawingMenu != null) {
            toolIcon = drawingMenu.getToolIcon(toolMode);
        } else {
            toolIcon = 0;
        }
        boolean qCmdIndicatorVisible;
        // Slot 0 is registered only on this path, that is, when getPreviewControlShown is true in
        // this pass. The indicator is visible when getPreviewEnabled is false or null. For
        // example, shown = true and enabled = false gives visible = !false = true.
        if ((dirtyFlags & 0x10000L) != 0L) {
            LiveData<Boolean> isQCmdActive = (drawingMenuViewModel != null) ? drawingMenuViewModel.getPreviewEnabled() : null;
            updateLiveDataRegistration(0, isQCmdActive);
            qCmdIndicatorVisible = !ViewDataBinding.safeUnbox(isQCmdActive != null ? isQCmdActive.getValue() : null);
        } else {
            qCmdIndicatorVisible = false;
        }
        boolean toolOptionEnabled = true;
        boolean drawingToolIndicatorVisible;
        // This indicator is visible only when the lock state is false and getNoticeShown is false
        // or null. For example, lock = false and notice = true gives !true = false, so it stays
        // hidden.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<Boolean> isDrawingToolActive = (drawingMenuViewModel != null) ? drawingMenuViewModel.getNoticeShown() : null;
            updateLiveDataRegistration(6, isDrawingToolActive);
            drawingToolIndicatorVisible = !ViewDataBinding.safeUnbox(isDrawingToolActive != null ? isDrawingToolActive.getValue() : null);
        } else {
            drawingToolIndicatorVisible = false;
        }
        long toolModeFlags = dirtyFlags & 0x5010L;
        float toolOptionAlpha;
        if (toolModeFlags != 0L) {
            // the tool option is usable in drawing and pointer mode only
            if (!drawingMode) {
                toolOptionEnabled = pointerMode;
            }
            if (toolModeFlags != 0L) {
                dirtyFlags |= toolOptionEnabled ? 0x40000L : 0x20000L;
            }
            // Example: EraserMode leaves toolOptionEnabled false and gives alpha 0.3, while
            // PointerMode gives true and alpha 0.8.
            toolOptionAlpha = toolOptionEnabled ? 0.8F : 0.3F;
        } else {
            // These defaults are never written to the views, because the update guarded by 0x5010
            // below is skipped as well.
            toolOptionEnabled = false;
            toolOptionAlpha = 0.0F;
        }
        long qCmdIndicatorFlags = dirtyFlags & 0x5401L;
        // Forces the indicator off when this pass had no qCmd bits or getPreviewControlShown is
        // false, overriding any value read above.
        if (qCmdIndicatorFlags == 0L || !qCmdEnabled) {
            qCmdIndicatorVisible = false;
        }
        long drawingToolIndicatorFlags = dirtyFlags & 0x5840L;
        // In the same way, the drawing-tool indicator stays off unless this pass read the lock
        // state and found it false or unset.
        if (drawingToolIndicatorFlags == 0L || !pagingIndicatorHidden) {
            drawingToolIndicatorVisible = false;
        }
        // Listeners are attached only on full invalidation, which the constructor triggers, so
        // each button gets its callback in the first pass. Color buttons 1 to 7 take ids 13 to 19
        // in order.
        if ((dirtyFlags & 0x4000L) != 0L) {
            this.toolOptionButton.setOnClickListener(mCallback7);
            this.colorButton1.setOnClickListener(mCallback13);
            this.colorButton2.setOnClickListener(mCallback14);
            this.colorButton3.setOnClickListener(mCallback15);
            this.colorButton4.setOnClickListener(mCallback16);
            this.colorButton5.setOnClickListener(mCallback17);
            this.colorButton6.setOnClickListener(mCallback18);
            this.colorButton7.setOnClickListener(mCallback19);
            this.qCmdButton.setOnClickListener(mCallback3);
            this.drawingToolButton.setOnClickListener(mCallback2);
            this.nextButton.setOnClickListener(mCallback11);
            this.optionsButton.setOnClickListener(mCallback9);
            this.eraserButton.setOnClickListener(mCallback8);
            this.drawingButton.setOnClickListener(mCallback6);
            this.cursorButton.setOnClickListener(mCallback4);
            this.collapseButton.setOnClickListener(mCallback12);
            this.expandButton.setOnClickListener(mCallback1);
            this.pointerButton.setOnClickListener(mCallback5);
            this.prevButton.setOnClickListener(mCallback10);
        }
        // Guarded by 0x5010 rather than 0x7010, matching the block where the four mode flags and
        // toolOptionEnabled were computed.
        if ((dirtyFlags & 0x5010L) != 0L) {
            BindingAdapters.setEnable(this.toolOptionButton, toolOptionEnabled);
            BindingAdapters.setSelectedState(this.eraserButton, eraserMode);
            BindingAdapters.setSelectedState(this.drawingButton, drawingMode);
            BindingAdapters.setSelectedState(this.cursorButton, cursorMode);
            BindingAdapters.setSelectedState(this.pointerButton, pointerMode);
            // View.setAlpha exists only from API level 11, so builds for older levels skip the
            // alpha change.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.toolOptionIcon.setAlpha(toolOptionAlpha);
            }
        }
        if ((dirtyFlags & 0x5200L) != 0L) {
            BindingAdapters.setSelectedState(this.qCmdButton, penToolDisabled);
        }
        // Uses 0x5400 rather than qCmdEnabledFlags, so a change in slot 0 alone does not touch
        // qCmdButton's visibility.
        if ((dirtyFlags & 0x5400L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdButton, qCmdEnabled);
        }
        if ((dirtyFlags & 0x5100L) != 0L) {
            BindingAdapters.setSelectedState(this.drawingToolButton, drawingToolEnabled);
        }
        if ((dirtyFlags & 0x5002L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.drawingToolButton, pagingHidden);
        }
        if ((dirtyFlags & 0x5080L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.nextButton, nextEnabled);
        }
        if ((dirtyFlags & 0x5004L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.writeToolSet, writeToolSetVisible);
        }
        // Reruns when either slot 3 or slot 7 changes, and always passes both current values
        // together.
        if ((dirtyFlags & 0x5088L) != 0L) {
            BindingAdapters.setTranslationByState(this.writeToolSet, nextEnabled, prevEnabled);
        }
        if ((dirtyFlags & 0x7010L) != 0L) {
            // Runs when either the menu or the mode changes, so the icon reflects the latest
            // pairing of DrawingMenu and MenuMode.
            this.currentToolIcon.setImageResource(toolIcon);
        }
        if ((dirtyFlags & 0x5020L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdLayout, qCmdVisible);
            BindingAdapters.setVisibilityByBoolean(this.defaultLayout, qCmdHidden);
        }
        // Both indicators reuse masks computed before the branch bits were added, so each one is
        // written exactly when its visibility was recomputed.
        if (qCmdIndicatorFlags != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.qCmdIndicator, qCmdIndicatorVisible);
        }
        if (drawingToolIndicatorFlags != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.drawingToolIndicator, drawingToolIndicatorVisible);
        }
        // prevButton's visibility follows slot 3 alone, the getMicOn value.
        if ((dirtyFlags & 0x5008L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.prevButton, prevEnabled);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is the id each ClickCallback was created with. Each case copies
        // drawingMenuViewModel into a local, checks it for null and calls one method, so a click
        // while no view model is set does nothing.
        switch(sourceId) {
            // Ids 13 to 19 come from colorButton1 to colorButton7 and pass R.id.color_1 to
            // R.id.color_7 in the same order.
            case 13: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull14 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel14 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull14 = (drawingMenuViewModel14) != (null);
                if (drawingMenuViewModelJavaLangObjectNull14) {

                    drawingMenuViewModel14.onColorSelected(R.id.color_1);
                }
                break;
            }
            // Id 9 comes from optionsButton.
            case 9: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull10 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel10 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull10 = (drawingMenuViewModel10) != (null);
                if (drawingMenuViewModelJavaLangObjectNull10) {

                    drawingMenuViewModel10.onClearAll();
                }
                break;
            }
            // Id 3 comes from qCmdButton.
            case 3: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel3 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull3 = false;

                drawingMenuViewModelJavaLangObjectNull3 = (drawingMenuViewModel3) != (null);
                if (drawingMenuViewModelJavaLangObjectNull3) {

                    drawingMenuViewModel3.toggleMic();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull15 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel15 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull15 = (drawingMenuViewModel15) != (null);
                if (drawingMenuViewModelJavaLangObjectNull15) {

                    drawingMenuViewModel15.onColorSelected(R.id.color_3);
                }
                break;
            }
            // Id 11 comes from nextButton.
            case 11: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull11 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel11 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull11 = (drawingMenuViewModel11) != (null);
                if (drawingMenuViewModelJavaLangObjectNull11) {

                    drawingMenuViewModel11.checkPreviewControl();
                }
                break;
            }
            // Id 5 comes from pointerButton.
            case 5: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel5 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull5 = false;

                drawingMenuViewModelJavaLangObjectNull5 = (drawingMenuViewModel5) != (null);
                if (drawingMenuViewModelJavaLangObjectNull5) {

                    drawingMenuViewModel5.onPointerClick();
                }
                break;
            }
            // Id 2 comes from drawingToolButton.
            case 2: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull2 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel2 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull2 = (drawingMenuViewModel2) != (null);
                if (drawingMenuViewModelJavaLangObjectNull2) {

                    drawingMenuViewModel2.togglePreviewControl();
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull19 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel19 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull19 = (drawingMenuViewModel19) != (null);
                if (drawingMenuViewModelJavaLangObjectNull19) {

                    drawingMenuViewModel19.onColorSelected(R.id.color_7);
                }
                break;
            }
            // Id 6 comes from drawingButton.
            case 6: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel6 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull6 = false;

                drawingMenuViewModelJavaLangObjectNull6 = (drawingMenuViewModel6) != (null);
                if (drawingMenuViewModelJavaLangObjectNull6) {

                    drawingMenuViewModel6.onDrawingModeClick();
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull17 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel17 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull17 = (drawingMenuViewModel17) != (null);
                if (drawingMenuViewModelJavaLangObjectNull17) {

                    drawingMenuViewModel17.onColorSelected(R.id.color_5);
                }
                break;
            }
            // Id 12 comes from collapseButton.
            case 12: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull12 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel12 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull12 = (drawingMenuViewModel12) != (null);
                if (drawingMenuViewModelJavaLangObjectNull12) {

                    drawingMenuViewModel12.onHideDrawing();
                }
                break;
            }
            // Id 4 comes from cursorButton.
            case 4: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel4 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull4 = false;

                drawingMenuViewModelJavaLangObjectNull4 = (drawingMenuViewModel4) != (null);
                if (drawingMenuViewModelJavaLangObjectNull4) {

                    drawingMenuViewModel4.selectCursorMode();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull14 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel14 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull14 = (drawingMenuViewModel14) != (null);
                if (drawingMenuViewModelJavaLangObjectNull14) {

                    drawingMenuViewModel14.onColorSelected(R.id.color_2);
                }
                break;
            }
            // Id 7 comes from toolOptionButton.
            case 7: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel7 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull7 = false;

                drawingMenuViewModelJavaLangObjectNull7 = (drawingMenuViewModel7) != (null);
                if (drawingMenuViewModelJavaLangObjectNull7) {

                    drawingMenuViewModel7.togglePanel();
                }
                break;
            }
            // Id 10 comes from prevButton.
            case 10: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull10 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel10 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull10 = (drawingMenuViewModel10) != (null);
                if (drawingMenuViewModelJavaLangObjectNull10) {

                    drawingMenuViewModel10.checkPreviewNotice();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull16 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel16 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull16 = (drawingMenuViewModel16) != (null);
                if (drawingMenuViewModelJavaLangObjectNull16) {

                    drawingMenuViewModel16.onColorSelected(R.id.color_4);
                }
                break;
            }
            // Id 1 comes from expandButton.
            case 1: {
                // localize variables for thread safety
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel1 = drawingMenuViewModel;
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull1 = false;

                drawingMenuViewModelJavaLangObjectNull1 = (drawingMenuViewModel1) != (null);
                if (drawingMenuViewModelJavaLangObjectNull1) {

                    drawingMenuViewModel1.onDrawingToolClicked();
                }
                break;
            }
            // Id 8 comes from eraserButton.
            case 8: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull8 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel8 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull8 = (drawingMenuViewModel8) != (null);
                if (drawingMenuViewModelJavaLangObjectNull8) {

                    drawingMenuViewModel8.onEraserClick();
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // drawingMenuViewModel != null
                boolean drawingMenuViewModelJavaLangObjectNull18 = false;
                // drawingMenuViewModel
                DrawingMenuViewModel drawingMenuViewModel18 = drawingMenuViewModel;

                drawingMenuViewModelJavaLangObjectNull18 = (drawingMenuViewModel18) != (null);
                if (drawingMenuViewModelJavaLangObjectNull18) {

                    drawingMenuViewModel18.onColorSelected(R.id.color_6);
                }
                break;
            }
            // Ids outside 1 to 19 are ignored.
            default:
                break;
        }
    }
}
