/*
 * Checks that run-time data binding reaches the app's generated bindings. A TimelineTabAdapter row
 * is inflated and bound, then its binding type, the bound title text and the binding attached to
 * the row's view are checked. A layout with no binding is also inflated through DataBindingUtil,
 * and the result is null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.raltetix.remotemeeting.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Data binding at run time: DataBindingUtil finds the app's bindings through the root mapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingMapperTest {

    @Test
    public void timelineTabRowIsInflatedThroughItsBinding() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // A position callback that does nothing; it only completes the constructor.
        TimelineTabAdapter adapter = new TimelineTabAdapter(position -> kotlin.Unit.INSTANCE);

        // Creates the view holder for view type 0 under a plain parent.
        TimelineTabAdapter.TabViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binds at the position given by the LOG tab's code, so the row should show the log title.
        adapter.onBindViewHolder(holder, TimelineTab.LOG.getCode());

        assertTrue(holder.getBinding() instanceof ItemTextBinding);
        assertEquals(context.getString(R.string.timeline_log_title), holder.getBinding().title.getText().toString());
        // DataBindingUtil.getBinding on the row's root view returns the same binding object the
        // holder keeps.
        assertSame(holder.getBinding(), DataBindingUtil.getBinding(holder.itemView));
    }

    @Test
    public void aLayoutWithoutBindingGetsNone() {
        Context context = RuntimeEnvironment.getApplication();

        // activity_main has no binding layout, so inflating it through DataBindingUtil gives null
        // instead of a binding.
        assertNull(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_main,
                new FrameLayout(context), false));
    }
}
