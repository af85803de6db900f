/*
 * Renders one channel card on the home screen. When inflated from XML, it inflates
 * home_channel_item into itself, registers on the default EventBus and binds its fixed views.
 * setOnChannel fills in the number, name, title and background image. updateLayoutVisibility then
 * switches between three optional sub-layouts (room info, lock and empty), each inflated lazily
 * from a ViewStub on first use. TimeEvent posts advance the conference timer of a non-empty card
 * that is not focused. A private focus helper enlarges the card around its centre and later
 * restores the saved size and margins.
 */
package com.raltetix.remotemeeting.application.ui.home.view;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.UserData;

import java.util.List;

import unnamed.TimeEvent;

import unnamed.AppUtils;

public class ChannelCardView extends LinearLayout {
    public static final int CARD_WIDTH_DP = 76;
    public static final int CARD_HEIGHT_DP = 68;
    private final String TAG = ChannelCardView.class.getSimpleName();
    private View contentView;
    private TextView numberText = null, titleText = null, themeText = null;
    private Channel channel = null;
    private ImageView backgroundImage, maskImage, lockImage, boxIcon;
    private RelativeLayout baseLayout;
    /**
     * Right margin for boxIcon, applied in setChannelData: 10 dp for an empty channel and 75 dp
     * for any other.
     */
    private final int emptyMarginDp = 10;
    private final int roomMarginDp = 75;
    private float focusScale;
    /**
     * Captured when the card gains focus and restored when it loses focus, in
     * setFocusViewSizeChange.
     */
    private int savedWidth, savedHeight, savedLeftMargin, savedTopMargin;
    public ChannelCardView(Context context) {
        super(context);
    }

    public ChannelCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView attendeeText, infoText;
    /**
     * Each stub field stays null until its sub-layout is first inflated. A non-null value marks it
     * as inflated, so later calls only toggle visibility.
     */
    private ViewStub roomInfoStub = null, emptyStub = null, lockStub = null, lockPasswordStub = null;
    private TimerTextView conferenceTimer;

    private ChannelSelectListener channelListener = null;

    /**
     * Derives every optional view's visibility from the empty and locked flags. For example, a
     * locked non-empty channel hides room info, theme, title and the empty view, and shows the
     * lock, mask and shadow. An empty unlocked channel shows the empty view and theme, hides
     * everything else, and dims the background.
     */
    private void updateLayoutVisibility() {
        if( channel == null ) return;
        new StringBuilder().append("changeLayoutVisible ").append(channel.getChannelInfoString());

        setRoomInfoVisible(channel.isEmptyChannel() ? false : !channel.isLocked(), channel);
        setLockRoomVisible(channel.isLocked() && !channel.isEmptyChannel());
        setEmptyInfoVisible(channel.isEmptyChannel());

        AppUtils.setViewVisible(maskImage, !channel.isEmptyChannel());
        AppUtils.setViewVisible(themeText, !channel.isLocked() );
        AppUtils.setViewVisible(titleText, !channel.isLocked() && !channel.isEmptyChannel() );

        // Alpha changes only while the background is visible: 0.2 for an empty channel and 1.0
        // otherwise.
        if( AppUtils.isVisible(backgroundImage) ) {
            backgroundImage.setAlpha( channel.isEmptyChannel() ? 0.2f : 1.0f );
        }

        AppUtils.setViewVisible(shadowView, !channel.isEmptyChannel());
    }

    private void hideLockViews() {
        AppUtils.setStubVisibility(lockStub, false);
        AppUtils.setStubVisibility(lockPasswordStub, false);
    }

    private void bindViews(View itemCardView) {
        // baseLayout is searched from this view and the others from itemCardView; both reach the
        // same tree because contentView was inflated into this card.
        baseLayout = (RelativeLayout) findViewById(R.id.box_card_base);
        boxIcon = (ImageView) itemCardView.findViewById(R.id.box_card_box_icon);
        themeText = (TextView) itemCardView.findViewById(R.id.box_card_conference_theme); //채널의 대표 이름을 넣는 곳이다.
        backgroundImage = (ImageView)itemCardView.findViewById(R.id.box_card_background);
        maskImage = (ImageView) itemCardView.findViewById(R.id.box_card_image_mask);
        maskImage.setImageResource(R.drawable.lounge_box_filter);

        shadowView = itemCardView.findViewById(R.id.card_shadow);
    }

