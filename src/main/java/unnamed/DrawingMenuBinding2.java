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
 * Binds DrawingMenuViewModel LiveData to the drawing menu views. Every button click is routed
 * through a ClickCallback carrying a numeric id to onClick, which forwards it to the view model.
 */
public class DrawingMenuBinding2 extends DrawingMenuBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed LiveData (0x1..0x800), 0x1000 for the view model, 0x4000 for a full rebind.
    private long mDirtyFlags;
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
        sIncludes = null;
        // These views get no binding expressions but still need ids. Their values are their slots
        // in the array built by mapBindings, so 26 and 27 must match the casts passed to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawing_menu_current_mode, 26);
        sViewsWithIds.put(R.id.tooltip_anchor, 27);
    }

    public DrawingMenuBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout maps 28 views. Slots 0 through 27 are read by the private constructor, so the
        // count and the indexes change together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private DrawingMenuBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The 12 is the number of observed LiveData fields. It must cover registration ids 0
        // through 11 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 12, (FrameLayout) objs[10], (View) objs[17], (View) objs[18], (View) objs[19], (View) objs[20], (View) objs[21], (View) objs[22], (View) objs[23], (ImageButton) objs[6], (ImageButton) objs[5], (ImageButton) objs[15], (ImageButton) objs[13], (View) objs[11], (ImageButton) objs[12], (ImageButton) objs[9],   (LinearLayout) objs[16],  (ImageButton) objs[7],  (ImageButton) objs[4], (ImageButton) objs[26], (LinearLayout) objs[3], (ImageButton) objs[2], (ConstraintLayout) objs[0], (LinearLayout) objs[1], (ImageButton) objs[8], (FrameLayout) objs[25], (FrameLayout) objs[24], (ImageButton) objs[14], (View) objs[27]);
        // Everything is marked dirty for now. invalidateAll at the end of the constructor replaces
        // this with the full-rebind bit alone.
        this.mDirtyFlags = -1L;
        // The layout tags only let mapBindings find bound views. They are cleared once the views
        // are held in fields.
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
        this.setRootTag(root);
        // Each callback's id is the case number in onClick, so the ids 1 to 19 must stay unique.
        // Which field goes to which view is decided by the listener assignments in
        // executeBindings.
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
        // Schedules the first bind. 0x4000 is part of every mask, so that pass computes every
        // value and attaches every listener.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that writers use, so a change set on another
            // thread is seen here.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. Every mask includes 0x4000, so the lost bits are
            // recomputed anyway.
            this.mDirtyFlags = 16384L;
        }
        // The rebind is requested outside the lock. executeBindings takes the lock itself to
        // snapshot the flags.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean returnValue = true;
        // 22 selects the view model and 7 the drawing menu. Any other id returns false, telling
        // the caller this layout has no such variable.
        if (22 == variableId) {
            this.setDrawingMenuViewModel((DrawingMenuViewModel)variable);
        } else if (7 == variableId) {
            this.setDrawingMenu((DrawingMenu)variable);
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    public void setDrawingMenu(@Nullable DrawingMenu drawingMenu) {
        this.drawingMenu = drawingMenu;
    }

    @Override
    public void setDrawingMenuViewModel(@Nullable DrawingMenuViewModel drawingMenuViewModel) {
        this.drawingMenuViewModel = drawingMenuViewModel;
        synchronized (this) {
            // With 0x1000 set, every branch in executeBindings passes its mask, re-reads its
            // LiveData from the new model and moves the registration to it.
            this.mDirtyFlags |= 4096L;
        }
        // The view model is set, marked dirty and announced before the rebind is requested, so the
        // pass sees the new model.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A null view model turns every click into a no-op, since each case checks it first. Cases
        // 13 to 19 select colors by resource id, from color_1 at 13 up to color_7 at 19.
        switch (sourceId) {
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
            case 12: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.checkPreviewControl();
                }
                break;
            }
            case 11: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.checkPreviewNotice();
                }
                break;
            }
            case 10: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClearAll();
                }
                break;
            }
            case 9: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onEraserClick();
                }
                break;
            }
            case 8: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.togglePanel();
                }
                break;
            }
            case 7: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDrawingModeClick();
                }
                break;
            }
            case 6: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onPointerClick();
                }
                break;
            }
            case 5: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.selectCursorMode();
                }
                break;
            }
            case 4: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleMic();
                }
                break;
            }
            case 3: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.togglePreviewControl();
                }
                break;
            }
            case 2: {
                DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Callbacks 1 and 2 share one handler and differ only in the flag passed.
                    viewModel.onHideDrawing();
                }
                break;
            }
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

    @Override
    protected boolean onFieldChange(int n, Object o, int n2) {
        boolean returnValue = false;
        // n is the registration id given to updateLiveDataRegistration. A true result asks for a
        // rebind, and an unknown id returns false.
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

    private boolean onChangeModelField0(LiveData<Boolean> liveData, int n) {
        boolean returnValue = true;
        // Only field id 0, a change of the whole value, marks dirty. Any other field id is
        // reported as not handled.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }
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
     * This is the only observed field holding a MenuMode rather than a Boolean. It feeds the four
     * mode flags and the menu alpha.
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

    @Override
    protected void executeBindings() {
        long n;
        boolean b;
        boolean b2;
        boolean b3;
        boolean b4;
        boolean b5;
        boolean b6;
        boolean b7;
        boolean b8;
        boolean b9;
        boolean b10;
        boolean b11;
        boolean b12;
        boolean b13;
        boolean b14;
        boolean b15;
        boolean b16;
        boolean b17;
        // This default is never applied. The color panel's alpha is only set inside the 0x5010
        // branch, which always assigns alpha.
        float alpha = (float) 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock. A change arriving during
            // the pass sets fresh bits and triggers another pass instead of being lost. For
            // example, a change to registration 1 alone gives n = 0x2, so only the 0x5002 branch
            // runs and only the eraser button's visibility is updated.
            n = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DrawingMenuViewModel viewModel = this.drawingMenuViewModel;
        // 0x5FFF covers every bit that can be stored: 0x1 to 0x800 for the LiveData, 0x1000 for
        // the view model and 0x4000 for a full rebind.
        if ((0x5FFF & n) != 0L) {
            if ((n & 0x5002L) != 0L) {
                LiveData<Boolean> model_mIsRemoteConferenceState = viewModel != null ? viewModel.getLockState() : null;
                this.updateLiveDataRegistration(1, model_mIsRemoteConferenceState);
                // safeUnbox turns a null value into false. With no view model, b2 therefore
                // becomes true, and the eraser button's visibility is set from true.
                boolean model_mIsRemoteConferenceState_value = ViewDataBinding.safeUnbox(model_mIsRemoteConferenceState != null ? model_mIsRemoteConferenceState.getValue() : null);
                b2 = ViewDataBinding.safeUnbox(!model_mIsRemoteConferenceState_value);
            } else {
                b2 = false;
            }

            if ((n & 0x5004L) != 0L) {
                LiveData<Boolean> model_mCanDrawingRemoteConference = viewModel != null ? viewModel.getCursorEnabled() : null;
                this.updateLiveDataRegistration(2, model_mCanDrawingRemoteConference);
                b3 = ViewDataBinding.safeUnbox(model_mCanDrawingRemoteConference != null ? model_mCanDrawingRemoteConference.getValue() : null);
            } else {
                b3 = false;
            }

            if ((n & 0x5008L) != 0L) {
                LiveData<Boolean> model_mCanRemoteMobileDrawing = viewModel != null ? viewModel.getMicOn() : null;
                this.updateLiveDataRegistration(3, model_mCanRemoteMobileDrawing);
                b4 = ViewDataBinding.safeUnbox(model_mCanRemoteMobileDrawing != null ? model_mCanRemoteMobileDrawing.getValue() : null);
            } else {
                b4 = false;
            }

            if ((n & 0x5010L) != 0L) {
                LiveData<DrawingMenuViewModel.MenuMode> model_mBottomMenuMode = viewModel != null ? viewModel.getMenuMode() : null;
                this.updateLiveDataRegistration(4, model_mBottomMenuMode);
                DrawingMenuViewModel.MenuMode model_mBottomMenuMode_value = (model_mBottomMenuMode != null) ? model_mBottomMenuMode.getValue() : null;
                // A null MenuMode leaves all four mode flags false.
                b5 = model_mBottomMenuMode_value == DrawingMenuViewModel.MenuMode.PointerMode ? true : false;
                b6 = model_mBottomMenuMode_value == DrawingMenuViewModel.MenuMode.EraserMode ? true : false;
                b = model_mBottomMenuMode_value == DrawingMenuViewModel.MenuMode.DrawingMode ? true : false;
                b7 = model_mBottomMenuMode_value == DrawingMenuViewModel.MenuMode.CursorMode ? true : false;
                // Bits 0x200000 and above exist only in the local copy of the flags. They record
                // which branch a value took and are never written back.
                if ((n & 0x5010L) != 0L) {
                    if (b) {
                        n |= 0x400000L;
                    } else {
                        n |= 0x200000L;
                    }
                }
            } else {
                b5 = false;
                b6 = false;
                b = false;
                b7 = false;
            }

            if ((n & 0x5020L) != 0L) {
                LiveData<Boolean> model_mIsShapeMode = viewModel != null ? viewModel.getDrawingPanel() : null;
                this.updateLiveDataRegistration(5, model_mIsShapeMode);
                boolean model_mIsShapeMode_value = ViewDataBinding.safeUnbox(model_mIsShapeMode != null ? model_mIsShapeMode.getValue() : null);
                b8 = model_mIsShapeMode_value;
                // b8 and b9 are always opposite, so the arrow button and the state text get
                // opposite booleans.
                b9 = ViewDataBinding.safeUnbox(!model_mIsShapeMode_value);
            } else {
                b8 = false;
                b9 = false;
            }

            if ((n & 0x5080L) != 0L) {
                LiveData<Boolean> model_mIsPenAvailable = viewModel != null ? viewModel.getDocumentShared() : null;
                this.updateLiveDataRegistration(7, model_mIsPenAvailable);
                b10 = ViewDataBinding.safeUnbox(model_mIsPenAvailable != null ? model_mIsPenAvailable.getValue() : null);
            } else {
                b10 = false;
            }

            if ((n & 0x5100L) != 0L) {
                LiveData<Boolean> model_mIsSaveAvailable = viewModel != null ? viewModel.getPreviewVisible() : null;
                this.updateLiveDataRegistration(8, model_mIsSaveAvailable);
                b11 = ViewDataBinding.safeUnbox(model_mIsSaveAvailable != null ? model_mIsSaveAvailable.getValue() : null);
            } else {
                b11 = false;
            }

            if ((n & 0x5200L) != 0L) {
                LiveData<Boolean> model_mCanCursorMode = viewModel != null ? viewModel.getMicOn() : null;
                this.updateLiveDataRegistration(9, model_mCanCursorMode);
                boolean model_mCanCursorMode_value = ViewDataBinding.safeUnbox(model_mCanCursorMode != null ? model_mCanCursorMode.getValue() : null);
                // This is true when cursor mode is not allowed. The cursor button's selected state
                // follows this negated value.
                b12 = ViewDataBinding.safeUnbox(!model_mCanCursorMode_value);
            } else {
                b12 = false;
            }

            if ((n & 0x5401L) != 0L) {
                LiveData<Boolean> model_mCanPenCursorToggle = viewModel != null ? viewModel.getPreviewControlShown() : null;
                this.updateLiveDataRegistration(10, model_mCanPenCursorToggle);
                b13 = ViewDataBinding.safeUnbox(model_mCanPenCursorToggle != null ? model_mCanPenCursorToggle.getValue() : null);
                // 0x10000 is set only when the pen-cursor toggle is allowed. It is the only way
                // canPenCursorMode is read and registered below.
                if ((n & 0x5401L) != 0L) {
                    if (b13) {
                        n |= 0x10000L;
                    } else {
                        n |= 0x8000L;
                    }
                }
            } else {
                b13 = false;
            }

            if ((n & 0x5840L) != 0L) {
                // The same LiveData is registered a second time under id 11. The guide-button
                // branch gets its own dirty bit, 0x800, separate from the eraser's 0x2.
                LiveData<Boolean> model_mIsRemoteConferenceState1 = viewModel != null ? viewModel.getLockState() : null;
                this.updateLiveDataRegistration(11, model_mIsRemoteConferenceState1);
                boolean model_mIsRemoteConferenceState1_value = ViewDataBinding.safeUnbox(model_mIsRemoteConferenceState1 != null ?  model_mIsRemoteConferenceState1.getValue() : null);
                b14 = !model_mIsRemoteConferenceState1_value;
                if ((n & 0x5840L) != 0L) {
                    // 0x100000 is set only outside a remote conference. Mouse status is read only
                    // then.
                    if (b14) {
                        n |= 0x100000L;
                    } else {
                        n |= 0x80000L;
                    }
                }
            } else {
                b14 = false;
            }
        } else {
            b = false;
            b2 = false;
            b3 = false;
            b4 = false;
            b5 = false;
            b6 = false;
            b7 = false;
            b8 = false;
            b9 = false;
            b10 = false;
            b11 = false;
            b12 = false;
            b13 = false;
            b14 = false;
        }

        b15 = false;
        // When the toggle is not allowed, this branch is skipped and registration 0 is left as it
        // was. In that case b16 stays false.
        if ((n & 0x10000L) != 0L) {
            LiveData<Boolean> model_mCanPenCursorMode = viewModel != null ? viewModel.getPreviewEnabled() : null;
            this.updateLiveDataRegistration(0, model_mCanPenCursorMode);
            // Example: toggle allowed and canPenCursorMode false gives b16 = true, so the fill
            // button's visibility is set from true.
            b16 = !ViewDataBinding.safeUnbox(model_mCanPenCursorMode != null ? model_mCanPenCursorMode.getValue() : null);
        } else {
            b16 = false;
        }

        if ((n & 0x100000L) != 0L) {
            LiveData<Boolean> model_mIsMouseStatus = viewModel != null ? viewModel.getNoticeShown() : null;
            this.updateLiveDataRegistration(6, model_mIsMouseStatus);
            // The value is negated, so b15 is true when the mouse status is false or null.
            b15 = !ViewDataBinding.safeUnbox(model_mIsMouseStatus != null ? model_mIsMouseStatus.getValue() : null);
        }

        if ((n & 0x5010L) != 0L) {
            // Enabled in drawing or pointer mode
            b17 = b5;
            // b17 is true in PointerMode or DrawingMode and false in the other modes or on null.
            // This gives alpha 0.80 or 0.30 and sets rootLayout's enable state.
            if (b) {
                b17 = true;
            }
            if ((n & 0x5010L) != 0L) {
                if (b17) {
                    n |= 0x40000L;
                } else {
                    n |= 0x20000L;
                }
            }

            if (b17) {
                alpha = 0.80F;
            } else {
                alpha = 0.30F;
            }
        } else {
            b17 = false;
        }

        // The fill button's flag is forced false unless its branch ran and the toggle is allowed.
        // A stale b16 cannot survive a toggle change.
        if ((n & 0x5401L) == 0L || !b13) {
            b16 = false;
        }

        // Inside a remote conference, or when this branch did not run, the guide flag is forced
        // false whatever the mouse status.
        if ((n & 0x5840L) != 0L) {
            if (!b14) {
                b15 = false;
            }
        } else {
            b15 = false;
        }

        // The listeners are final and never change, so they are only attached on a full rebind.
        if ((n & 0x4000L) != 0L) {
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

        if ((n & 0x5010L) != 0L) {
            BindingAdapters2.setEnable(this.toolOptionButton, b17);
            BindingAdapters2.setSelectedState(this.eraserButton, b6);
            BindingAdapters2.setSelectedState(this.drawingButton, b);
            BindingAdapters2.setSelectedState(this.cursorButton, b7);
            BindingAdapters2.setSelectedState(this.pointerButton, b5);
            // View.setAlpha exists from API 11 on. Below that, the color panel keeps its alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.toolOptionIcon.setAlpha(alpha);
            }
        }

        // This branch is gated by the toggle bit 0x400 alone. The fill button below also reacts to
        // 0x1, the canPenCursorMode bit.
        if ((n & 0x5400L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.qCmdButton, b13);
        }

        if ((n & 0x5200L) != 0L) {
            BindingAdapters2.setSelectedState(this.qCmdButton, b12);
        }

        if ((n & 0x5100L) != 0L) {
            BindingAdapters2.setSelectedState(this.drawingToolButton, b11);
        }

        if ((n & 0x5002L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.drawingToolButton, b2);
        }

        if ((n & 0x5080L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.nextButton, b10);
        }

        if ((n & 0x5004L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.writeToolSet, b3);
        }

        if ((n & 0x5020L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.qCmdLayout, b8);
            BindingAdapters2.setVisibilityByBoolean(this.defaultLayout, b9);
        }

        if ((0x5401L & n) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.qCmdIndicator, b16);
        }

        if ((n & 0x5840L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.drawingToolIndicator, b15);
        }

        if ((n & 0x5008L) != 0L) {
            BindingAdapters2.setVisibilityByBoolean(this.prevButton, b4);
        }
    }
}
