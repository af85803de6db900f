/*
 * Holds the views of the invitation layout as public final fields and offers inflate and bind
 * entry points, which all end in ViewDataBinding's own inflateInternal or bind, both given
 * R.layout.invite_fragments_layout, so every path works on that same layout. The constructor only
 * stores the views it is handed. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take the component from the
 * caller.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding for R.layout.invite_fragments_layout (the invitation screen: header, selected people,
 * search, contact tabs). The fields carry the names InviteFragment uses; InviteFragmentBinding is
 * the generated subclass.
 */
public abstract class InviteFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final HeaderView headerView;
  @NonNull
  public final View headerDivider;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final LinearLayout inviteButton;
  @NonNull
  public final NotoSansTextView inviteLabel;
  @NonNull
  public final RelativeLayout progressView;
  @NonNull
  public final ImageButton searchClearButton;
  @NonNull
  public final NotoSansEditText searchEdit;
  @NonNull
  public final RecyclerViewEx searchList;
  @NonNull
  public final NotoSansTextView selectedCount;
  @NonNull
  public final RecyclerViewEx selectedList;
  @NonNull
  public final RelativeLayout tabHeader;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final View tabDivider;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding; each view
   * argument is stored in the field of the same name, so callers must pass the views in exactly
   * this parameter order.
   */
  protected InviteFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, HeaderView headerView, View headerDivider, ConstraintLayout headerLayout,
      LinearLayout inviteButton, NotoSansTextView inviteLabel, RelativeLayout progressView,
      ImageButton searchClearButton, NotoSansEditText searchEdit, RecyclerViewEx searchList,
      NotoSansTextView selectedCount, RecyclerViewEx selectedList, RelativeLayout tabHeader,
      TabLayout tabLayout, View tabDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.headerView = headerView;
    this.headerDivider = headerDivider;
    this.headerLayout = headerLayout;
    this.inviteButton = inviteButton;
    this.inviteLabel = inviteLabel;
    this.progressView = progressView;
    this.searchClearButton = searchClearButton;
    this.searchEdit = searchEdit;
    this.searchList = searchList;
    this.selectedCount = selectedCount;
    this.selectedList = selectedList;
    this.tabHeader = tabHeader;
    this.tabLayout = tabLayout;
    this.tabDivider = tabDivider;
  }

  @NonNull
  public static InviteFragmentBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both forms inflate the
    // same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteFragmentBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a non-null root supplies the layout params of the inflated view even
    // when attachToRoot is false; attachToRoot true adds the view to root as well.
    return ViewDataBinding.<InviteFragmentBindingBase>inflateInternal(inflater, R.layout.invite_fragments_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InviteFragmentBindingBase inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching here, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteFragmentBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no layout params from a container until it is
    // added somewhere.
    return ViewDataBinding.<InviteFragmentBindingBase>inflateInternal(inflater, R.layout.invite_fragments_layout, null, false, component);
  }

  public static InviteFragmentBindingBase bind(@NonNull View view) {
    // Binds an existing view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteFragmentBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated invite_fragments_layout.
    return (InviteFragmentBindingBase)bind(component, view, R.layout.invite_fragments_layout);
  }
}
