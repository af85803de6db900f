/*
 * Shows a license text, downloaded over HTTP from the configured license URL, inside a scroll
 * view, with a loading indicator during the download. The download runs on a single-thread
 * executor and posts its results to the main thread through a handler: first the text, then the
 * saved scroll offset 200 ms later. The scroll offset is written to the saved-state bundle and
 * read back on restore, so the text reopens where it was left. This fragment claims back presses
 * and sends them to the close callback when one is set.
 */
package com.raltetix.remotemeeting.application.ui.license;

import androidx.annotation.NonNull;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import androidx.annotation.Nullable;
import unnamed.ServerConfig;

public class LicenseFragment extends FragmentBase {
    ScrollView scrollView;
    CloseCallback callback;
    View loadingView;

    /**
     * Scroll offset in pixels to reapply after the text loads; 0 means there is nothing to
     * restore.
     */
    int scrollPosition = 0;

    public void setCallback(CloseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.open_license_fragment;
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }


    TextView licenseText;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving the offset needs scrollView, so this depends on the view having been created.
        outState.putInt("scrollPos", scrollView.getScrollY());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A fresh start has no bundle and keeps the value that onViewInflated set.
        if (savedInstanceState == null) {
            return;
        }

        scrollPosition = savedInstanceState.getInt("scrollPos");
    }

    @Override
    protected void onViewInflated(View view) {
        // Reset on each inflation so that an offset from an earlier view is not reapplied.
        scrollPosition = 0;
        licenseText = view.findViewById(R.id.license_textview);
        scrollView = view.findViewById(R.id.license_scrollview);
        HeaderView headerView = view.findViewById(R.id.licence_header_view);
        headerView.setHeaderViewCallback(new HeaderView.HeaderViewCallback() {
            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightImageClick() {

            }

            @Override
            public void onBackClick() {
                if (callback != null) {
                    callback.onClose();
                } else {
                    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                    transaction.show(LicenseFragment.this);
                    transaction.commit();
                }
            }
        });

        loadingView = view.findViewById(R.id.loading_progress);

        loadLicense(ServerConfig.getLicenseUrl());
    }

    private void loadLicense(String url) {
        AppUtils.setViewVisible(loadingView, true);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so the posted callbacks can update views.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> fetchLicense(url, handler));
    }

    private void fetchLicense(String url, Handler mainThreadHandler) {
        String licenseString = null;
        try {
            URL urlObject = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            String lineString = null;
            while ((lineString = reader.readLine()) != null) {
                sb.append(lineString);
                sb.append("\n");
            }

            reader.close();
            licenseString = sb.toString();
        } catch (Exception e) {

        } finally {
            // Copied into an effectively final local so the lambda can capture it. It stays null
            // if the download threw.
            String finalLicenseString = licenseString;
            mainThreadHandler.post(() -> showLicense(finalLicenseString));
            // Both posts go to the same main-thread queue, and the 200 ms delay applies the saved
            // offset after the text has been set.
            mainThreadHandler.postDelayed(() -> restoreScroll(), 200);
        }
    }

    private void showLicense(String licenseString) {
        AppUtils.setViewVisible(loadingView, false);

        // If the download failed, the loading view is still hidden and the text view keeps
        // whatever it already showed.
        if (licenseString != null) {
            licenseText.setText(licenseString);
        }
    }

    private void restoreScroll() {
        // Only positive offsets are applied; 0 leaves the view at the top.
        if(scrollPosition > 0) {
            scrollView.setScrollY(scrollPosition);
        }

    }

    public interface CloseCallback {
        void onClose();
    }
}
