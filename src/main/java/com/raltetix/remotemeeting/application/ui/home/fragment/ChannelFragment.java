/*
 * Shows the home screen's list of meeting channels, filled by a ChannelManager that
 * updateSearchParams creates and that calls back into this fragment through
 * ChannelManagerListener. Work follows visibility: onStart and un-hiding request conference info,
 * reset the refresh countdown and start the adapter timer, while onStop and hiding cancel posted
 * refreshes, stop the timer and disconnect. Taps and room actions open ChannelInfoView, running
 * PasswordChecker first for password-locked channels. User actions go out through
 * ChannelEventListener, resolved from the context or else the parent fragment. Layout managers are
 * swapped between list and grid forms by orientation and tablet size, keeping the first visible
 * position.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.leinardi.android.speeddial.SpeedDialView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.ui.ScrollAdaptedView;
import com.raltetix.remotemeeting.application.ui.WrapContentsGridLayoutManager;
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager;
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.ChannelInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.ChannelAdapter;
import unnamed.ChannelManager;
import unnamed.ChannelManagerListener;
import unnamed.DeviceEventListener;
import unnamed.DisplayMetricsUtil;
import unnamed.ExternalEventViewModel;
import unnamed.FragmentTasks;
import unnamed.JoinState;
import unnamed.JoinStateListener;
import unnamed.Preferences;
import unnamed.PasswordChecker;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import unnamed.ServerConfig;
import unnamed.SpeedDialMenu;
import unnamed.TitleListAdapter;

@AndroidEntryPoint
public class ChannelFragment extends HiltFragment implements ChannelManagerListener {
    /**
     * Activity-scoped; onStart and onStop do nothing further while isConferenceRunning() is true.
     */
    protected ExternalEventViewModel lobbyViewModel;
    /**
     * Resolved in onViewInflated, first by casting the context; the parent fragment is used only
     * if that cast throws.
     */
    ChannelEventListener eventListener;

    private ChannelAdapter channelAdapter;
    RecyclerViewEx channelList;
    /**
     * The four managers are created once in onViewInflated, and updateLayoutManager picks which
     * one the list uses.
     */
    private GridLayoutManager threeColumnManager;
    private GridLayoutManager twoColumnManager;
    private LinearLayoutManager listLayoutManager;
    private GridLayoutManager twoColumnWideManager;

    private static final int COLUMNS_SMALL = 3;
    private static final int COLUMNS_TWO = 2;
    private static final int COLUMNS_WIDE = 2;

    /**
     * Replaced on every updateSearchParams call; stays null until the first call, and onStart and
     * un-hiding finish the activity if it is still null.
     */
    private ChannelManager channelPresenter;
    /**
     * Kept equal to the adapter's data by applyChannelList, because ChannelItemClickListener
     * indexes it by adapter position.
     */
    List<Channel> channels;

    @Inject
    public Preferences loungeManager;

    /**
     * Query and filter are stored so that every later reload, reconnect and connectivity refresh
     * reuses the last search.
     */
    private String channelQuery;
    private String channelFilter;
    private String channelCode;
    private int channelType;

    private BottomMenuView bottomMenu;
    private DeviceEventListener homeChangeListener;

    private SpeedDialView speedDialView;
    private SpeedDialMenu speedDialHelper;
    private SpeedDialMenu.ActionCallback speedDialListener;
    private boolean isNetworkAvailable;
    private View liveMeetingPopup;
    private View loungeBanner;
    private AnimationDrawable loungeAnimation;
    private String lastQuery;
    private int lastPosition = -1;
    /**
     * Lets updateSearchParams reload at once only when onViewInflated has already built the list.
     */
    private boolean isViewReady = false;
    /**
     * Number of delayed reloads scheduleRefresh may still post; each reload decrements it, and
     * onStart, un-hiding and resetCountdown set it back to REFRESH_LIMIT (10).
     */
    private int refreshCountdown = 5;
    public static final int REFRESH_LIMIT = 10;
    private static final int PADDING_DP = 18;
    ChannelInfoView channelInfoView;
    PasswordChecker passwordChecker = new PasswordChecker();
    /**
     * Derived column counts: 3 for the plain ones and COLUMNS_WIDE * 3 = 6 for the wide ones.
     */
    private final int portraitColumns = COLUMNS_SMALL;
    private final int portraitWideColumns = COLUMNS_WIDE * 3;
    private final int landscapeColumns = COLUMNS_SMALL;
    private final int landscapeWideColumns = COLUMNS_WIDE * 3;
    private final int defaultPadding = 0;
    /**
     * Set when room action 1 connects PNS; onStart and un-hiding reconnect only while it is set
     * and the presenter is disconnected. onStop and hiding clear it.
     */
    private boolean pendingLoungeRefresh = false;
    /**
     * The no-argument Handler uses the looper of the thread constructing the fragment; onStop and
     * hiding clear all of its callbacks, which cancels pending refreshes.
     */
    private Handler handler = new Handler();
    /**
     * Layout-manager state saved on pause or hide and consumed by a single restore.
     */
    private Parcelable scrollState = null;
    private int pendingFocusIndex = -1;
    /**
     * Forwards ChannelInfoView actions to eventListener; creating a channel also records the title
     * as recent, and an empty channel reloads recent titles. onRefresh maps to onBackRequested.
     */
    ChannelInfoView.LoungeChannelCallback loungeCallback = new ChannelInfoView.LoungeChannelCallback() {
        @Override
        public void onCreate(Channel channel, String title) {
            eventListener.onChannelCreate(channel, title);
            loungeViewModel.addTitle(title);
        }

        @Override
        public void onEmptyChannel() {
            loungeViewModel.loadRecentTitles();
        }

        @Override
        public void showMessage(String message) {
            eventListener.onErrorMessage(message);
        }

        @Override
        public void onJoin(Channel channel) {
            eventListener.onChannelJoin(channel);
        }

        @Override
        public void onRefresh() {
            eventListener.onBackRequested();
        }

        @Override
        public void onJoinWithPassword(Channel channel, String password) {
            eventListener.onChannelPasswordJoin(channel, password);
        }
    };
    private LinearLayout tipButton;
    private ScrollAdaptedView roomLimitInfo;
    private TitleListAdapter titleAdapter;
    private ChannelLoungeViewModel loungeViewModel;

    /**
     * Implemented by the host activity or the parent fragment; each tap, banner, info-view and
     * room-message event leaves the fragment through it.
     */
    public interface ChannelEventListener {
        void onBackRequested();
        void onChannelPasswordJoin(Channel channel, String password);
        void onChannelCreate(Channel channel, String title);
        void onChannelJoin(Channel channel);
        void onErrorMessage(String title);
        void onLiveMeetingClick();
        void onLoungeBannerClick();
        void onPopupMessage(Object message);
        void onEventReceived(Object object);
        void onTipClick();
    }

    /**
     * Room error, notice, warning, close and disconnect callbacks are ignored by this fragment.
     */
    @Override
    public void onRoomError(int errorCode, String message) {
    }

    @Override
    public void onRoomNotice(int errorCode, String message) {
    }

    @Override
    public void onRoomWarning(int errorCode, String message) {
    }

    @Override
    public void onRoomClosed() {
    }

    @Override
    public void onRoomDisconnected() {
    }

    /**
     * Hides the banner and stores the choice, so later onStart and un-hide passes keep it hidden.
     */
    private void onLoungeBannerClose(View view) {
        AppUtils.setViewVisible(loungeBanner, false);
        loungeManager.setLoungeBannerVisible(false);
    }

    /**
     * Select callback for TitleListAdapter: puts the picked title into the info view and returns
     * TRUE.
     */
    private Boolean applyTitle(String title) {
        channelInfoView.setTitle(title);
        return Boolean.TRUE;
    }

    /**
     * Despite its name, this removes the title from the recent-title list.
     */
    private Boolean onTitleSearch(String title) {
        loungeViewModel.removeRecentTitle(title);
        return Boolean.TRUE;
    }

    /**
     * One-shot: the saved state is cleared even when no list or manager was there to receive it,
     * so a later restore cannot jump back to stale state.
     */
    private void restoreScrollState() {
        if (scrollState == null) return;
        if ((channelList != null)) {
            if (channelList.getLayoutManager() != null) {
                channelList.getLayoutManager().onRestoreInstanceState(scrollState);
            }
        }
        scrollState = null;
    }

    private void saveScrollState() {
        // Cleared first, so a missing list or manager leaves nothing stale to restore.
        scrollState = null;
        if ((channelList != null)) {
            if (channelList.getLayoutManager() != null) {
                scrollState = channelList.getLayoutManager().onSaveInstanceState();
            }
        }
    }

    private void applyChannelList(Channel channel) {
        channels = channelPresenter.getChannelSnapshot();
        // The snapshot is cast to ArrayList, so getChannelSnapshot must return one; the given
        // channel is passed along with the data.
        channelAdapter.setData((ArrayList<Channel>) channels, channel);
    }

    /**
     * Reloads only on a change from unavailable to available. The flag is cleared here on loss; it
     * is also re-read on show and resume.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isNetworkAvailable(context)) {
                if (!isNetworkAvailable) {
                    // Reuses the last query and filter; the flag is set after the request, so
                    // repeated broadcasts while online trigger nothing.
                    channelPresenter.requestConferenceInfo(channelQuery, channelFilter);
                    isNetworkAvailable = true;
                }
            } else {
                isNetworkAvailable = false;
            }
        }
    };

    /**
     * Listens for both connectivity and Wi-Fi state changes. On API 26 and above it registers with
     * RECEIVER_EXPORTED. Registration happens in onStart; onStop and onDestroy unregister.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(connectivityReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * When getOrientation returns 1, the list moves from a grid (three columns on tablets, two on
     * phones) to the two-column wide grid on tablets or the linear list on phones; otherwise it
     * moves the other way. Before swapping, the first visible position is read from the manager
     * being replaced and scrolled to afterwards, so the visible item carries over.
     */
    private void updateLayoutManager() {
        int dp3 = DisplayMetricsUtil.dpToPx(requireActivity(), 3.0F);
        int dp6 = DisplayMetricsUtil.dpToPx(requireActivity(), 6.0F);
        boolean isTablet = AppUtils.isTabletScreen(requireActivity());
        int spanCount;
        int top = 0;
        if (DisplayMetricsUtil.getOrientation(requireActivity()) == 1) {
            GridLayoutManager mgr = (isTablet) ? threeColumnManager : twoColumnManager;
            // spanCount holds an adapter position here, not a column count; it is later passed to
            // scrollToPosition.
            spanCount = mgr.findFirstVisibleItemPosition();
            channelList.setLayoutManager((isTablet) ? twoColumnWideManager : listLayoutManager);
            dp3 = DisplayMetricsUtil.dpToPx(requireActivity(), 3.0F);
            top = DisplayMetricsUtil.dpToPx(requireActivity(), 0.0F);
            dp6 = DisplayMetricsUtil.dpToPx(requireActivity(), 6.0F);
        } else {
            LinearLayoutManager mgr = (isTablet) ? twoColumnWideManager : listLayoutManager;
            spanCount = mgr.findFirstVisibleItemPosition();
            channelList.setLayoutManager((isTablet) ? threeColumnManager : twoColumnManager);
        }
        // Item spacing is 6dp and 3dp with a zero top inset in both branches.
        channelList.setItemSpacing(dp6, dp3, top, 0);
        channelList.getLayoutManager().scrollToPosition(spanCount);
    }

    /**
     * Both onStop and onDestroy call this, and unregistering a receiver that is not registered
     * throws IllegalArgumentException, so the exception is caught and only logged.
     */
    private void unregisterConnectivityReceiver() {
        try {
            requireActivity().unregisterReceiver(connectivityReceiver);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void updateRoomLimitText(int limit) {
        String format = getString(R.string.limit_room_info_text);
        // Fills the format with the used-channel count and the limit; for example, 4 used with a
        // limit of 10 gives the arguments (4, 10).
        roomLimitInfo.setText(String.format(format, new Object[]{Integer.valueOf(channelPresenter.countUsedChannels()), Integer.valueOf(limit)}));
    }

    /**
     * Mirrors onStop on hide and onStart on show, but it does not touch the connectivity receiver,
     * does not check isConferenceRunning, and also stops or starts the lounge animation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (channelAdapter != null) {
                channelAdapter.stopTimer();
            }
            if (channelPresenter != null) {
                channelPresenter.disconnectMqtt();
            }
            pendingLoungeRefresh = false;

            if (loungeAnimation != null) {
                loungeAnimation.stop();
            }
            // Posted to the main looper rather than run now, so the save happens on a later pass
            // of the message loop.
            scheduleScrollSave();
        } else {
            scheduleScrollRestore();
            refreshCountdown = REFRESH_LIMIT;
            if (channelAdapter != null) {
                channelAdapter.startTimer();
            }

            if (channelPresenter == null) {
                requireActivity().finish();
                return;
            }
            channelPresenter.requestConferenceInfo(channelQuery, channelFilter);
            if (pendingLoungeRefresh && !channelPresenter.isConnected()) {
                channelPresenter.connectPns(channelQuery);
            }
            isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
            // The non-short-circuit & evaluates both operands; the popup shows only when the
            // server flag and the stored preference are both true.
            AppUtils.setViewVisible(liveMeetingPopup, ServerConfig.CachedFlag & loungeManager.isLiveMeetingBannerVisible());
            AppUtils.setViewVisible(loungeBanner, loungeManager.isLoungeBannerVisible());
            if (loungeAnimation != null) {
                loungeAnimation.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which restores the posted save when the fragment is visible and
        // attached.
        scheduleScrollSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && !isDetached()) {
            scheduleScrollRestore();
        }
    }

    /**
     * If a conference is running, this returns before registering the receiver, and onStop returns
     * before unregistering it, so the pair stays balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden() && !isDetached()) {
            if (lobbyViewModel.isConferenceRunning()) return;
            refreshCountdown = REFRESH_LIMIT;
            if (channelAdapter != null) {
                channelAdapter.startTimer();
            }

            if (channelPresenter == null) {
                requireActivity().finish();
                return;
            }
            channelPresenter.requestConferenceInfo(channelQuery, channelFilter);
            if (pendingLoungeRefresh && !channelPresenter.isConnected()) {
                channelPresenter.connectPns(channelQuery);
            }
            isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
            AppUtils.setViewVisible(liveMeetingPopup, ServerConfig.CachedFlag & loungeManager.isLiveMeetingBannerVisible());
            AppUtils.setViewVisible(loungeBanner, loungeManager.isLoungeBannerVisible());
            registerConnectivityReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipping while a conference runs keeps timers, the connection and the receiver alive,
        // matching the early return in onStart.
        if (lobbyViewModel.isConferenceRunning()) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (channelAdapter != null) {
            channelAdapter.stopTimer();
        }
        if (channelPresenter != null) {
            channelPresenter.disconnectMqtt();
        }
        pendingLoungeRefresh = false;
        unregisterConnectivityReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are activity-scoped, so the host and sibling fragments share the same
        // instances.
        lobbyViewModel = new ViewModelProvider(requireActivity()).get(ExternalEventViewModel.class);
        loungeViewModel = new ViewModelProvider(requireActivity()).get(ChannelLoungeViewModel.class);
        // Runs only on a fresh creation. Recreation from saved state skips the title adapter and
        // the back callback.
        if (savedInstanceState == null) {

            titleAdapter = new TitleListAdapter(this::applyTitle, this::onTitleSearch);
            loungeViewModel.getRecentTitles().observe(getViewLifecycleOwner(), this::onLoungeListChanged);
            channelInfoView.setTitleListAdapter(titleAdapter);

            // While the info view is visible, Back collapses it. Otherwise the callback removes
            // itself before calling onBackPressed again, so the dispatcher moves on to the next
            // handler instead of reaching this callback a second time.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (isChannelInfoVisible()) {
                        collapseChannelInfo();
                    } else {
                        remove();
                        requireActivity().onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Posts a reload three seconds later while the countdown is positive; starting from 10, at
     * most ten delayed reloads happen before a reset. The decrement happens when the reload runs,
     * so calls made before earlier reloads have run all see the same count.
     */
    @Override
    public void scheduleRefresh() {
        if (refreshCountdown > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadChannels();
                    refreshCountdown--;
                }
            }, 3000L);
        }
    }

    /**
     * Runs on the UI thread only while attached and shown. A limit of 0 or less hides the info
     * view and sets the list's top padding to 0dp. A positive limit, such as 5, writes the text,
     * and if the view was hidden, shows it and pads the list by 18dp so it sits below the view.
     */
    @Override
    public void updateRoomLimit(final int limit) {
        if (!isDetached() && !isHidden()) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable can run after the fragment has left its activity, so it stops
                    // here instead of touching views.
                    if (!isAdded()) return;
                    if (limit <= 0) {
                        roomLimitInfo.setEnable(false);
                        AppUtils.setViewVisible(roomLimitInfo, false);
                        channelList.setPadding(channelList.getPaddingLeft(), AppUtils.dpToPx(getContext(), defaultPadding), channelList.getPaddingRight(), channelList.getPaddingBottom());
                        return;
                    }
                    // When the view is already visible, only the text changes, so the padding is
                    // not applied again.
                    if (AppUtils.isVisible(roomLimitInfo)) {
                        updateRoomLimitText(limit);
                    } else {
                        updateRoomLimitText(limit);
                        AppUtils.setViewVisible(roomLimitInfo, true);
                        roomLimitInfo.setEnable(true);
                        channelList.setPadding(channelList.getPaddingLeft(), AppUtils.dpToPx(getContext(), PADDING_DP), channelList.getPaddingRight(), channelList.getPaddingBottom());
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateLayoutManager();
    }

    /**
     * The order matters: the four managers and the adapter must exist before updateLayoutManager
     * runs, and the list must exist before roomLimitInfo is bound to it.
     */
    @Override
    protected void onViewInflated(View view) {
        channelList = view.findViewById(R.id.channel_list);
        channelList.setHasFixedSize(true);

        listLayoutManager = new WrapContentsLinearLayoutManager(requireActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        twoColumnManager = new WrapContentsGridLayoutManager(requireActivity(), 2);
        twoColumnManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Items of view type 2 span the whole row, and all other items take one cell.
        twoColumnManager.setSpanSizeLookup(createSpanSizeLookup(2));

        threeColumnManager = new WrapContentsGridLayoutManager(requireActivity(), 3);
        threeColumnManager.setOrientation(LinearLayoutManager.VERTICAL);
        threeColumnManager.setSpanSizeLookup(createSpanSizeLookup(3));

        twoColumnWideManager = new WrapContentsGridLayoutManager(requireActivity(), 2);
        twoColumnWideManager.setOrientation(LinearLayoutManager.VERTICAL);
        twoColumnWideManager.setSpanSizeLookup(createSpanSizeLookup(2));

        bottomMenu = view.findViewById(R.id.channel_bottom_menu_view);
        bottomMenu.setHomeActivityChangeFragmentListener(homeChangeListener);

        ArrayList<Channel> channels = new ArrayList<>();
        channelAdapter = new ChannelAdapter(channels);
        channelAdapter.setOnItemClickListener(new ChannelItemClickListener(this));

        channelList.setAdapter(channelAdapter);
        updateLayoutManager();

        channelInfoView = view.findViewById(R.id.channel_info_view);
        channelInfoView.setLoungeChannelInfoViewCallback(loungeCallback);

        isViewReady = true;
        roomLimitInfo = view.findViewById(R.id.room_limit_info);
        roomLimitInfo.setRecyclerView(channelList);

        speedDialView = view.findViewById(R.id.floating_button);
        speedDialHelper = new SpeedDialMenu(speedDialView, getContext());
        speedDialHelper.setListener(speedDialListener);
        // If the context is not a ChannelEventListener, the ClassCastException is logged and the
        // parent fragment is tried instead.
        try {
            eventListener = (ChannelEventListener) getContext();
        } catch (Exception contextCastError) {
            contextCastError.printStackTrace();
            try {
                eventListener = (ChannelEventListener) getParentFragment();
            } catch (Exception parentCastError) {
                parentCastError.printStackTrace();
            }
        }
        liveMeetingPopup = view.findViewById(R.id.live_meeting_demo_popup);
        liveMeetingPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onLiveMeetingClick();
            }
        });
        loungeBanner = view.findViewById(R.id.channel_lounge_banner);
        loungeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.onLoungeBannerClick();
            }
        });
        view.findViewById(R.id.live_meeting_lounge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setViewVisible(liveMeetingPopup, false);
                loungeManager.setLiveMeetingBannerVisible(false);
            }
        });
        view.findViewById(R.id.channel_lounge_banner_close).setOnClickListener(this::onLoungeBannerClose);

        // The animation starts here only when both the server flag and the banner preference allow
        // the live-meeting popup; the drawable must be an AnimationDrawable for the cast to
        // succeed.
        if (ServerConfig.CachedFlag && loungeManager.isLiveMeetingBannerVisible()) {
            ImageView loungeImage = view.findViewById(R.id.live_meeting_lounge_image);
            loungeImage.setImageResource(R.drawable.live_meeting_lounge_icon_image);
            loungeAnimation = (AnimationDrawable) loungeImage.getDrawable();
            loungeAnimation.start();
        }

        tipButton = view.findViewById(R.id.home_channel_tip_btn);
        tipButton.setOnClickListener(this::onTipButtonClick);

        String lang = Locale.getDefault().getLanguage();
        // For languages other than Korean and Japanese, banner_message2 is shown in place of
        // banner_message1.
        if (!lang.equals(Locale.KOREAN.getLanguage()) && !lang.equals(Locale.JAPANESE.getLanguage())) {
            AppUtils.setViewVisible(view.findViewById(R.id.banner_message1), false);
            AppUtils.setViewVisible(view.findViewById(R.id.banner_message2), true);
        }
    }

    /**
     * The old presenter is detached so its callbacks stop reaching this fragment. A new one is
     * built for the given code and type. Before the view exists, no reload happens here; onStart
     * requests conference info later.
     */
    public void updateSearchParams(Context context, String query, String filter, String code, int type) {
        channelQuery = query;
        channelFilter = filter;
        channelCode = code;
        channelType = type;

        if (channelPresenter != null) {
            channelPresenter.detachListener();
        }
        channelPresenter = new ChannelManager(context, this, code, type);

        if (isViewReady) {
            reloadChannels();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already have been unregistered in onStop; that case throws inside the
        // helper, where it is caught.
        unregisterConnectivityReceiver();
        if (channelInfoView != null) {
            channelInfoView.onCancel();
        }
        if (channelPresenter != null) {
            channelPresenter.detachListener();
        }
    }

    /**
     * Returns a lookup that gives the full spanCount to type-2 items and one span to every other
     * item.
     */
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (channelAdapter.getItemViewType(position) != 2) {
                    return 1;
                }
                return spanCount;
            }
        };
    }

    private void onTipButtonClick(View view) {
        eventListener.onTipClick();
    }

    private void refreshChannelInfo() {
        channelInfoView.scrollTitleListToTop();
    }

    /**
     * Scrolls the title list to the top once submitList has committed the new list.
     */
    private void onLoungeListChanged(List list) {
        titleAdapter.submitList(list, new Runnable() { @Override public void run() { refreshChannelInfo(); } });
    }

    /**
     * Each call posts to a new main-looper Handler, so these posts are not removed by the handler
     * field's removeCallbacksAndMessages.
     */
    private void scheduleScrollRestore() {
        new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
            restoreScrollState();
        } });
    }

    private void scheduleScrollSave() {
        new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
            saveScrollState();
        } });
    }

    @Override
    public void onRoomEvent(Object message) {
        eventListener.onPopupMessage(message);
    }

    public void collapseChannelInfo() {
        channelInfoView.dismiss();
    }

    public boolean isChannelInfoVisible() {
        return AppUtils.isVisible(channelInfoView);
    }

    @Override
    public void onRoomMessage(Object data) {
        eventListener.onEventReceived(data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void resetCountdown() {
        refreshCountdown = REFRESH_LIMIT;
    }

    public void updateChannelAsync(final Channel channel) {
        // Hands applyChannelList to FragmentTasks.run together with this fragment and null.
        FragmentTasks.run(this, new Runnable() {
            @Override
            public void run() {
                applyChannelList(channel);
            }
        }, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean handlesBackPress() {
        return false;
    }

    public void setSpeedDialListener(SpeedDialMenu.ActionCallback listener) {
        speedDialListener = listener;
    }

    public void setHomeChangeListener(DeviceEventListener listener) {
        homeChangeListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_channel_list;
    }

    /**
     * Needs a presenter, meaning updateSearchParams has run, and reuses the last query and filter.
     */
    public void reloadChannels() {
        channelPresenter.requestConferenceInfo(channelQuery, channelFilter);
    }

    /**
     * Switches to the UI thread. Action 1 applies a new snapshot with payload as the channel,
     * connects PNS and flags pendingLoungeRefresh. Action 2 refreshes the info view only if it is
     * showing the channel with the same number as arg. Action 3 reads arg as an Integer room
     * limit. Any other type does nothing.
     */
    @Override
    public void onRoomAction(final int actionType, final Object arg, final Object payload) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actionType == 1) {
                    updateChannelAsync((Channel) payload);
                    channelPresenter.connectPns(channelQuery);
                    pendingLoungeRefresh = true;
                } else if (actionType == 2) {
                    Channel channel = (Channel) arg;
                    if (AppUtils.isVisible(channelInfoView) && channelInfoView.getCurrentChannel().getChannelNumber() == channel.getChannelNumber()) {
                        if (channel.isPasswordLockType()) {
                            // For a password-locked channel, the lock is checked again before the
                            // info view is updated; the result may arrive on another thread, so it
                            // is posted back to the UI thread.
                            passwordChecker.check(channel.getChannelNumber(), new JoinStateListener() {
                                @Override
                                public void onResult(@NonNull JoinState result) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A Ready result unlocks the channel; any other result
                                            // leaves the flag as it was, but the info view is
                                            // still refreshed.
                                            if (result instanceof JoinState.Ready) {
                                                channel.setLocked(false);
                                            }
                                            channelInfoView.setChannel(channel);
                                        }
                                    });
                                }
                            });
                        } else {
                            channelInfoView.setChannel(channel);
                        }
                    }
                } else if (actionType == 3) {
                    int limit = (Integer) arg;
                    updateRoomLimit(limit);
                }
            }
        });
    }
}
