/*
 * Renders one timeline row, which can show another participant's message, the user's own message,
 * or a meeting status event. onFinishInflate inflates the row layout into this view and caches its
 * children, so bindItem can only run after inflation. bindItem shows the container that matches
 * the message kind and fills it, loading images with Glide. For shared images it stores link, name
 * and timestamp as view tags. Clicks go to the TimelineItemListener: a row tap calls onItemClick,
 * an image tap calls onShareImageClick with the stored tags, and a tap on a link in an HTML
 * message calls onLinkClick.
 */
package com.raltetix.remotemeeting.application.ui.timeline;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.AppUtils;

public class TimelineItemView extends OrientationAdaptorView implements View.OnClickListener {
   /**
    * Kept for the inflater lookup and for Glide requests, which are tied to this context.
    */
   private Context context;
   /**
    * Receives row, link and shared-image clicks; set through setTimelineItemViewListener and may
    * be null until then.
    */
   private TimelineItemListener listener;
   private ImageView otherShareImage;
   private ViewGroup otherShareImageLayout;
   private ViewGroup otherUserContainer;
   private ImageView otherUserImage;
   private TextView otherMessageText;
   private ImageView statusImage;
   private TextView statusMessageText;
   private ViewGroup statusContainer;
   private TextView userMessageText;
   private TextView updateTimeText;
   private TextView userNameText;
   private TextView statusUpdateTimeText;
   private TextView userUpdateTimeText;
   private ViewGroup userShareImageLayout;
   private ViewGroup userContainer;
   private ImageView userShareImage;
   // View tag keys for a shared image's link, sender name and timestamp
   private final int tagUrlKey = -16777216;
   private final int tagNameKey = -16777215;
   private final int tagTimeKey = -16777214;

   /**
    * All three standard View constructors only store the context; child views stay null until
    * onFinishInflate.
    */
   public TimelineItemView(Context context) {
      super(context);
      this.context = context;
   }

