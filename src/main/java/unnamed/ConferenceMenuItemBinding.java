package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;

/**
 * Binds one conference menu row. setItem, setMessageCount and setViewModel each store a value, OR
 * a dirty bit (0x1 item, 0x2 layoutMode, 0x4 viewModel) and request a rebind. executeBindings then
 * reads and clears those bits and pushes only the affected values into the icon, title, count and
 * root views. A ClickCallback on the root routes clicks to onClick, which hands the current item
 * to the view model. The view model is read only at click time, so bit 0x4 updates no view.
 */
public class ConferenceMenuItemBinding extends ConferenceMenuItemBindingBase implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Pending-change bits, guarded by synchronized(this); the constructor's invalidateAll replaces
     * the initial -1 with 0x8, the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public ConferenceMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 views; the private constructor reads index 0 as the root
        // RelativeLayout, 1 as the icon, 2 as the title and 3 as the message count view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 lies inside both masks 0x9 and 0xb, so it alone makes
            // executeBindings refresh every view and reattach the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Binding ids 10, 11 and 22 route to the three setters; any other id returns false, and a
        // value of the wrong type throws ClassCastException from the cast.
        if (10 == variableId) {
            setItem((ConferenceMenuItemType) variable);
        } else if (11 == variableId) {
            setMessageCount((ConferenceLayoutMode) variable);
        } else if (22 == variableId) {
            setViewModel((ConferenceMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ConferenceMenuItemType Item) {
        this.item = Item;
        synchronized (this) {
            // OR keeps earlier pending bits, so several setter calls made before the rebind runs
            // are handled in one executeBindings pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setMessageCount(@Nullable ConferenceLayoutMode LayoutMode) {
        this.layoutMode = LayoutMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ConferenceMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View thisView) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ConferenceMenuViewModel viewModel = this.viewModel;
        // item
        ConferenceMenuItemType item = this.item;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Only the view model is null-checked; a null item is passed on as is.
        if (viewModelJavaLangObjectNull) {
            viewModel.onMenuItemClicked(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; a setter called during this pass sets fresh bits
            // and requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item
        ConferenceMenuItemType item = this.item;
        // field layoutMode
        ConferenceLayoutMode layoutMode = this.layoutMode;
        // item.checked
        boolean itemChecked = false;
        // item.enabled
        boolean itemEnabled = false;
        // item.hasMessageCount
        boolean itemHasMessageCount = false;
        // item.titleRes
        int itemTitleRes = 0;
        // item.enabled ? 1.0f : 0.3f
        float itemAlpha = 0f;
        // item.type == MenuItemType.LAYOUT_MODE
        boolean itemTypeEqualsLayoutMode = false;
        // item.icon
        Drawable itemIcon = null;
        // item.layoutModeIcon
        Drawable itemLayoutModeIcon = null;
        // item.messageCount
        int itemMessageCount = 0;

        // 0xb means item, layoutMode or full refresh changed; 0x9 means item or full refresh.
        // Example: only setMessageCount called gives 0x2, so the 0x9 blocks are skipped, title,
        // alpha, count and enabled state are left untouched, and only the icon is recomputed.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    itemChecked = item.isOnOff();
                    itemEnabled = item.isEnable();
                    itemHasMessageCount = item.isListItem();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 0x200 records that the item is a list item, so its message count is fetched
                // below.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (itemHasMessageCount) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Disabled items are drawn at 30% opacity on the icon, count and title.
                itemAlpha = (itemEnabled) ? (1.0f) : (0.3f);
                if (item != null) {
                    itemTitleRes = item.getTitleResId(itemChecked);
                }
            }
            // A null item yields a null type, which is not LAYOUT_MODE, so it takes the 0x10 path
            // and ends with a null icon.
            itemTypeEqualsLayoutMode = (item != null ? item.getType() : null) == ConferenceMenuItemType.MenuItemType.LAYOUT_MODE;
            if ((dirtyFlags & 0xbL) != 0) {
                if (itemTypeEqualsLayoutMode) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // Re-reads the checked state from the item because in a layoutMode-only pass
            // itemChecked was never loaded and is still false.
            boolean checked = item != null ? item.isOnOff() : itemChecked;
            if (item != null) {
                itemIcon = item.getMenuIcon(checked);
            }
        }
        if ((dirtyFlags & 0x20L) != 0 && item != null) {
            itemLayoutModeIcon = item.getScreenModeDrawable(layoutMode);
        }
        if ((dirtyFlags & 0x200L) != 0 && item != null) {
            itemMessageCount = item.getMessageCount();
        }

        // layout mode items show the icon for the current layout mode
        Drawable icon = null;
        if ((dirtyFlags & 0xbL) != 0) {
            icon = itemTypeEqualsLayoutMode ? itemLayoutModeIcon : itemIcon;
        }
        int messageCount = 0;
        // Items that are not list items push 0 to the count view.
        if ((dirtyFlags & 0x9L) != 0 && itemHasMessageCount) {
            messageCount = itemMessageCount;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setSelectedState(this.iconImage, itemChecked);
            BindingAdapters.setCount(this.messageCountView, messageCount);
            BindingAdapters.setTextResource(this.titleText, itemTitleRes);
            BindingAdapters.setEnable(this.rootLayout, itemEnabled);
            // View.setAlpha exists from API 11, so older builds skip the fade.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconImage.setAlpha(itemAlpha);
                this.messageCountView.setAlpha(itemAlpha);
                this.titleText.setAlpha(itemAlpha);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, icon);
        }
        // The listener is a final field, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never request a
        // rebind.
        return false;
    }

    private ConferenceMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (MessageCountView) bindings[3]
            , (TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.messageCountView.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

}
