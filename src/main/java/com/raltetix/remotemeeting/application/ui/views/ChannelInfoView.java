/*
 * Shows a modal channel popup over the screen and sends its button taps to two optional callback
 * interfaces. The popup uses one of several content layouts, picked from the channel's state or
 * from demo arguments. showChannelPopup and showDemo choose a PopupType; showPopup stores it,
 * switches the layouts, loads the blurred background images through Glide and positions the card,
 * and setDefaultData and close read the stored type afterwards. The binding is created in
 * onFinishInflate, so every public method needs the view to have been inflated from XML first. An
 * orientation change re-applies sizes and margins and rebuilds a visible channel popup without
 * clearing typed text.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.UserData;
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ChannelInfoBinding;
import unnamed.ServerConfig;
import unnamed.TitleListAdapter;
import unnamed.RegexUtils;
import unnamed.FileUtils;

public class ChannelInfoView
		extends OrientationAdaptorView {

	/**
	 * Converted to pixels with FileUtils.dpToPx to give the blur radius of the background images
	 * in setDefaultData.
	 */
	public static final int BLUR_RADIUS_DP = 5;
	public static final int POPUP_WIDTH_DP = 374;
	public static final int LANDSCAPE_GUIDE_DP = 125;
	public static final int PORTRAIT_GUIDE_DP = 80;
	/**
	 * Popup height for portrait; POPUP_HEIGHT_ALT_DP is used for other orientations, and both are
	 * 268, so the height stays the same across rotation.
	 */
	private static final int POPUP_HEIGHT_DP = 268;
	private static final int POPUP_HEIGHT_ALT_DP = 268;
	private static final int TEXT_MARGIN_DP = 21;
	private static final int ICON_MARGIN_DP = 21;
	private static final int BUTTON_MARGIN_DP = 35;
	private static final int ICON_SIZE_DP = 33;
	private static final int PADDING_DP = 45;
	private static final int BUTTON_SIZE_DP = 35;
	private static final int SMALL_MARGIN_DP = 18;
	private static final int SUBTITLE_MARGIN_DP = 65;
	private static final int LAYOUT_HEIGHT_DP = 140;
	private static final int LAYOUT_WIDTH_DP = 175;
	private static final int PANEL_HEIGHT_DP = 127;
	private static final int PANEL_WIDTH_DP = 129;
	private static final int UNUSED_MARGIN_DP = 57;
	private static final int UNUSED_SIZE_DP = 8;
	private static final int UNUSED_LIMIT = 465;
	/**
	 * Used instead of vertical centring for the join popup on phones held in landscape.
	 */
	private static final int ALT_TOP_MARGIN_DP = 17;

	/**
	 * Created in onFinishInflate; every method that touches a child view depends on it.
	 */
	private ChannelInfoBinding binding;
	/**
	 * Configuration orientation value, first read in initListeners and updated in
	 * onOrientationChanged; showPopup and setDefaultData choose positions and images from it.
	 */
	private int orientation;

	/**
	 * Both callbacks are optional for the button handlers, which skip the call when the matching
	 * one is null.
	 */
	private LoungeChannelCallback loungeCallback = null;
	private ConferenceChannelCallback conferenceCallback = null;

	/**
	 * Channel last passed to showChannelPopup; join and password-join hand it back to the lounge
	 * callback.
	 */
	private Channel channel;
	/**
	 * Set from showDemo's isGuide argument and read by setDefaultData to decide whether the share
	 * button shows.
	 */
	private boolean isDemoMode = false;

	public ChannelInfoView(Context context) {
		super(context);
	}

	public ChannelInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Any message posted to this handler triggers a lounge refresh, whatever its contents.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loungeCallback.onRefresh();
		}
	};

	/**
	 * Reads binding, so it runs from onFinishInflate after inflation; it also records the starting
	 * orientation.
	 */
	private void initListeners() {
		binding.titleEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		binding.titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// The Done key on the soft keyboard submits the title in the same way as the
				// create button; other actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onCreateClick();
					return true;
				}
				return false;
			}
		});

		// Filters run in order: the title filter drops a rejected insertion first, then the length
		// filter caps the text at 50 characters.
		binding.titleEdit.setFilters(new InputFilter[]{channelTitleFilter, new InputFilter.LengthFilter(50)});
		binding.titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String title = editable.toString();
				// The recent-title list is shown only while the title field is empty, so typing
				// hides it and clearing the field brings it back.
				FileUtils.setViewVisible(binding.recentTitleList, title.isEmpty());
			}
		});

		binding.recentTitleList.setVerticalScrollBarEnabled(true);

		binding.closeButton.setOnClickListener(onClickListener);
		binding.createButton.setOnClickListener(onClickListener);

		binding.joinButton.setOnClickListener(onClickListener);
		binding.groupJoinButton.setOnClickListener(onClickListener);

		binding.otherLinkButton.setOnClickListener(onClickListener);
		binding.lockJoinButton.setOnClickListener(onClickListener);

		// Consuming every touch keeps taps from reaching views behind the popup overlay.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		// The card is made clickable too, so taps on the card are taken by it and do not reach the
		// background listener that closes the view.
		binding.backgroundView.setClickable(true);
		binding.popupLayout.setClickable(true);
		binding.backgroundView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap outside the card closes with notifyBack true, the same as the close
				// button.
				close(true);
			}
		});

		orientation = getContext().getResources().getConfiguration().orientation;

		binding.passwordEdit.setFilters(new InputFilter[]{inputFilter});
		binding.passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String input = editable.toString();
				// Upper case is folded after the fact: typing "AbC" sets the text to "abc" and
				// moves the cursor to the end, index 3. The setText call re-enters this method,
				// but the text is already lower case by then, so it stops after one pass.
				if (!input.equals(input.toLowerCase())) {
					String filtered = input.toLowerCase();
					binding.passwordEdit.setText(filtered);
					binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
				}
			}
		});
	}

	/**
	 * One listener serves all six buttons and dispatches on the view id; the password-join case
	 * sends the password field's current contents as typed.
	 */
	View.OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.channel_info_close:
					close(true);
					break;
				case R.id.channel_info_join_button:
					if (loungeCallback != null) {
						loungeCallback.onJoin(channel);
					}
					break;
				case R.id.channel_info_group_join_button:
					if (conferenceCallback != null) {
						conferenceCallback.onGroupJoinClick();
					}
					break;
				case R.id.channel_info_other_link_button:
					if (conferenceCallback != null) {
						conferenceCallback.onOtherLinkClick();
					}
					break;
				case R.id.channel_info_lock_join_button:
					if (loungeCallback != null) {
						loungeCallback.onJoinWithPassword(channel, binding.passwordEdit.getText().toString());
					}
					break;
				case R.id.channel_info_create_button:
					onCreateClick();
					break;
			}
		}
	};

	/**
	 * clearInput is false when the popup is rebuilt after rotation, so typed title and password
	 * survive.
	 */
	private void showPopup(Channel channel, PopupType type, boolean clearInput) {

		// Stored before setDefaultData runs, because that method reads popupType to pick the demo
		// background, label and share button.
		popupType = type;
		setVisibleLayout(type);
		setDefaultData(channel);

		// The channel name is hidden only for the plain lock popup.
		FileUtils.setViewVisible(binding.channelName, type != PopupType.LockPopup);
		if (clearInput) {
			binding.titleEdit.setText("");
			binding.passwordEdit.setText("");
		}

		if (type == PopupType.JoinPopup) {
			showAttendees(channel);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.popupLayout.getLayoutParams();
			// Phones in portrait and tablets centre the join card vertically. Phones in landscape
			// drop the centring rule, since addRule with 0 clears it, and use a fixed top margin
			// instead.
			if (FileUtils.isPortrait(orientation) || FileUtils.isTabletScreen(getContext())) {
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			} else {
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
				layoutParams.topMargin = FileUtils.dpToPx(getContext(), ALT_TOP_MARGIN_DP);
			}
			binding.popupLayout.setLayoutParams(layoutParams);
			binding.joinTitle.setText(channel.getTitle());
			// Label choice: a no-cleanup channel that is creating shows ready_room, a no-cleanup
			// channel that is not creating shows cleanup, and any other channel shows
			// conference_join.
			binding.joinButton.setText(
					getContext()
							.getString(channel.isNoCleanupChannel() ? channel.isCreatingChannel() ? R.string.ready_room : R.string.cleanup : R.string.conference_join));
			// For no-cleanup channels the button is dimmed to 30 percent and disabled, so its
			// label shows but it cannot be tapped.
			binding.joinButton.setAlpha(channel.isNoCleanupChannel() ? 0.3f : 1f);
			binding.joinButton.setEnabled(!channel.isNoCleanupChannel());
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.popupLayout.getLayoutParams();
			// Other popup types restore vertical centring, which an earlier landscape join popup
			// may have removed from these shared layout params.
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			binding.popupLayout.setLayoutParams(layoutParams);
		}

		FileUtils.setViewVisible(this, true);
	}

	/**
	 * Returns early when the channel has no attendee list. Otherwise the list is cleared first, so
	 * reopening a popup does not stack rows from the previous channel.
	 */
	private void showAttendees(Channel channel) {
		List<UserData> attendees = channel.getAttendees();
		if (attendees == null) {
			return;
		}

		Iterator<UserData> iterator = attendees.iterator();
		binding.attendeeList.removeAllViews();
		while (iterator.hasNext()) {
			UserData userData = iterator.next();
			addAttendeeView(userData);
		}
	}

	/**
	 * Each attendee row is inflated into its own LinearLayout wrapper, and that wrapper is what
	 * gets added to the attendee list.
	 */
	private void addAttendeeView(UserData userData) {
		LinearLayout parent = new LinearLayout(getContext());
		// When a parent is given, inflate attaches the item and returns the parent, so the lookups
		// below search the wrapper.
		View child = LayoutInflater.from(getContext()).inflate(R.layout.channel_info_attendee_item, parent);

		ImageView image = (ImageView) child.findViewById(R.id.channel_info_attendee_image);
		TextView name = (TextView) child.findViewById(R.id.channel_info_attendee_name);

		// Box users get a fixed box icon. Other users see the default profile drawable at once,
		// and Glide replaces it with the circle-cropped image from the profile URL, falling back
		// to the same drawable on error.
		if (userData.isBox()) {
			image.setImageResource(R.drawable.meeting_block_profile_box);
		} else {
			image.setImageResource(R.drawable.meeting_block_profile);

			RequestBuilder<Drawable> builder = Glide.with(getContext())
					.load(userData.getProfileImageURL())
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.placeholder(R.drawable.meeting_block_profile)
					.error(R.drawable.meeting_block_profile);

			builder.apply(new RequestOptions()
							.transform(new CircleCrop()))
					.into(image);
		}

		name.setText(userData.getDisplayName());

		binding.attendeeList.addView(parent);
	}

	/**
	 * An empty source means a deletion, which is always accepted. An inserted chunk that fails
	 * ServerConfig.FileNameRegex is dropped whole by returning an empty string, and the lounge
	 * callback, if set, shows a warning.
	 */
	private InputFilter channelTitleFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.length() == 0) {
				return null;
			}

			boolean matches = RegexUtils.matches2(ServerConfig.FileNameRegex, source);
			if (!matches) {
				if (loungeCallback != null) {
					loungeCallback.showMessage(getContext().getString(R.string.block_input_message));
				}
				return "";
			}

			return null;
		}
	};

	/**
	 * Accepts an insertion only when every character in it is an ASCII letter or digit, so a
	 * pasted "ab-1" is dropped whole. Returning null keeps the source as typed.
	 */
	private InputFilter inputFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
			if (!ps.matcher(source).matches()) {
				return "";
			}
			return null;
		}
	};

	/**
	 * Null until the first showPopup; before then isDemoPopup returns false and close hides no
	 * keyboard.
	 */
	PopupType popupType;

	/**
	 * Hides the keyboard first and does nothing more if no lounge callback is set. A title that is
	 * empty after trimming, such as three spaces, produces the empty-title message; otherwise the
	 * untrimmed text goes to onCreate.
	 */
	private void onCreateClick() {
		FileUtils.hideSoftKeyboard(getContext(), binding.titleEdit);
		if (loungeCallback != null) {
			String title = binding.titleEdit.getText()
					.toString();
			if ((title != null && !title.trim()
					.isEmpty())) {
				loungeCallback.onCreate(channel, title);
			} else {
				if (loungeCallback != null) {
					loungeCallback.showMessage(getContext().getString(R.string.empty_conference_title));
				}
			}
		}
	}

	/**
	 * Both background images share one option set: a centre crop, then a blur whose radius is
	 * BLUR_RADIUS_DP in pixels.
	 */
	private void setDefaultData(Channel channel) {

		RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new BlurTransformation(FileUtils.dpToPx(getContext(), BLUR_RADIUS_DP)));

		// Demo popups use a bundled background and leave the channel number and name text
		// unchanged. Other types load the channel's image URL and fill both fields.
		if (popupType == PopupType.DemoPopup || popupType == PopupType.DemoLiveMeetingPopup) {
			Glide.with(getContext())
					.load(R.drawable.com_background)
					.apply(requestOptions)
					.into(binding.channelImage);
		} else {
			Glide.with(getContext())
					.load(channel.getChannelImageURL())
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.apply(requestOptions)
					.dontAnimate()
					.into(binding.channelImage);

			binding.channelNumber.setText(String.valueOf(channel.getChannelNumber()));
			binding.channelName.setText(channel.getChannelName());
		}

		// The overlay filter image depends on orientation, so it is loaded here and set again in
		// onOrientationChanged.
		Glide.with(getContext())
				.load(FileUtils.isPortrait(orientation) ? R.drawable.pop_layer_filter_v : R.drawable.pop_layer_filter)
				.apply(requestOptions)
				.into(binding.filterImage);

		FileUtils.setViewVisible(binding.demoLabel, popupType == PopupType.DemoPopup || popupType == PopupType.DemoLiveMeetingPopup);

		binding.inviteGuide.setText(popupType == PopupType.DemoPopup ? R.string.invite_demo_guide : R.string.invite_share_guide);

		// The share button shows whenever guide mode is off, and always for the live-meeting demo.
		FileUtils.setViewVisible(binding.shareButton, !isDemoMode || popupType == PopupType.DemoLiveMeetingPopup);
	}

	/**
	 * Toggles the layouts by type. Invite, demo and live-meeting demo share the invite layout, the
	 * join type shows both the join and attendee layouts, and each remaining type shows its own
	 * layout.
	 */
	private void setVisibleLayout(PopupType type) {
		FileUtils.setViewVisible(binding.inviteLayout, type == PopupType.InvitePopup || type == PopupType.DemoPopup || type == PopupType.DemoLiveMeetingPopup);
		FileUtils.setViewVisible(binding.lockLayout, type == PopupType.LockPopup);
		FileUtils.setViewVisible(binding.lockPasswordLayout, type == PopupType.LockPasswordPopup);
		FileUtils.setViewVisible(binding.createLayout, type == PopupType.CreatePopup);
		FileUtils.setViewVisible(binding.joinLayout, type == PopupType.JoinPopup);
		FileUtils.setViewVisible(binding.attendeeLayout, type == PopupType.JoinPopup);
	}

	/**
	 * Re-applies each orientation-dependent size and margin with its portrait or landscape value.
	 * It then rebuilds a visible channel popup, so showPopup positions the join card for the new
	 * orientation.
	 */
	@Override
	protected void onOrientationChanged(final int orientation) {

		// Stored first because the calls below and showPopup read the new value.
		this.orientation = orientation;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.popupLayout.getLayoutParams();
		layoutParams.height = FileUtils.dpToPx(getContext(), FileUtils.isPortrait(orientation) ? POPUP_HEIGHT_DP : POPUP_HEIGHT_ALT_DP);
		layoutParams.leftMargin = FileUtils.isPortrait(orientation) ? getResources().getDimensionPixelSize(R.dimen.popup_vertical_left_right_margin)
				: getResources().getDimensionPixelSize(R.dimen.popup_landscape_left_right_margin);
		layoutParams.rightMargin = FileUtils.isPortrait(orientation) ? getResources().getDimensionPixelSize(R.dimen.popup_vertical_left_right_margin)
				: getResources().getDimensionPixelSize(R.dimen.popup_landscape_left_right_margin);
		binding.popupLayout.setLayoutParams(layoutParams);

		FileUtils.setTopMarginDp(getContext(), binding.headerImage, orientation, SUBTITLE_MARGIN_DP, ICON_SIZE_DP);
		FileUtils.setTopMarginDp(getContext(), binding.messageText, orientation, LAYOUT_WIDTH_DP, LAYOUT_HEIGHT_DP);
		FileUtils.setTopMarginDp(getContext(), binding.inviteTitle, orientation, BUTTON_MARGIN_DP, BUTTON_SIZE_DP);
		FileUtils.setTopMarginDp(getContext(), binding.inviteGuide, orientation, PANEL_WIDTH_DP, PANEL_HEIGHT_DP);

		FileUtils.setTextSizeByOrientation(getContext(), binding.messageText, orientation, R.dimen.f06, R.dimen.f10);
		FileUtils.setHorizontalMarginDp(getContext(), binding.contentLayout, orientation, ICON_MARGIN_DP, PADDING_DP);

		binding.startGuideline.setGuidelineBegin(getResources().getDimensionPixelSize(FileUtils.isPortrait(orientation) ? R.dimen.popup_vertical_left_right_margin : R.dimen.popup_landscape_left_right_margin));

		binding.endGuideline.setGuidelineEnd(getResources().getDimensionPixelSize(FileUtils.isPortrait(orientation) ? R.dimen.popup_vertical_left_right_margin : R.dimen.popup_landscape_left_right_margin));

		// The recent-title list height lives in the create layout's constraints, so it is changed
		// through a cloned ConstraintSet and applied back: 200 dp in portrait, 100 dp otherwise.
		ConstraintSet set = new ConstraintSet();
		set.clone(binding.createLayout);

		set.constrainHeight(R.id.recent_title_list, FileUtils.isPortrait(orientation) ? FileUtils.dpToPx(getContext(), 200) : FileUtils.dpToPx(getContext(), 100));

		set.applyTo(binding.createLayout);

		FileUtils.setTextSizeByOrientation(getContext(), binding.createTitle, orientation, R.dimen.f06, R.dimen.f10);
		FileUtils.setTextSizeByOrientation(getContext(), binding.joinTitle, orientation, R.dimen.f06, R.dimen.f10);
		FileUtils.setTopMarginDp(getContext(), binding.joinTitle, orientation, LANDSCAPE_GUIDE_DP, PORTRAIT_GUIDE_DP);
		FileUtils.setLeftMarginDp(getContext(), binding.channelNumber, orientation, SMALL_MARGIN_DP, TEXT_MARGIN_DP);
		FileUtils.setLeftMarginDp(getContext(), binding.joinButton, orientation, TEXT_MARGIN_DP, 0);

		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) binding.joinButton.getLayoutParams();
		// The join button fills the width in portrait and is fixed at POPUP_WIDTH_DP otherwise.
		buttonParams.width = FileUtils.isPortrait(orientation) ? LinearLayout.LayoutParams.MATCH_PARENT : FileUtils.dpToPx(getContext(), POPUP_WIDTH_DP);
		binding.joinButton.setLayoutParams(buttonParams);

		Drawable bg = getContext().getResources()
				.getDrawable(FileUtils.isPortrait(orientation) ? R.drawable.pop_layer_filter_v : R.drawable.pop_layer_filter);

		binding.filterImage.setImageDrawable(bg);

		// Demo and invite popups are built by showDemo from its arguments rather than from the
		// stored channel, so they are not rebuilt here.
		if (isDemoPopup()) {
			return;
		}

		if (FileUtils.isVisible(this)) {
			// Rebuilds with clearInput false, so text typed before rotation stays.
			showChannelPopup(channel, false);
		}
	}

	/**
	 * Used for a newly chosen channel, so the input fields are cleared.
	 */
	public void setChannel(Channel channel) {
		FileUtils.hideSoftKeyboard(getContext(), binding.titleEdit);
		showChannelPopup(channel, true);
	}

	/**
	 * Hides the keyboard of the text field used by the current type, then hides the view.
	 * notifyBack is passed to the conference callback: the close button and background tap send
	 * true, dismiss sends false.
	 */
	public void close(boolean notifyBack) {
		if (popupType == PopupType.CreatePopup) {
			FileUtils.hideSoftKeyboard(getContext(), binding.titleEdit);
		}

		if (popupType == PopupType.LockPasswordPopup) {
			FileUtils.hideSoftKeyboard(getContext(), binding.passwordEdit);
		}

		FileUtils.setViewVisible(this, false);
		if (conferenceCallback != null) {
			conferenceCallback.onClose(notifyBack);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The binding is inflated without a parent and then added to fill this view; initListeners
		// must follow because it reads binding.
		binding = ChannelInfoBinding.inflate(LayoutInflater.from(getContext()));
		View rootView = binding.getRoot();

		addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initListeners();
	}

	public void showChannelPopup(Channel channel, boolean clearInput) {
		this.channel = channel;

		// Checks run in order, so an empty channel gets the create popup whatever its lock state,
		// and a password-lock channel gets the password popup even if it is also locked. The empty
		// case calls loungeCallback without a null check, so a lounge callback must be set before
		// such a channel is shown.
		if (channel.isEmptyChannel()) {
			showPopup(channel, PopupType.CreatePopup, clearInput);
			loungeCallback.onEmptyChannel();
			scrollTitleListToTop();
		} else if (channel.isPasswordLockType()) {
			showPopup(channel, PopupType.LockPasswordPopup, clearInput);
		} else if (channel.isLocked()) {
			showPopup(channel, PopupType.LockPopup, clearInput);
		} else {
			showPopup(channel, PopupType.JoinPopup, clearInput);
		}
	}

	/**
	 * Builds a temporary Channel that is not stored in the channel field. When isIntro is true,
	 * isDemoByLiveMeeting chooses between the live-meeting and plain demo popups; otherwise the
	 * invite popup is used. For example, isIntro true with isDemoByLiveMeeting false gives
	 * DemoPopup.
	 */
	public void showDemo(String title, int channelNumber, String imageUrl, String channelName, boolean isIntro, boolean isGuide, boolean isDemoByLiveMeeting) {
		Channel channel = new Channel(channelNumber);

		// Set before showPopup because setDefaultData reads it for the share button.
		isDemoMode = isGuide;

		channel.setChannelImageURL(imageUrl);
		channel.setChannelName(channelName);

		if (isIntro) {
			if (isDemoByLiveMeeting) {
				showPopup(channel, PopupType.DemoLiveMeetingPopup, true);
			} else {
				showPopup(channel, PopupType.DemoPopup, true);
			}
		} else {
			showPopup(channel, PopupType.InvitePopup, true);
		}
		// Applied after showPopup, which does not set the invite title.
		binding.inviteTitle.setText(title);
	}

	public Channel getCurrentChannel() {
		return channel;
	}

	public void onCancel() {

	}

	public void dismiss() {
		close(false);
	}

	/**
	 * True for the three types that showDemo builds.
	 */
	public boolean isDemoPopup() {
		return popupType == PopupType.DemoLiveMeetingPopup || popupType == PopupType.DemoPopup || popupType == PopupType.InvitePopup;
	}

	public void scrollTitleListToTop() {
		binding.recentTitleList.scrollToPosition(0);
	}

	public void setConferenceChannelInfoViewCallback(ConferenceChannelCallback callback) {
		this.conferenceCallback = callback;
	}

	public void setLoungeChannelInfoViewCallback(LoungeChannelCallback callback) {
		this.loungeCallback = callback;
	}

	/**
	 * Places the cursor after the new text; title must not be null, since its length is read.
	 */
	public void setTitle(String title) {
		binding.titleEdit.setText(title);
		binding.titleEdit.setSelection(title.length());
	}

	public void setTitleListAdapter(TitleListAdapter adapter) {
		binding.recentTitleList.setAdapter(adapter);
	}

	public enum PopupType {
		InvitePopup, CreatePopup, JoinPopup, LockPopup, LockPasswordPopup, DemoPopup, DemoLiveMeetingPopup
	}

	public interface LoungeChannelCallback {
		void onJoin(Channel channel);

		void onCreate(Channel channel, String title);

		void onJoinWithPassword(Channel channel, String password);

		void onEmptyChannel();

		void onRefresh();

		void showMessage(String s);
	}

	public interface ConferenceChannelCallback {

		void onClose(boolean notifyBack);

		void onGroupJoinClick();

		void onOtherLinkClick();
	}

}