    /**
     * A null or empty list gives an empty string, and one attendee gives that attendee's name.
     * With more attendees, the first name is cut to 20 characters plus an ellipsis and combined
     * with the count of the others. For example, 4 attendees whose first name has 25 characters
     * give its first 20 characters, an ellipsis, and 3.
     */
    private String getAttendeeSummary(List<UserData> attendees) {
        if( attendees == null ) return "";
        final int MAX_SAVE_NAME_LENGTH = 20;
        int length = attendees.size();

        if( length == 1 ) {
            return attendees.get(0).getDisplayName();
        } else if( length > 0 ) {
            String firstName = attendees.get(0).getDisplayName();
            if( firstName != null && firstName.length() > MAX_SAVE_NAME_LENGTH ) {
                firstName = firstName.substring(0, MAX_SAVE_NAME_LENGTH) + "\u2026";
            }
            return String.format(getContext().getString(R.string.room_conference_member), firstName, length - 1);
        } else {
            return "";
        }
    }

    private void setRoomInfoVisible(boolean visible, Channel channel) {
        if( visible ) {
            // Inflates once; the attendee text and timer are found in the inflated view and reused
            // afterwards.
            if( roomInfoStub == null ) {
                roomInfoStub = (ViewStub) contentView.findViewById(R.id.box_card_roominfo_viewstub);
                View subView = roomInfoStub.inflate();
                attendeeText = (TextView) subView.findViewById(R.id.box_card_attendee_text);
                conferenceTimer = (TimerTextView) subView.findViewById(R.id.box_card_conference_time);
            }

            // Attendee text, start time and waiting mode are refreshed on every call, not only on
            // first inflation.
            List<UserData> attendees = channel.getAttendees();
            attendeeText.setText(getAttendeeSummary(attendees));
            conferenceTimer.setConferenceStartTime(channel.getChargeStartTimeUTC());
            conferenceTimer.setWaitingMode( channel.isWaitingChannel() );

            AppUtils.setStubVisibility(roomInfoStub, true);
        } else {
            AppUtils.setStubVisibility(roomInfoStub, false);
        }
    }

    private TextView findAndSetText(int textViewID, String text) {
        TextView textView = (TextView) contentView.findViewById(textViewID);
        AppUtils.setNotoFont(getContext(), textView, text);

        return textView;
    }

    private void showLockIcon() {
        // Inflated on first use only; later calls just show the stub.
        if( lockStub == null ) {
            lockStub = contentView.findViewById(R.id.box_card_lock_viewstub);
            View subView = lockStub.inflate();
            lockImage = subView.findViewById(R.id.box_card_lock_image);
        }

        AppUtils.setStubVisibility(lockStub, true);
    }

    private void showPasswordLock() {
        // Uses the same lazy inflation as the lock icon, but keeps no view from inside it.
        if( lockPasswordStub == null ) {
            lockPasswordStub = contentView.findViewById(R.id.box_card_lock_password_viewstub);
            lockPasswordStub.inflate();
        }

        AppUtils.setStubVisibility(lockPasswordStub, true);
    }

    private EventBus eventBus = EventBus.getDefault();

    //리스너
    public interface ChannelSelectListener {
        void onChannelSelected(Channel channel);
    }

    public void setChannelListener(ChannelSelectListener listener) {
        channelListener = listener;
    }

    public Channel getChannel() {
        return channel;
    }

    //포커스 변화에 대한 처리 - 사이즈 변화
    private void setFocusViewSizeChange(boolean isFocused) {

        // On focus gain, the current size and margins are saved before any change, so a focus loss
        // restores exactly those values. Requires FrameLayout.LayoutParams, or the cast throws.
        if (isFocused) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
            savedWidth = this.getWidth();
            savedHeight = this.getHeight();
            savedLeftMargin = params.leftMargin;
            savedTopMargin = params.topMargin;
        }

        // A zero width means the card has not been laid out yet, so nothing is resized.
        if (savedWidth == 0 || this.getWidth() == 0) {
            //preinitialized
        } else {
            int newWidth;
            if (isFocused) {
                // Focus grows the card by 10% and moves the margins back by half the growth to
                // keep it centred. For example, 100x80 at margins 50,40 becomes 110x88 at 45,36.
                newWidth = (int) (this.getWidth() * 1.1f);
            } else {
                newWidth = savedWidth;
            }
            int newHeight;
            if (isFocused) {
                newHeight = (int) (this.getHeight() * 1.1f);
            } else {
                newHeight = savedHeight;
            }
            int leftMargin;
            if (isFocused) {
                leftMargin = savedLeftMargin - (newWidth - savedWidth) / 2;
            } else {
                leftMargin = savedLeftMargin;
            }
            int topMargin;
            if (isFocused) {
                topMargin = savedTopMargin - (newHeight - savedHeight) / 2;
            } else {
                topMargin = savedTopMargin;
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            this.setLayoutParams(layoutParams);
        }

    }

