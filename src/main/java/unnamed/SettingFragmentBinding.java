/*
 * Binds the settings screen layout to a SettingBinding superclass that holds 31 views and no
 * variables or observed fields. Views are found by id through sViewsWithIds, handed to the
 * superclass constructor, and then left to other code. executeBindings has nothing to bind and
 * only clears the dirty flag. The flag exists so hasPendingBindings reports true between
 * invalidateAll and the next binding pass.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView;
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public class SettingFragmentBinding extends SettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to a slot in the bindings array from mapBindings. Slots run
        // from 1 to 30, and slot 0 is the root, which needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_header, 1);
        sViewsWithIds.put(R.id.setting_contents_layout, 2);
        sViewsWithIds.put(R.id.setting_left_margin, 3);
        sViewsWithIds.put(R.id.setting_right_margin, 4);
        sViewsWithIds.put(R.id.setting_login_layout, 5);
        sViewsWithIds.put(R.id.setting_profile_image, 6);
        sViewsWithIds.put(R.id.setting_profile_user_name, 7);
        sViewsWithIds.put(R.id.setting_email_id, 8);
        sViewsWithIds.put(R.id.profile_setting_user_view_arrow, 9);
        sViewsWithIds.put(R.id.setting_login_user_view, 10);
        sViewsWithIds.put(R.id.login_line, 11);
        sViewsWithIds.put(R.id.setting_network_text, 12);
        sViewsWithIds.put(R.id.network_toggle_button, 13);
        sViewsWithIds.put(R.id.setting_noise_text, 14);
        sViewsWithIds.put(R.id.use_noise_canceler, 15);
        sViewsWithIds.put(R.id.setting_camera_enable_text, 16);
        sViewsWithIds.put(R.id.use_camera, 17);
        sViewsWithIds.put(R.id.setting_mic_enable_text, 18);
        sViewsWithIds.put(R.id.use_mic, 19);
        sViewsWithIds.put(R.id.background, 20);
        sViewsWithIds.put(R.id.setting_background, 21);
        sViewsWithIds.put(R.id.setting_background_view, 22);
        sViewsWithIds.put(R.id.setting_background_arrow, 23);
        sViewsWithIds.put(R.id.about_line, 24);
        sViewsWithIds.put(R.id.about, 25);
        sViewsWithIds.put(R.id.setting_about_text, 26);
        sViewsWithIds.put(R.id.logout, 27);
        sViewsWithIds.put(R.id.setting_logout_text, 28);
        sViewsWithIds.put(R.id.setting_bottom_menu_view, 29);
        sViewsWithIds.put(R.id.conference_background_setting_fragment, 30);
    }

    private long mDirtyFlags = -1;

    public SettingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array: the root in slot 0 plus the 30 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private SettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, matching onFieldChange always returning false. The
        // arguments follow the superclass parameter order, not slot order: bindings[25] comes
        // first and bindings[0], the root ConstraintLayout, is eleventh, so a changed slot number
        // must be mirrored here by position.
        super(bindingComponent, root, 0
                , (View) bindings[25]
                , (View) bindings[24]
                , (View) bindings[20]
                , (FrameLayout) bindings[30]
                , (View) bindings[11]
                , (View) bindings[27]
                , (AnimationToggleView) bindings[13]
                , (AppCompatImageView) bindings[9]
                , (NotoSansTextView) bindings[26]
                , (ConstraintLayout) bindings[0]
                , (NotoSansTextView) bindings[21]
                , (ImageView) bindings[23]
                , (View) bindings[22]
                , (BottomMenuView) bindings[29]
                , (NotoSansTextView) bindings[16]
                , (ScrollView) bindings[2]
                , (NotoSansTextView) bindings[8]
                , (HeaderView) bindings[1]
                , (Guideline) bindings[3]
                , (Group) bindings[5]
                , (View) bindings[10]
                , (NotoSansTextView) bindings[28]
                , (NotoSansTextView) bindings[18]
                , (NotoSansTextView) bindings[12]
                , (NotoSansTextView) bindings[14]
                , (AppCompatImageView) bindings[6]
                , (NotoSansTextView) bindings[7]
                , (Guideline) bindings[4]
                , (AnimationToggleView) bindings[17]
                , (AnimationToggleView) bindings[19]
                , (AnimationToggleView) bindings[15]);
        // rootLayout is the slot 0 ConstraintLayout as stored by the superclass.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // With no variables, this call is what sets the one dirty bit for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, replacing the initial -1, since there is no variable or field
            // to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered for observation, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
}
