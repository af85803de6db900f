package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Runs a task on the UI thread of a fragment's activity while the fragment is added, else the fallback (if any). */
public final class FragmentTasks {
    private FragmentTasks() {
    }

    public static void run(Fragment fragment, Runnable task, Runnable otherwise) {
        Activity activity = fragment.getActivity();
        if (fragment.isAdded() && activity != null) {
            activity.runOnUiThread(task);
        } else if (otherwise != null) {
            otherwise.run();
        }
    }
}