    /**
     * Undoes the registration made in onFinishInflate; until then the default bus keeps a
     * reference to this card.
     */
    public void unregisterFromBus() {
        eventBus.unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Updates stop while the
     * card is focused or empty, and the timer is null until room info is first inflated.
     */
    @Subscribe
    public void onEvent(TimeEvent event) {
        if(channel == null) return;
        if( channel.isEmptyChannel() || isFocused() ) return;

        if(conferenceTimer != null){
            conferenceTimer.setCurrentTime(event.getTime());
        }
    }

    private void setEmptyInfoVisible(boolean visible) {
        if( visible ) {
            if( emptyStub == null ) {
                emptyStub = contentView.findViewById(R.id.box_card_empty_viewstub);
                emptyStub.inflate();
            }
        }
        AppUtils.setStubVisibility(emptyStub, visible);
    }

    private void setViewStubGone(ViewStub stub) {
        if (stub != null) {
            AppUtils.setViewVisible(stub, false);
        }
    }

    /**
     * Both lock stubs are hidden first, so switching between password lock and plain lock never
     * leaves both showing. This reads the channel field, which updateLayoutVisibility has already
     * checked for null.
     */
    private void setLockRoomVisible(boolean visible) {
        if( visible ) {
            hideLockViews();

            if( channel.isPasswordLockType() ) {
                showPasswordLock();
            } else {
                showLockIcon();
            }
        } else {
            hideLockViews();
        }
    }

    private void setChannelData(Channel channel) {
        // The three text views are looked up only once, and the placeholder strings are applied
        // only at that lookup. themeText is normally bound already in bindViews, so its
        // placeholder branch is skipped.
        String NOT_YET_DATA = getContext().getString(R.string.fst03);
        String NOT_YET_TITLE = getContext().getString(R.string.fst04);

        if( numberText == null ) {
            numberText = findAndSetText(R.id.box_card_number, NOT_YET_DATA);
        }

        if( themeText == null ) {
            themeText = findAndSetText(R.id.box_card_conference_theme, NOT_YET_DATA);
        }

        if( titleText == null ) {
            titleText = findAndSetText(R.id.box_card_title, NOT_YET_TITLE);
        }

        AppUtils.setViewVisible(baseLayout, true);

        // A null channel keeps the previous channel and texts; the call only makes sure the views
        // exist and the base layout is visible.
        if( channel == null ) return ;
        this.channel = channel;

        numberText.setText(String.valueOf(channel.getChannelNumber()));

        themeText.setText(channel.getChannelName());

        // DiskCacheStrategy.RESOURCE makes Glide cache the decoded, transformed image on disk
        // rather than the source data.
        Glide.with(getContext()).load(channel.getChannelImageURL()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(backgroundImage);

        updateLayoutVisibility();

        invalidate();

        // The box icon shows only for a box channel that is not locked.
        AppUtils.updateVisibility( boxIcon, channel.isBoxChannel() ? !channel.isLocked() : false );

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) boxIcon.getLayoutParams();
        int margin = rlp.topMargin;
        // Only the right margin depends on the channel. The existing top margin is kept, and left
        // and bottom are reset to 0.
        rlp.setMargins(0, margin, channel.isEmptyChannel() ? AppUtils.dpToPx(getContext(), emptyMarginDp) : AppUtils.dpToPx(getContext(), roomMarginDp), 0);

        // A null title leaves whatever title or placeholder is already shown.
        if( channel.getTitle() != null ) titleText.setText( channel.getTitle() );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as root attaches the inflated children to the card itself, and the returned
        // contentView is this card. This runs only when the card is inflated from XML, and
        // setOnChannel depends on it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.home_channel_item, this);
        eventBus.register(this);
        bindViews(contentView);
    }

    public void setOnChannel( Channel channel ) {
        setChannelData( channel );
    }


    private View shadowView;

    //해당 뷰의 다음 포커싱될 하단 뷰를 입력한다.
    public void setDownfocusId(int id){

        setNextFocusDownId(id);
    }

}
