/*
 * Binds the emoji pop-up layout to its fragment. The constructor pulls twelve views out of the
 * inflated tree, tags the ten emoji buttons and calls invalidateAll. setFragment marks a dirty bit
 * and asks for a rebind. executeBindings then clears the bits and points every button's click
 * listener at the current fragment. The dirty bits are read and written only under the binding's
 * own lock, so a setter and a binding pass never lose each other's changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;

/**
 * Binding of R.layout.fragment_emoji_pop_up, in the shape the data-binding compiler gives: the
 * layout's variable {@code fragment} receives the clicks, each emoji button with its tag "1" to
 * "10" (android:onClick="@{fragment::onEmojiClicked}") and the close button
 * (android:onClick="@{fragment::onCloseClicked}").
 */
public class FragmentEmojiPopUpBinding extends ViewDataBinding {
    /**
     * Both are null: the layout includes no other layouts and has no views bound only by id, so
     * mapBindings finds all twelve views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageButton emojiButton1;

    @NonNull
    public final ImageButton emojiButton2;

    @NonNull
    public final ImageButton emojiButton3;

    @NonNull
    public final ImageButton emojiButton4;

    @NonNull
    public final ImageButton emojiButton5;

    @NonNull
    public final ImageButton emojiButton6;

    @NonNull
    public final ImageButton emojiButton7;

    @NonNull
    public final ImageButton emojiButton8;

    @NonNull
    public final ImageButton emojiButton9;

    @NonNull
    public final ImageButton emojiButton10;

    @NonNull
    public final ImageButton closeButton;

    /**
     * The root LinearLayout, at index 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected EmojiPopUpFragment mFragment;

    /**
     * Bit value 1 means the fragment changed and bit value 2 means a full invalidate. The field
     * starts at -1, with every bit set, and the constructor's invalidateAll then leaves only 2.
     */
    private long mDirtyFlags = -1;

    public FragmentEmojiPopUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root, the ten emoji buttons and the close button, at indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentEmojiPopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each mapped view's binding tag is cleared here. Each emoji button instead gets its
        // number, 1 to 10, so one shared click handler can tell the buttons apart by the clicked
        // view's tag.
        this.mboundView0.setTag(null);
        this.emojiButton1 = (ImageButton) bindings[1];
        this.emojiButton1.setTag("1");
        this.emojiButton2 = (ImageButton) bindings[2];
        this.emojiButton2.setTag("2");
        this.emojiButton3 = (ImageButton) bindings[3];
        this.emojiButton3.setTag("3");
        this.emojiButton4 = (ImageButton) bindings[4];
        this.emojiButton4.setTag("4");
        this.emojiButton5 = (ImageButton) bindings[5];
        this.emojiButton5.setTag("5");
        this.emojiButton6 = (ImageButton) bindings[6];
        this.emojiButton6.setTag("6");
        this.emojiButton7 = (ImageButton) bindings[7];
        this.emojiButton7.setTag("7");
        this.emojiButton8 = (ImageButton) bindings[8];
        this.emojiButton8.setTag("8");
        this.emojiButton9 = (ImageButton) bindings[9];
        this.emojiButton9.setTag("9");
        this.emojiButton10 = (ImageButton) bindings[10];
        this.emojiButton10.setTag("10");
        this.closeButton = (ImageButton) bindings[11];
        this.closeButton.setTag(null);
        // setRootTag links the root view to this binding, so bind on that view returns this
        // instance. invalidateAll then schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so only bit 2 remains; that bit still matches the 3L
            // mask in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not compared. Null or an EmojiPopUpFragment under any id becomes the
        // fragment; any other object returns false and changes nothing.
        if (variable == null || variable instanceof EmojiPopUpFragment) {
            setFragment((EmojiPopUpFragment) variable);
            return true;
        }
        return false;
    }

    public void setFragment(@Nullable EmojiPopUpFragment fragment) {
        // The field is set before the lock is taken, and executeBindings reads it after clearing
        // the flags, so a pass sees this fragment or a later one. For example, right after
        // construction the flags are 2, and setFragment makes them 2|1 = 3.
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public EmojiPopUpFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs after this
            // point keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final EmojiPopUpFragment fragment = mFragment;
        // 3L covers both bits; if either is set, all eleven listeners are replaced together.
        if ((dirtyFlags & 3L) != 0) {
            // All ten emoji buttons share one listener object. With a null fragment the listeners
            // are removed, so taps call nothing.
            View.OnClickListener listener = fragment == null ? null : fragment::onEmojiClicked;
            this.emojiButton1.setOnClickListener(listener);
            this.emojiButton2.setOnClickListener(listener);
            this.emojiButton3.setOnClickListener(listener);
            this.emojiButton4.setOnClickListener(listener);
            this.emojiButton5.setOnClickListener(listener);
            this.emojiButton6.setOnClickListener(listener);
            this.emojiButton7.setOnClickListener(listener);
            this.emojiButton8.setOnClickListener(listener);
            this.emojiButton9.setOnClickListener(listener);
            this.emojiButton10.setOnClickListener(listener);
            this.closeButton.setOnClickListener(fragment == null ? null : fragment::onCloseClicked);
        }
    }

    @NonNull
    public static FragmentEmojiPopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil chooses the binding class for R.layout.fragment_emoji_pop_up, and the
        // result is returned as this type.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_emoji_pop_up, root, attachToRoot);
    }

    @NonNull
    public static FragmentEmojiPopUpBinding bind(@NonNull View view) {
        // If the view already has a binding, that binding is returned; otherwise a new one is
        // made. The view must be the root of this layout.
        return DataBindingUtil.bind(view);
    }
}
