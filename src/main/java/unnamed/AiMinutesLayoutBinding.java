/*
 * Wires the AI minutes page's views to an SttGptMinuteViewModel through LiveData observers rather
 * than generated binding expressions. The constructor looks up each view once by id. setVm stores
 * the model and, once a lifecycle owner exists, observes its summary flag and summary text.
 * setLifecycleOwner calls setVm again, so a model set before the owner still gets observed. The
 * ViewDataBinding hooks are left empty, so every update comes from those observers.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;

/**
 * Binding of R.layout.ai_minutes_layout (the AI minutes page: the speech-to-text and summary list,
 * its switch, language and summary buttons) and its view model variable vm, which sets the switch
 * to the running state of speech-to-text and the language button to its language.
 */
public class AiMinutesLayoutBinding extends ViewDataBinding {
    public final TextView headerText;
    public final RecyclerViewEx gptList;
    public final SwipeRefreshLayout swipeRefresh;
    public final CompoundButton sttSwitch;
    public final ImageView languageButton;
    public final View stopButton;
    public final View sttIndicator;
    @Nullable
    private SttGptMinuteViewModel vm;

    public AiMinutesLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Passes 0 local fields because nothing is tracked through the binding's own field
        // observation.
        super(bindingComponent, root, 0);
        headerText = root.findViewById(R.id.ai_minutes_header_text);
        gptList = root.findViewById(R.id.ai_minutes_gpt_list);
        swipeRefresh = root.findViewById(R.id.ai_minutes_swipe_refresh);
        sttSwitch = root.findViewById(R.id.ai_minutes_stt_switch);
        languageButton = root.findViewById(R.id.ai_minutes_language_button);
        stopButton = root.findViewById(R.id.ai_minutes_stop_button);
        sttIndicator = root.findViewById(R.id.ai_minutes_stt_indicator);
        setRootTag(root);
    }

    @Nullable
    public SttGptMinuteViewModel getVm() {
        return vm;
    }

    public void setVm(@Nullable SttGptMinuteViewModel vm) {
        this.vm = vm;
        // Observers need a lifecycle owner; without one the model is only stored, and
        // setLifecycleOwner picks it up later.
        if (vm != null && getLifecycleOwner() != null) {
            // Boolean.TRUE.equals turns a null value into unchecked instead of throwing while
            // unboxing.
            vm.getSummaryEnabled().observe(getLifecycleOwner(), enabled -> sttSwitch.setChecked(Boolean.TRUE.equals(enabled)));
            vm.getSummaryText().observe(getLifecycleOwner(), code -> languageButton.setImageResource(STTLanguage.fromCode(code).getIconRes()));
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Re-runs setVm with the stored model so it starts being observed under the new owner.
        setVm(vm);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variable id, so the model can be given only through setVm.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