   public TimelineItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
   }

   public TimelineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
   }

   /**
    * Orientation changes need no layout change in this row, so this override does nothing.
    */
   @Override
   protected void onOrientationChanged(int orientation) {
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // "layout_inflater" is the standard Context.LAYOUT_INFLATER_SERVICE name.
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      // With this view passed as root, the layout is attached as its children and inflate returns
      // this view, so the lookups below search the new children.
      View view = inflater.inflate(R.layout.conference_timeline_item, this);
      this.otherUserContainer = (ViewGroup)view.findViewById(R.id.timeline_item_other_user);
      this.userContainer = (ViewGroup)view.findViewById(R.id.timeline_user_item);
      this.statusContainer = (ViewGroup)view.findViewById(R.id.timeline_item_status_change);
      this.updateTimeText = (TextView)view.findViewById(R.id.timeline_updatetime);
      this.otherUserImage = (ImageView)view.findViewById(R.id.timeline_other_user_image);
      this.userNameText = (TextView)view.findViewById(R.id.timeline_user_name);
      this.otherMessageText = (TextView)view.findViewById(R.id.timeline_other_user_messsage);
      this.otherShareImageLayout = (ViewGroup)view.findViewById(R.id.timeline_other_user_share_image_layout);
      this.otherShareImage = (ImageView)view.findViewById(R.id.timeline_other_share_image);
      this.userMessageText = (TextView)view.findViewById(R.id.timeline_user_message);
      this.userShareImageLayout = (ViewGroup)view.findViewById(R.id.timeline_user_share_image_layout);
      this.userShareImage = (ImageView)view.findViewById(R.id.timeline_user_share_image);
      this.userUpdateTimeText = (TextView)view.findViewById(R.id.timeline_user_update_time);
      this.statusUpdateTimeText = (TextView)view.findViewById(R.id.timeline_status_updatetime);
      this.statusMessageText = (TextView)view.findViewById(R.id.timeline_status_message);
      this.statusImage = (ImageView)view.findViewById(R.id.timeline_status_item_image);
      // A row tap is forwarded only when a listener has been set.
      this.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            if (TimelineItemView.this.listener != null) {
               TimelineItemView.this.listener.onItemClick();
            }

         }
      });
      // Both shared-image layouts use this class's onClick, which reads the tags that the bind
      // methods set on the tapped layout.
      this.otherShareImageLayout.setOnClickListener(this);
      this.userShareImageLayout.setOnClickListener(this);
   }

   // Replaces a URLSpan with a ClickableSpan that hands the link to the listener
   private void replaceUrlSpan(SpannableStringBuilder builder, final URLSpan span) {
      // Start, end and flags are read before removeSpan because a detached span no longer reports
      // its position; the new span is set with the same range and flags, so it covers exactly the
      // original link text.
      int start = builder.getSpanStart(span);
      int end = builder.getSpanEnd(span);
      int flags = builder.getSpanFlags(span);
      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            // Looks up the link of the captured original span when tapped; listener is read at tap
            // time, not when the span is built.
            TimelineItemView.this.listener.onLinkClick(span.getURL());
         }
      };
      builder.setSpan(clickableSpan, start, end, flags);
      builder.removeSpan(span);
   }

   private void setStatusMessage(int messageRes, int iconRes) {
      // Used for events whose text has no placeholders; the string resource is shown as is.
      this.statusMessageText.setText(messageRes);
      this.statusImage.setImageResource(iconRes);
   }

   private void setStatusMessageWithName(int messageRes, int iconRes, String name) {
      // String.format fills the resource's placeholder with name; for example, a pattern "%s
      // joined" with name "A" gives "A joined".
      String message = String.format(this.getContext().getString(messageRes), name);
      this.statusMessageText.setText(message);
      this.statusImage.setImageResource(iconRes);
   }

   private void setStatusMessageWithNames(int messageRes, String name, String detail, int iconRes) {
      // name fills the first placeholder and detail the second; the document events in
      // setStatusData pass message.getLink() as the detail.
      String message = String.format(this.getContext().getString(messageRes), name, detail);
      this.statusMessageText.setText(message);
      this.statusImage.setImageResource(iconRes);
   }

   /**
    * Every container's visibility is set on each bind, so a view previously bound to a different
    * kind keeps no stale container visible. A kind outside the three cases leaves all three hidden
    * and fills nothing.
    */
   public void bindItem(TimelineMessage message, int position) {
      boolean visible;
      if (message.getKind() == TimelineMessage.MessageKind.OtherMessage) {
         visible = true;
      } else {
         visible = false;
      }

      AppUtils.setViewVisible(this.otherUserContainer, visible);
      if (message.getKind() == TimelineMessage.MessageKind.UserMessage) {
         visible = true;
      } else {
         visible = false;
      }

      AppUtils.setViewVisible(this.userContainer, visible);
      if (message.getKind() == TimelineMessage.MessageKind.StatusMessage) {
         visible = true;
      } else {
         visible = false;
      }

      AppUtils.setViewVisible(this.statusContainer, visible);
      switch(message.getKind()) {
      case UserMessage:
         this.setUserTimeLineData(message);
         break;
      case OtherMessage:
         this.setOtherTimeLineData(message);
         break;
      case StatusMessage:
         this.setStatusData(message);
         break;
      default:
         break;
      }

   }

   private void setOtherTimeLineData(TimelineMessage message) {
      // The time is formatted with the pattern "HH:mm", a 24-hour clock, so an afternoon time
      // shows like 14:05.
      this.updateTimeText.setText(AppUtils.formatEpochMillis(message.getTimestamp(), "HH:mm"));
      // isImage() ^ true is the negation of isImage(), so exactly one of the text view and the
      // image layout is visible.
      AppUtils.setViewVisible(this.otherMessageText, message.isImage() ^ true);
      AppUtils.setViewVisible(this.otherShareImageLayout, message.isImage());
      // Sets the default avatar at once; the Glide request that follows loads message.getContent()
      // with circle cropping and uses that same drawable as its placeholder and its error image.
      this.otherUserImage.setImageResource(R.drawable.meeting_block_profile);
      ((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(message.getContent()).placeholder(R.drawable.meeting_block_profile)).error(R.drawable.meeting_block_profile)).apply(new RequestOptions().transform(new CircleCrop())).into(this.otherUserImage);
      this.userNameText.setText(message.getName());
      if (message.isImage()) {
         // Corners are rounded by 3 dp, converted to pixels for the current display before Glide
         // applies them.
         Glide.with(this.context).load(message.getLink()).apply(new RequestOptions().transform(new RoundedCorners(AppUtils.dpToPx(this.getContext(), 3.0F)))).into(this.otherShareImage);
         // The tags travel with the layout, so onClick can read them without keeping the message;
         // onClick casts the third tag back to Long, so the stored timestamp must be a Long.
         this.otherShareImageLayout.setTag(-16777216, message.getLink());
         this.otherShareImageLayout.setTag(-16777215, message.getName());
         this.otherShareImageLayout.setTag(-16777214, message.getTimestamp());
      } else if (message.isLinkUrl()) {
         // For link messages, getLink() holds HTML; the parsed text carries a URLSpan for each
         // anchor.
         CharSequence html = Html.fromHtml(message.getLink());
         SpannableStringBuilder builder = new SpannableStringBuilder(html);
         // The span array is collected before the loop, so replacing spans while iterating does
         // not disturb the iteration.
         URLSpan[] spans = builder.getSpans(0, html.length(), URLSpan.class);
         int count = spans.length;

         for(int index = 0; index < count; ++index) {
            this.replaceUrlSpan(builder, spans[index]);
         }

         this.otherMessageText.setText(builder);
         // LinkMovementMethod is what makes taps reach ClickableSpans in a TextView; without it
         // the links would not react.
         this.otherMessageText.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
         // Plain messages take their text from getLink(); Linkify mask 1 is Linkify.WEB_URLS, so
         // web addresses become URLSpans that use the default link handling rather than the
         // listener.
         this.otherMessageText.setText(message.getLink());
         Linkify.addLinks(this.otherMessageText, 1);
      }

   }

   private void setStatusData(TimelineMessage message) {
      // Each event type picks a string and an icon and fills in either no name, one name, or a
      // name plus getLink(). A type with no case leaves the message text and icon as they were,
      // while the time below is still updated.
      switch(message.getType()) {
      case JOIN:
         this.setStatusMessageWithName(R.string.timeline_join_user, R.drawable.ic_timeline_log_invite, message.getName());
         break;
      case LEAVE:
         this.setStatusMessageWithName(R.string.timeline_leave_user, R.drawable.ic_timeline_log_quit, message.getName());
         break;
      case VIDEOSTART:
         this.setStatusMessageWithName(R.string.timeline_video_on_user, R.drawable.ic_timeline_log_movie, message.getName());
         break;
      case VIDEOEND:
         this.setStatusMessageWithName(R.string.timeline_video_off_user, R.drawable.ic_timeline_log_movieoff, message.getName());
         break;
      case MICMUTE:
         this.setStatusMessageWithName(R.string.timeline_mic_on_user, R.drawable.ic_timeline_log_micoff, message.getName());
         break;
      case MICUNMUTE:
         this.setStatusMessageWithName(R.string.timeline_mic_off_user, R.drawable.ic_timeline_log_mic, message.getName());
         break;
      case SCREENSHARESTART:
         this.setStatusMessageWithName(R.string.timeline_screen_share_on_user, R.drawable.ic_timeline_log_screenshare, message.getName());
         break;
      case SCREENSHAREEND:
         // This event's text takes no participant name.
         this.setStatusMessage(R.string.timeline_screen_share_off_user, R.drawable.ic_timeline_log_screenshare);
         break;
      case DOCSHARESTART:
         // Document events fill two placeholders: the participant's name, then the value from
         // getLink().
         this.setStatusMessageWithNames(R.string.timeline_document_share_on_user, message.getName(), message.getLink(), R.drawable.ic_timeline_log_docshare);
         break;
      case DOCSHAREEND:
         this.setStatusMessageWithName(R.string.timeline_document_share_off_user, R.drawable.ic_timeline_log_docshare, message.getName());
         break;
      case LOCK:
         // Lock, unlock, password and access events reuse the lock icons and show fixed texts.
         this.setStatusMessage(R.string.box_locked_room_guide, R.drawable.ic_timeline_log_lock);
         break;
      case UNLOCK:
         this.setStatusMessage(R.string.box_release_locked_room, R.drawable.ic_timeline_log_unlock);
         break;
      case RECORDINGSTART:
         this.setStatusMessageWithName(R.string.recording_user_start, R.drawable.ic_timeline_log_record, message.getName());
         break;
      case RECORDINGSTOP:
         this.setStatusMessageWithName(R.string.recording_user_stop, R.drawable.ic_timeline_log_record, message.getName());
         break;
      case VOICE_ADMIN_GAIN:
         this.setStatusMessageWithName(R.string.timeline_voice_admin_gain, R.drawable.ic_timeline_icon_crown, message.getName());
         break;
      case GROUP_MIC_ON:
         this.setStatusMessage(R.string.timeline_group_voice_on, R.drawable.ic_timeline_icon_group);
         break;
      case GROUP_MIC_OFF:
         this.setStatusMessage(R.string.timeline_group_voice_off, R.drawable.ic_timeline_icon_group_off);
         break;
      case DOCSHAREDELETED:
         this.setStatusMessageWithNames(R.string.timeline_document_share_deleted, message.getName(), message.getLink(), R.drawable.ic_timeline_log_docshare_delete);
         break;
      case PIP_MODE_MAIN_ACTIVE_CHANGED:
         this.setStatusMessage(R.string.pip_change_active_main_mode, R.drawable.ic_timeline_mode_change);
         break;
      case PIP_MODE_TILE_CHANGED:
         this.setStatusMessage(R.string.pip_change_tile_mode, R.drawable.ic_timeline_mode_change);
         break;
      case PIP_MODE_FOCUS_CHANGED:
         this.setStatusMessage(R.string.pip_change_focus_mode, R.drawable.ic_timeline_mode_change);
         break;
      case PIP_MODE_MAIN_ACTIVE_CHANGED_USER:
         this.setStatusMessageWithName(R.string.pip_change_active_main_mode_user, R.drawable.ic_timeline_mode_change, message.getName());
         break;
      case PIP_MODE_TILE_CHANGED_USER:
         this.setStatusMessageWithName(R.string.pip_change_tile_mode_user, R.drawable.ic_timeline_mode_change, message.getName());
         break;
      case PIP_MODE_FOCUS_CHANGED_USER:
         this.setStatusMessageWithName(R.string.pip_change_focus_mode_user, R.drawable.ic_timeline_mode_change, message.getName());
         break;
      case ADMIN_PIN_SET:
         this.setStatusMessageWithName(R.string.admin_pin_set, R.drawable.ic_timeline_pin, message.getName());
         break;
      case PASSWORD_CHANGED:
         this.setStatusMessage(R.string.conference_password_changed_guide, R.drawable.ic_timeline_log_lock);
         break;
      case BLOCK_ACCESS:
         this.setStatusMessage(R.string.conference_block_access_room_guide, R.drawable.ic_timeline_log_lock);
         break;
      case GROUP_CAMERA_ON:
         this.setStatusMessage(R.string.timeline_group_camera_on, R.drawable.ic_timeline_group_camera_on);
         break;
      case GROUP_CAMERA_OFF:
         this.setStatusMessage(R.string.timeline_group_camera_off, R.drawable.ic_timeline_group_camera_off);
         break;
      case PINS_CHANGED:
         this.setStatusMessage(R.string.pin_has_been_changed_message, R.drawable.ic_timeline_pin);
         break;
      case ADMIN_CONTROL_CAMERA_ON:
         this.setStatusMessageWithName(R.string.admin_control_notice_msg_camera_on, R.drawable.ic_timeline_log_movie, message.getName());
         break;
      case ADMIN_CONTROL_CAMERA_OFF:
         this.setStatusMessageWithName(R.string.admin_control_notice_msg_camera_off, R.drawable.ic_timeline_log_movieoff, message.getName());
         break;
      case ADMIN_CONTROL_MIC_ON:
         this.setStatusMessageWithName(R.string.admin_control_notice_msg_mic_on, R.drawable.ic_timeline_log_mic, message.getName());
         break;
      case ADMIN_CONTROL_MIC_OFF:
         this.setStatusMessageWithName(R.string.admin_control_notice_msg_mic_off, R.drawable.ic_timeline_log_micoff, message.getName());
         break;
      case DOCUMENT_UPLOAD:
         this.setStatusMessageWithNames(R.string.timeline_document_share_upload_user, message.getName(), message.getLink(), R.drawable.ic_timeline_log_docshare);
         break;
      case DISPLAY_NAME_CHANGED:
         this.setStatusMessage(R.string.nickname_change_notice, R.drawable.ic_timeline_nickname_change);
         break;
      case TITLE_CHANGED:
         this.setStatusMessage(R.string.title_change_notice, R.drawable.ic_timeline_nickname_change);
         break;
      case RECEIVE_WHISPER:
         this.setStatusMessageWithName(R.string.timeline_whisper_received, R.drawable.ic_timeline_whisper_icon, message.getName());
         break;
      case PIP_MODE_CUSTOM_CHANGED_USER:
         this.setStatusMessageWithName(R.string.custom_mode_changed_toast, R.drawable.ic_timeline_mode_change, message.getName());
      }

      // Runs for every status type, including those with no case above.
      this.statusUpdateTimeText.setText(AppUtils.formatEpochMillis(message.getTimestamp(), "HH:mm"));
   }

   private void setUserTimeLineData(TimelineMessage message) {
      // Same text-or-image split as for other users' messages; own messages show no avatar or name
      // and have no HTML link path.
      AppUtils.setViewVisible(this.userMessageText, message.isImage() ^ true);
      AppUtils.setViewVisible(this.userShareImageLayout, message.isImage());
      if (message.isImage()) {
         Glide.with(this.context).load(message.getLink()).apply(new RequestOptions().transform(new RoundedCorners(AppUtils.dpToPx(this.getContext(), 3.0F)))).into(this.userShareImage);
         this.userShareImageLayout.setTag(-16777216, message.getLink());
         this.userShareImageLayout.setTag(-16777215, message.getName());
         this.userShareImageLayout.setTag(-16777214, message.getTimestamp());
      } else {
         // Own text messages always take the Linkify path, so their links open through the default
         // handling rather than onLinkClick.
         this.userMessageText.setText(message.getLink());
         Linkify.addLinks(this.userMessageText, 1);
      }

      // Uses the same "HH:mm" format as the other two row kinds.
      this.userUpdateTimeText.setText(AppUtils.formatEpochMillis(message.getTimestamp(), "HH:mm"));
   }

   @Override
   public void onClick(View view) {
      // Reads the link, name and timestamp that the bind methods tagged on the tapped layout; the
      // Long tag is unboxed into the listener's long parameter.
      this.listener.onShareImageClick((String)view.getTag(-16777216), (String)view.getTag(-16777215), (Long)view.getTag(-16777214));
   }

   public void setTimelineItemViewListener(TimelineItemListener listener) {
      // Replaces any earlier listener; the row-click handler tolerates null, so passing null turns
      // off only the row click.
      this.listener = listener;
   }

   /**
    * Implemented by the row's host to react to taps: the whole row, a link inside an HTML message,
    * or a shared image.
    */
   public interface TimelineItemListener {
      void onItemClick();

      void onLinkClick(String url);

      void onShareImageClick(String link, String name, long timestamp);
   }
}
