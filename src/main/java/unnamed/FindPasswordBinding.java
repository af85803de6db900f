/*
 * Data binding for the find-password screen that connects a LoginViewModel to an email field, a
 * submit button and a close button. Pending work is kept as bits in mDirtyFlags: 1 for the
 * LiveData in slot 0, 2 for the LiveData in slot 1, 4 for a new view model and 8 for full setup.
 * executeBindings reads and clears the bits under a lock and updates only the views those bits
 * touch. User input flows back through the text-change and click callbacks, which forward to the
 * view model when one is set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class FindPasswordBinding extends HomeFindPasswordBinding implements InverseBindingHandler.BindingCallback, ClickCallback.ClickCallbackListener {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   @NonNull
   private final ConstraintLayout mRoot;
   @Nullable
   private final View.OnClickListener mCallback3;
   @Nullable
   private final View.OnClickListener mCallback4;
   @Nullable
   private final TextViewBindingAdapter.OnTextChanged mCallback2;
   /**
    * Read and written only inside synchronized(this), because setters and LiveData change
    * callbacks set bits while executeBindings clears them.
    */
   private long mDirtyFlags;

   public FindPasswordBinding(@Nullable DataBindingComponent component, @NonNull View root) {
      // mapBindings fills a 10-slot array; slots 4 to 9 come from the ids listed in sViewsWithIds,
      // and the rest are the views passed to the superclass or kept as mRoot.
      this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
   }

   private FindPasswordBinding(DataBindingComponent component, View root, Object[] bindings) {
      // The 2 is the count of observed fields, matching the two LiveData registration slots, 0 and
      // 1, used in executeBindings.
      super(component, root, 2, (NotoSansTextView)bindings[3], (ImageButton)bindings[1], (NotoSansEditText)bindings[2], (Group)bindings[8], (Group)bindings[9], (NotoSansTextView)bindings[6], (NotoSansTextView)bindings[5], (NotoSansTextView)bindings[7], (Guideline)bindings[4]);
      this.mDirtyFlags = -1L;
      // Clears the tags the layout used to mark bound views, now that mapBindings has found them.
      this.findpasswordBtn.setTag(null);
      this.findpasswordCloseBtn.setTag(null);
      this.findpasswordEmail.setTag(null);
      this.mRoot = (ConstraintLayout)bindings[0];
      this.mRoot.setTag(null);
      this.setRootTag(root);
      // The numbers given to the click callbacks are the sourceId values onClick switches on: 3
      // submits and 1 closes.
      this.mCallback2 = new InverseBindingHandler(this, 2);
      this.mCallback3 = new ClickCallback(this, 3);
      this.mCallback4 = new ClickCallback(this, 1);
      // The -1 set above is replaced by 8 here, which still schedules a first executeBindings that
      // refreshes every view.
      this.invalidateAll();
   }

   /**
    * Handles changes to the LiveData in slot 0, which executeBindings fills with the
    * submit-enabled data. Only a fieldId of 0 counts, and it sets bit 1 so that the button's
    * enabled state is bound again.
    */
   private boolean onChangeViewModelLoading(LiveData<Boolean> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Handles the LiveData in slot 1, which holds the email. A fieldId of 0 sets bit 2, so the next
    * pass rebinds the text field.
    */
   private boolean onChangeViewModelError(LiveData<String> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      boolean pending = false;

      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            pending = true;
         }
      }

      return pending;
   }

   /**
    * sourceId is ignored: every text change goes to onInviteEmailChanged, and nothing happens
    * while no view model is set.
    */
   @Override
   public final void onTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
      LoginViewModel viewModel = this.mViewModel;
      boolean hasViewModel = false;
      if (viewModel != null) {
         hasViewModel = true;
      }

      if (hasViewModel) {
         viewModel.onInviteEmailChanged(text);
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, so any pending bits are replaced by 8. Every view is still
         // refreshed because 8 & 13, 8 & 14 and 8 & 15 all equal 8.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      boolean hasViewModel = false;
      // sourceId 1, the close button, closes the panel; sourceId 3, the submit button, submits;
      // any other id does nothing.
      if (sourceId != 1) {
         if (sourceId == 3) {
            LoginViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
               hasViewModel = true;
            }

            if (hasViewModel) {
               viewModel.onSubmitInvite();
            }
         }
      } else {
         LoginViewModel viewModel = this.mViewModel;
         if (viewModel != null) {
            hasViewModel = true;
         }

         if (hasViewModel) {
            viewModel.closeFindPassword();
         }
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId != 0) {
         // Local slot 0 is the submit-enabled LiveData and slot 1 the email LiveData, matching the
         // updateLiveDataRegistration calls in executeBindings.
         return localFieldId != 1 ? false : this.onChangeViewModelError((LiveData)object, fieldId);
      } else {
         return this.onChangeViewModelLoading((LiveData)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled;
      // 22 is the only variable id this binding accepts, and it is the same id that setViewModel
      // announces through notifyPropertyChanged.
      if (22 == variableId) {
         this.setViewModel((LoginViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(@Nullable LoginViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         // Bit 4 makes the next pass fetch both LiveData objects again, since 4 & 13 and 4 & 14
         // are both nonzero.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(22);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The flags are copied and reset under the lock, so bits set during this pass schedule
         // another pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      LoginViewModel viewModel = this.mViewModel;
      boolean submitEnabled = false;
      LiveData submitEnabledData = null;
      String email = null;
      // 15 covers every bit; 13 = 1 + 4 + 8 selects the submit-enabled work and 14 = 2 + 4 + 8
      // selects the email work.
      if ((15L & dirtyFlags) != 0L) {
         if ((dirtyFlags & 13L) != 0L) {
            if (viewModel != null) {
               submitEnabledData = viewModel.getSubmitEnabledLiveData();
            }

            // Registers slot 0 against the current view model's LiveData, so later value changes
            // come back through onFieldChange.
            this.updateLiveDataRegistration(0, submitEnabledData);
            Boolean enabledValue;
            if (submitEnabledData != null) {
               enabledValue = (Boolean)submitEnabledData.getValue();
            } else {
               enabledValue = null;
            }

            // safeUnbox turns a missing view model, a missing LiveData or a null value into false,
            // which leaves the button disabled.
            submitEnabled = ViewDataBinding.safeUnbox(enabledValue);
         }

         if ((dirtyFlags & 14L) != 0L) {
            LiveData emailData;
            if (viewModel != null) {
               emailData = viewModel.getInviteEmailField();
            } else {
               emailData = null;
            }

            this.updateLiveDataRegistration(1, emailData);
            if (emailData != null) {
               email = (String)emailData.getValue();
            }
         }
      }

      if ((dirtyFlags & 13L) != 0L) {
         this.findpasswordBtn.setEnabled(submitEnabled);
      }

      // The listeners and the text watcher are installed only on a full invalidation (bit 8), not
      // on every data change.
      if ((dirtyFlags & 8L) != 0L) {
         this.findpasswordBtn.setOnClickListener(this.mCallback3);
         this.findpasswordCloseBtn.setOnClickListener(this.mCallback4);
         TextViewBindingAdapter.setTextWatcher(this.findpasswordEmail, null, this.mCallback2, null, null);
      }

      if ((dirtyFlags & 14L) != 0L) {
         // email stays null when there is no view model or no LiveData.
         TextViewBindingAdapter.setText(this.findpasswordEmail, email);
      }

   }

   static {
      // No included layouts. The map gives each listed view id its slot in the mapBindings array.
      sIncludes = null;
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.login_guideline_passwrod, 4);
      sViewsWithIds.put(R.id.find_password_title, 5);
      sViewsWithIds.put(R.id.find_password_message, 6);
      sViewsWithIds.put(R.id.login_email_error_tv, 7);
      sViewsWithIds.put(R.id.find_password_key_up_invisible_group, 8);
      sViewsWithIds.put(R.id.find_password_key_up_visible_group, 9);
   }
}
