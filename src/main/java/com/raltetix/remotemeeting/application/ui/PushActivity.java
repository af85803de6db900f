/*
 * Receives a push-originated ExternalEvent and either forwards it straight to MainActivity or
 * first asks the user through PushJoinDialogFragment. onCreate picks the path. If this activity is
 * not the task root and no result is expected, it forwards at once; otherwise it shows or reuses
 * the join dialog, whose onJoin forwards the event. Forwarding goes through launchMainActivity,
 * which finishes this activity.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.presenter.MainActivity;
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment;

import unnamed.ExternalEvent;
import unnamed.IntentBuilder;


public class PushActivity extends FragmentActivity {

    private boolean enterPushForResult = false;

    private Intent pushIntent;

    private void launchMainActivity(ExternalEvent event) {
        pushIntent = new IntentBuilder.ActivityIntentBuilder(PushActivity.this, MainActivity.class).withDefaults().build();
        pushIntent.putExtra("EXTERNAL_EVENT_DATA", event.asParcelable());
        // EXTRA_ENTER_PUSH flags the launch for MainActivity. FLAG_ACTIVITY_REORDER_TO_FRONT
        // brings an existing MainActivity in the task forward instead of stacking a new one.
        pushIntent.putExtra("EXTRA_ENTER_PUSH", true);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(pushIntent);

        // Finishing here leaves MainActivity, not this screen, on top once the user is forwarded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();

        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_push);

        Intent getIntent = getIntent();
        if (getIntent == null) {
            finish();
            return;
        }

        ExternalEvent externalEvent = ExternalEvent.fromParcelable(getIntent.getParcelableExtra("EXTERNAL_EVENT_DATA"));
        enterPushForResult = getIntent.getBooleanExtra("EXTRA_ENTER_PUSH_FOR_RESULT", false);

        // Forward straight to the main screen unless this activity is the task root or a result is expected
        if (!isTaskRoot() && !enterPushForResult) {
            // An event that could not be rebuilt from the extras ends this activity without
            // forwarding.
            if (externalEvent == null) {
                finish();
                return;
            }
            launchMainActivity(externalEvent);
        } else {

            if (externalEvent == null) {
                // With no event, the activity stays open showing only its layout.
                return;
            }

            // After recreation the FragmentManager restores the dialog under the same tag, so it
            // is reused rather than shown twice.
            PushJoinDialogFragment pushJoinDialogFragment = (PushJoinDialogFragment) getSupportFragmentManager().findFragmentByTag(PushJoinDialogFragment.getFactoryTag());
            boolean restoredDialog = pushJoinDialogFragment != null;
            if (!restoredDialog) {
                pushJoinDialogFragment = PushJoinDialogFragment.newInstance(externalEvent);
            }
            // The listener is set on both new and restored dialogs so onJoin reaches this activity
            // instance; onCancel leaves the activity open.
            pushJoinDialogFragment.setListener(new PushJoinDialogFragment.PushJoinListener() {
                @Override
                public void onJoin(@NonNull ExternalEvent externalEvent) {
                    launchMainActivity(externalEvent);
                }

                @Override
                public void onCancel() {

                }
            });
            if (!restoredDialog) {
                pushJoinDialogFragment.show(getSupportFragmentManager(), PushJoinDialogFragment.getFactoryTag());
            }
        }
    }

}
