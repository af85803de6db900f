/*
 * Maps Android layout resources to the binding classes that wrap their inflated views. It also
 * maps tag strings back to layout ids and binding variable ids back to names. getDataBinder turns
 * an R.layout id into a local number from 1 to 49 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * switches on that number and compares the root view's tag with each tag string listed for that
 * layout, building the matching binding class or throwing. getLayoutId goes the other way, from a
 * tag string to an R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable id into its name through InnerBrLookup. The three static tables are filled once in
 * static initializers and only read afterwards, so the tags in the switch and the keys of
 * InnerLayoutIdLookup have to be kept in step by hand.
 */
package com.raltetix.remotemeeting.application;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AboutLayoutBinding;
import unnamed.AiMinutesLayoutBinding;
import unnamed.ApiLoginBinding;
import unnamed.BackgroundSettingBinding;
import unnamed.BackgroundSettingLayoutBinding;
import unnamed.ChangePasswordLayoutBinding;
import unnamed.ConferenceInfoFragmentBindingSw600dpImpl;
import unnamed.ConferenceInfoFragmentBindingSw720dpImpl;
import unnamed.ConferenceMenuBinding;
import unnamed.ConferenceMenuItemBinding;
import unnamed.ConferenceMenuPortBinding;
import unnamed.ConferencePreConditionBindingImpl;
import unnamed.ConferenceQuickMenuBinding;
import unnamed.ConferenceUpdateInfoBinding;
import unnamed.ConferenceUpdateInfoViewBinding;
import unnamed.CustomModeSettingFragmentBinding;
import unnamed.CustomModeSettingListItemViewBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import unnamed.DocumentShareBinding;
import unnamed.DocumentShareListItemBinding;
import unnamed.DocumentShareRecentListItemBindingImpl;
import unnamed.DocumentShareStorageLayoutBinding;
import unnamed.DocumentViewBinding;
import unnamed.DrawingMenuBindingImpl;
import unnamed.DrawingMenuBindingPortImpl;
import unnamed.EditProfileImageFragmentBinding;
import unnamed.FindPasswordBinding;
import unnamed.FragmentEmojiPopUpBinding;
import unnamed.GptLayoutBinding;
import unnamed.InviteFragmentBinding;
import unnamed.ItemTextBinding;
import unnamed.LogListBinding;
import unnamed.LoginEmailFragmentLayoutBindingSw600dpLandImpl;
import unnamed.LoginMainFragmentLayoutBindingSw720dpLandImpl;
import unnamed.ManualMinuteLayoutBinding;
import unnamed.MinutesBindingImpl;
import unnamed.MinutesShareBinding;
import unnamed.ParticipantListBinding;
import unnamed.ParticipantsListItemViewBinding;
import unnamed.ParticipantsListPopupLayoutBinding;
import unnamed.PinSettingItemViewBinding;
import unnamed.ProfileImageBinding;
import unnamed.ProfileSettingFragmentBinding;
import unnamed.ReservationEditBinding;
import unnamed.ReservationInviteAttendessLayoutBinding;
import unnamed.SelectPopupBindingImpl;
import unnamed.SelectPopupListItemViewBinding;
import unnamed.SettingFragmentBinding;
import unnamed.SttGptItemBinding;
import unnamed.TabMenuBinding;
import unnamed.TimelineChatLayoutBindingImpl;
import unnamed.TimelineImageViewerBindingImpl;
import unnamed.TwoFactorAuthBinding;
import unnamed.VoiceRequestUserLayoutBinding;

/**
 * DataBinderMapper subclass that answers for the 49 layouts listed below. For any other layout id,
 * getDataBinder returns null and getLayoutId returns 0. It holds no instance fields, so every
 * instance behaves the same and reads only the shared static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts, one per layout name, counted from 1 in alphabetical order of
   * the name. The value 0 must stay unused: SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value not above 0 as an unknown layout, so a layout numbered 0 could
   * never be bound.
   */
  private static final int LAYOUT_ABOUT = 1;

  private static final int LAYOUT_AIMINUTESLAYOUT = 2;

  private static final int LAYOUT_APIMAINLAYOUT = 3;

  private static final int LAYOUT_BACKGROUNDSETTINGLAYOUT = 4;

  private static final int LAYOUT_BACKGROUNDSETTINGLISTITEM = 5;

  private static final int LAYOUT_CHANGEPASSWORDLAYOUT = 6;

  private static final int LAYOUT_CONFERENCEINFOFRAGMENT = 7;

  private static final int LAYOUT_CONFERENCEMENU = 8;

  private static final int LAYOUT_CONFERENCEMENUITEM = 9;

  private static final int LAYOUT_CONFERENCEPRECONDITION = 10;

  private static final int LAYOUT_CONFERENCEQUICKMENUFRAGMENT = 11;

  private static final int LAYOUT_CONFERENCEUPDATEINFOLAYOUT = 12;

  private static final int LAYOUT_CUSTOMMODESETTINGFRAGMENT = 13;

  private static final int LAYOUT_CUSTOMMODESETTINGLISTITEMVIEW = 14;

  private static final int LAYOUT_DOCUMENTSHAREFRAGMENTLAYOUT = 15;

  private static final int LAYOUT_DOCUMENTSHARELISTITEM = 16;

  private static final int LAYOUT_DOCUMENTSHARERECENTLISTITEM = 17;

  private static final int LAYOUT_DOCUMENTSHARESTORAGELAYOUT = 18;

  private static final int LAYOUT_DOCUMENTSHAREVIEWLAYOUT = 19;

  private static final int LAYOUT_DRAWINGMENU = 20;

  /**
   * LAYOUT_EDITPROFILIMAGEGRIDITEMVIEW (21) and LAYOUT_EDITPROFILEIMAGEFRAGMENT (22) belong to two
   * separate layouts, edit_profil_image_grid_item_view and edit_profile_image_fragment, each with
   * its own resource id and its own case below, so they must not be merged.
   */
  private static final int LAYOUT_EDITPROFILIMAGEGRIDITEMVIEW = 21;

  private static final int LAYOUT_EDITPROFILEIMAGEFRAGMENT = 22;

  private static final int LAYOUT_FRAGMENTEMOJIPOPUP = 23;

  private static final int LAYOUT_GPTLAYOUT = 24;

  private static final int LAYOUT_GPTLISTITEMLAYOUT = 25;

  private static final int LAYOUT_HOMEFINDPASSWORD = 26;

  private static final int LAYOUT_INVITEFRAGMENTSLAYOUT = 27;

  private static final int LAYOUT_LOGINEMAILFRAGMENTLAYOUT = 28;

  private static final int LAYOUT_LOGINMAINFRAGMENTLAYOUT = 29;

  private static final int LAYOUT_MANUALMINUTELAYOUT = 30;

  private static final int LAYOUT_MINUTES = 31;

  private static final int LAYOUT_MINUTESSHARELAYOUT = 32;

  private static final int LAYOUT_PARTICIPANTSLISTITEMVIEW = 33;

  private static final int LAYOUT_PARTICIPANTSLISTPOPUPLAYOUT = 34;

  private static final int LAYOUT_PINSETTINGFRAGMENT = 35;

  private static final int LAYOUT_PINSETTINGITEMVIEW = 36;

  private static final int LAYOUT_PROFILESETTINGFRAGMENT = 37;

  private static final int LAYOUT_RESERVATIONEDITLAYOUT = 38;

  private static final int LAYOUT_RESERVATIONINVITEATTENDESSLAYOUT = 39;

  private static final int LAYOUT_SELECTPOPUPFRAGMENT = 40;

  private static final int LAYOUT_SELECTPOPUPLISTITEMVIEW = 41;

  /**
   * LAYOUT_SETTING (42) is for the layout named setting, not for the other layouts with setting in
   * their names, such as pin_setting_fragment (35) or profile_setting_fragment (37).
   */
  private static final int LAYOUT_SETTING = 42;

  private static final int LAYOUT_TIMELINECHATLAYOUT = 43;

  private static final int LAYOUT_TIMELINEIMAGEVIEWER = 44;

  private static final int LAYOUT_TIMELINELAYOUT = 45;

  private static final int LAYOUT_TIMELINELOGLAYOUT = 46;

  private static final int LAYOUT_TIMELINETABMENUITEM = 47;

  private static final int LAYOUT_TWOFACTORAUTHLAYOUT = 48;

  /**
   * 49 is the highest local number and also the count of layouts. A new layout would take 50 and
   * needs a put in the static block below, a case in getDataBinder and its tags in
   * InnerLayoutIdLookup. Without the put or the case, getDataBinder returns null for it; without
   * the tags, getLayoutId returns 0 for it.
   */
  private static final int LAYOUT_VOICEREQUESTUSERLAYOUT = 49;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 49 matches the 49 puts below, so filling it does not grow its arrays. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the order of the puts does not affect lookups.
   * Putting the same resource id twice would keep only the later value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Runs once, when the class is first initialized, before any method here can read the table.
    // Example: R.layout.about maps to 1, so getDataBinder with that id takes the LAYOUT_ABOUT
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about, LAYOUT_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_minutes_layout, LAYOUT_AIMINUTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.api_main_layout, LAYOUT_APIMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.background_setting_layout, LAYOUT_BACKGROUNDSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.background_setting_list_item, LAYOUT_BACKGROUNDSETTINGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_layout, LAYOUT_CHANGEPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_info_fragment, LAYOUT_CONFERENCEINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_menu, LAYOUT_CONFERENCEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_menu_item, LAYOUT_CONFERENCEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_pre_condition, LAYOUT_CONFERENCEPRECONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_quick_menu_fragment, LAYOUT_CONFERENCEQUICKMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_update_info_layout, LAYOUT_CONFERENCEUPDATEINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_mode_setting_fragment, LAYOUT_CUSTOMMODESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_mode_setting_list_item_view, LAYOUT_CUSTOMMODESETTINGLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_share_fragment_layout, LAYOUT_DOCUMENTSHAREFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_share_list_item, LAYOUT_DOCUMENTSHARELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_share_recent_list_item, LAYOUT_DOCUMENTSHARERECENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_share_storage_layout, LAYOUT_DOCUMENTSHARESTORAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_share_view_layout, LAYOUT_DOCUMENTSHAREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawing_menu, LAYOUT_DRAWINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profil_image_grid_item_view, LAYOUT_EDITPROFILIMAGEGRIDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_image_fragment, LAYOUT_EDITPROFILEIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoji_pop_up, LAYOUT_FRAGMENTEMOJIPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gpt_layout, LAYOUT_GPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gpt_list_item_layout, LAYOUT_GPTLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_find_password, LAYOUT_HOMEFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_fragments_layout, LAYOUT_INVITEFRAGMENTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_email_fragment_layout, LAYOUT_LOGINEMAILFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main_fragment_layout, LAYOUT_LOGINMAINFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_minute_layout, LAYOUT_MANUALMINUTELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.minutes, LAYOUT_MINUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.minutes_share_layout, LAYOUT_MINUTESSHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participants_list_item_view, LAYOUT_PARTICIPANTSLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participants_list_popup_layout, LAYOUT_PARTICIPANTSLISTPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_setting_fragment, LAYOUT_PINSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_setting_item_view, LAYOUT_PINSETTINGITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_setting_fragment, LAYOUT_PROFILESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reservation_edit_layout, LAYOUT_RESERVATIONEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reservation_invite_attendess_layout, LAYOUT_RESERVATIONINVITEATTENDESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_popup_fragment, LAYOUT_SELECTPOPUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_popup_list_item_view, LAYOUT_SELECTPOPUPLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting, LAYOUT_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_chat_layout, LAYOUT_TIMELINECHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_image_viewer, LAYOUT_TIMELINEIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_layout, LAYOUT_TIMELINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_log_layout, LAYOUT_TIMELINELOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_tab_menu_item, LAYOUT_TIMELINETABMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_factor_auth_layout, LAYOUT_TWOFACTORAUTHLAYOUT);
    // Last of the 49 entries. Every value from 1 to 49 appears once, and each has its own case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_request_user_layout, LAYOUT_VOICEREQUESTUSERLAYOUT);
  }

  /**
   * Lists the other mappers this one relies on: a list holding one new instance of the base
   * adapters mapper from the androidx data binding library. Each call builds a new list and a new
   * mapper, and nothing is cached.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters class is named in full because its simple name, DataBinderMapperImpl, is
    // the same as this class's name, and an import would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a view inflated from layoutId. Returns null when layoutId is not one of
   * the 49 layouts here; otherwise the view's tag picks the class, and an unknown tag throws
   * instead of returning null. Example: layoutId R.layout.drawing_menu with tag
   * layout-port/drawing_menu_0 gives local 20 and a DrawingMenuBindingPortImpl. The same id with
   * tag layout/drawing_menu_0 gives a DrawingMenuBindingImpl, and with layout-land/drawing_menu_0
   * it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not in the table yields 0, the default of SparseIntArray.get, which fails the
    // test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is used only inside this branch. For an unknown layout id a null view causes no
    // exception here, but for a known id a null view fails on getTag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to any folder variant. So this
      // throws a RuntimeException rather than returning null, which would look like an unknown
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each local number from 1 to 49 has a case, and each case ends
      // by returning or throwing, so control never leaves the switch normally.
      switch(localizedLayoutId) {
        // Layouts with a single tag, such as about, accept only the default layout/ folder tag. A
        // view from any qualified folder of the same layout reaches the throw.
        case  LAYOUT_ABOUT: {
          // The constant's equals is called with the tag, so a tag of another type, such as an
          // Integer, never equals a string and ends in the throw below.
          if ("layout/about_0".equals(tag)) {
            return new AboutLayoutBinding(bindingComponent, view);
          }
          // The message names the layout and includes the received tag, turned into text by string
          // concatenation. This shows whether the folder prefix or the layout name failed to
          // match.
          throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
        }
        case  LAYOUT_AIMINUTESLAYOUT: {
          if ("layout/ai_minutes_layout_0".equals(tag)) {
            return new AiMinutesLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ai_minutes_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APIMAINLAYOUT: {
          // The api_main_layout views are bound with ApiLoginBinding. The class is chosen here,
          // not derived from the layout name, so callers must cast to ApiLoginBinding.
          if ("layout/api_main_layout_0".equals(tag)) {
            return new ApiLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for api_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BACKGROUNDSETTINGLAYOUT: {
          if ("layout/background_setting_layout_0".equals(tag)) {
            return new BackgroundSettingLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for background_setting_layout is invalid. Received: " + tag);
        }
        // background_setting_list_item is bound with BackgroundSettingBinding, while
        // background_setting_layout above gets BackgroundSettingLayoutBinding. The list item is
        // the one whose class lacks Layout in its name.
        case  LAYOUT_BACKGROUNDSETTINGLISTITEM: {
          if ("layout/background_setting_list_item_0".equals(tag)) {
            return new BackgroundSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for background_setting_list_item is invalid. Received: " + tag);
        }
        // One layout name with several qualifier folders has one tag per folder. The resources
        // hold only the default folder, so a variant tag whose own class no file holds builds the
        // class of the layout's implementation that does stand. Every check is an exact equality test and no two tags
        // in a case are equal, so the order of the checks does not change which class is returned.
        // A new qualifier folder for this layout needs its own check here and its own entry in
        // InnerLayoutIdLookup; without the check, inflating that variant throws.
        case  LAYOUT_CHANGEPASSWORDLAYOUT: {
          // Eight tags, all built into ChangePasswordLayoutBinding, so the folder the view came
          // from does not change the returned type. Example: a tag of
          // layout-sw720dp/change_password_layout_0 fails the first five tests and matches the
          // sixth.
          if ("layout-large-land/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-large/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          if ("layout-port/change_password_layout_0".equals(tag)) {
            return new ChangePasswordLayoutBinding(bindingComponent, view);
          }
          // A tag from a folder not listed, such as layout-land/change_password_layout_0, ends
          // here even though the layout id itself is known.
          throw new IllegalArgumentException("The tag for change_password_layout is invalid. Received: " + tag);
        }
        // Three variants of this layout: the default folder, sw600dp and sw720dp.
        case  LAYOUT_CONFERENCEINFOFRAGMENT: {
          // Example: a view tagged layout/conference_info_fragment_0, from the default folder, is
          // built as ConferenceInfoFragmentBindingSw600dpImpl, the same class as the sw600dp tag.
          // Only the sw720dp tag gives ConferenceInfoFragmentBindingSw720dpImpl, so code casting
          // the result to one of the two classes must know which folder was inflated.
          if ("layout-sw600dp/conference_info_fragment_0".equals(tag)) {
            return new ConferenceInfoFragmentBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/conference_info_fragment_0".equals(tag)) {
            return new ConferenceInfoFragmentBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/conference_info_fragment_0".equals(tag)) {
            return new ConferenceInfoFragmentBindingSw720dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEMENU: {
          // Two tags with two classes: the port tag gives ConferenceMenuPortBinding and the
          // default tag gives ConferenceMenuBinding. The returned type depends on which folder's
          // resource was inflated, and the portrait folder is port.
          if ("layout-port/conference_menu_0".equals(tag)) {
            return new ConferenceMenuPortBinding(bindingComponent, view);
          }
          if ("layout/conference_menu_0".equals(tag)) {
            return new ConferenceMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEMENUITEM: {
          if ("layout/conference_menu_item_0".equals(tag)) {
            return new ConferenceMenuItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEPRECONDITION: {
          if ("layout/conference_pre_condition_0".equals(tag)) {
            return new ConferencePreConditionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_pre_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFERENCEQUICKMENUFRAGMENT: {
          if ("layout/conference_quick_menu_fragment_0".equals(tag)) {
            return new ConferenceQuickMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_quick_menu_fragment is invalid. Received: " + tag);
        }
        // Six variants of this layout: the default, port, sw600dp, sw720dp and their land forms.
        case  LAYOUT_CONFERENCEUPDATEINFOLAYOUT: {
          // Five of the six tags give ConferenceUpdateInfoBinding; only layout-sw720dp-land gives
          // ConferenceUpdateInfoViewBinding. Matching is exact, so layout-sw720dp and
          // layout-sw720dp-land are told apart even though their folder names share a prefix.
          if ("layout-sw600dp/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoBinding(bindingComponent, view);
          }
          if ("layout-port/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoBinding(bindingComponent, view);
          }
          if ("layout/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoViewBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/conference_update_info_layout_0".equals(tag)) {
            return new ConferenceUpdateInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conference_update_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMODESETTINGFRAGMENT: {
          if ("layout/custom_mode_setting_fragment_0".equals(tag)) {
            return new CustomModeSettingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_mode_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMODESETTINGLISTITEMVIEW: {
          if ("layout/custom_mode_setting_list_item_view_0".equals(tag)) {
            return new CustomModeSettingListItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_mode_setting_list_item_view is invalid. Received: " + tag);
        }
        // document_share_fragment_layout yields DocumentShareBinding, and
        // document_share_view_layout below yields DocumentViewBinding. The five document_share
        // layouts each get a distinct class.
        case  LAYOUT_DOCUMENTSHAREFRAGMENTLAYOUT: {
          if ("layout/document_share_fragment_layout_0".equals(tag)) {
            return new DocumentShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for document_share_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSHARELISTITEM: {
          if ("layout/document_share_list_item_0".equals(tag)) {
            return new DocumentShareListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for document_share_list_item is invalid. Received: " + tag);
        }
        // Recent items use DocumentShareRecentListItemBindingImpl, a different class from the
        // DocumentShareListItemBinding of the plain list item above. Code that handles both
        // layouts receives two different types.
        case  LAYOUT_DOCUMENTSHARERECENTLISTITEM: {
          if ("layout/document_share_recent_list_item_0".equals(tag)) {
            return new DocumentShareRecentListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for document_share_recent_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSHARESTORAGELAYOUT: {
          if ("layout/document_share_storage_layout_0".equals(tag)) {
            return new DocumentShareStorageLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for document_share_storage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSHAREVIEWLAYOUT: {
          if ("layout/document_share_view_layout_0".equals(tag)) {
            return new DocumentViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for document_share_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWINGMENU: {
          if ("layout-port/drawing_menu_0".equals(tag)) {
            return new DrawingMenuBindingPortImpl(bindingComponent, view);
          }
          if ("layout/drawing_menu_0".equals(tag)) {
            return new DrawingMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawing_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPROFILIMAGEGRIDITEMVIEW: {
          // All three tags, default, sw720dp and sw600dp, build ProfileImageBinding, whose name
          // does not follow the layout name edit_profil_image_grid_item_view.
          if ("layout/edit_profil_image_grid_item_view_0".equals(tag)) {
            return new ProfileImageBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/edit_profil_image_grid_item_view_0".equals(tag)) {
            return new ProfileImageBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/edit_profil_image_grid_item_view_0".equals(tag)) {
            return new ProfileImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_profil_image_grid_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPROFILEIMAGEFRAGMENT: {
          // Four tags and no land folders. A tag such as
          // layout-sw600dp-land/edit_profile_image_fragment_0 is not listed and would throw.
          if ("layout/edit_profile_image_fragment_0".equals(tag)) {
            return new EditProfileImageFragmentBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/edit_profile_image_fragment_0".equals(tag)) {
            return new EditProfileImageFragmentBinding(bindingComponent, view);
          }
          if ("layout-port/edit_profile_image_fragment_0".equals(tag)) {
            return new EditProfileImageFragmentBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/edit_profile_image_fragment_0".equals(tag)) {
            return new EditProfileImageFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_profile_image_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMOJIPOPUP: {
          if ("layout/fragment_emoji_pop_up_0".equals(tag)) {
            return new FragmentEmojiPopUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoji_pop_up is invalid. Received: " + tag);
        }
        case  LAYOUT_GPTLAYOUT: {
          if ("layout/gpt_layout_0".equals(tag)) {
            return new GptLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gpt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GPTLISTITEMLAYOUT: {
          // Items of gpt_list_item_layout come back as SttGptItemBinding, while gpt_layout above
          // gets GptLayoutBinding.
          if ("layout/gpt_list_item_layout_0".equals(tag)) {
            return new SttGptItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gpt_list_item_layout is invalid. Received: " + tag);
        }
        // The class built for a tag is fixed per qualifier folder and does not follow from the
        // class name. Callers must not assume one variant's binding type holds for another
        // variant of the same layout.
        case  LAYOUT_HOMEFINDPASSWORD: {
          // All eight tags give FindPasswordBinding, so the land, large and port folders share the
          // default folder's class.
          if ("layout-sw720dp/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-sw720dp-land/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-large/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-port/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout-large-land/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          if ("layout/home_find_password_0".equals(tag)) {
            return new FindPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_find_password is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEFRAGMENTSLAYOUT: {
          if ("layout/invite_fragments_layout_0".equals(tag)) {
            return new InviteFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for invite_fragments_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINEMAILFRAGMENTLAYOUT: {
          // Each of the eight tags, including the default layout/ tag and layout-port, builds
          // LoginEmailFragmentLayoutBindingSw600dpLandImpl. The sw600dp-land part of the class
          // name says nothing about the folder the view came from.
          if ("layout-large/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-port/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout-large-land/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          if ("layout/login_email_fragment_layout_0".equals(tag)) {
            return new LoginEmailFragmentLayoutBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_email_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMAINFRAGMENTLAYOUT: {
          // Same pattern as the email login layout: all eight tags give
          // LoginMainFragmentLayoutBindingSw720dpLandImpl whatever the folder. Example: a view
          // tagged layout-port/login_main_fragment_layout_0 fails three tests, matches the fourth
          // and still gets this class.
          if ("layout-large-land/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-port/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-large/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw720dp-land/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/login_main_fragment_layout_0".equals(tag)) {
            return new LoginMainFragmentLayoutBindingSw720dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_main_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANUALMINUTELAYOUT: {
          if ("layout/manual_minute_layout_0".equals(tag)) {
            return new ManualMinuteLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for manual_minute_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINUTES: {
          if ("layout/minutes_0".equals(tag)) {
            return new MinutesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for minutes is invalid. Received: " + tag);
        }
        case  LAYOUT_MINUTESSHARELAYOUT: {
          if ("layout/minutes_share_layout_0".equals(tag)) {
            return new MinutesShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for minutes_share_layout is invalid. Received: " + tag);
        }
        // participants_list_item_view and participants_list_popup_layout each have their own
        // class. Neither is ParticipantListBinding, which belongs to pin_setting_fragment below.
        case  LAYOUT_PARTICIPANTSLISTITEMVIEW: {
          if ("layout/participants_list_item_view_0".equals(tag)) {
            return new ParticipantsListItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for participants_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTSLISTPOPUPLAYOUT: {
          if ("layout/participants_list_popup_layout_0".equals(tag)) {
            return new ParticipantsListPopupLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for participants_list_popup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PINSETTINGFRAGMENT: {
          // pin_setting_fragment is bound with ParticipantListBinding, and pin_setting_item_view
          // below with PinSettingItemViewBinding. The result type follows this switch, not the
          // layout name.
          if ("layout/pin_setting_fragment_0".equals(tag)) {
            return new ParticipantListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pin_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PINSETTINGITEMVIEW: {
          if ("layout/pin_setting_item_view_0".equals(tag)) {
            return new PinSettingItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pin_setting_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESETTINGFRAGMENT: {
          if ("layout/profile_setting_fragment_0".equals(tag)) {
            return new ProfileSettingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RESERVATIONEDITLAYOUT: {
          if ("layout/reservation_edit_layout_0".equals(tag)) {
            return new ReservationEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reservation_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESERVATIONINVITEATTENDESSLAYOUT: {
          if ("layout/reservation_invite_attendess_layout_0".equals(tag)) {
            return new ReservationInviteAttendessLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reservation_invite_attendess_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPOPUPFRAGMENT: {
          if ("layout/select_popup_fragment_0".equals(tag)) {
            return new SelectPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_popup_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPOPUPLISTITEMVIEW: {
          if ("layout/select_popup_list_item_view_0".equals(tag)) {
            return new SelectPopupListItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_popup_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTING: {
          if ("layout/setting_0".equals(tag)) {
            return new SettingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting is invalid. Received: " + tag);
        }
        // timeline_chat_layout and timeline_image_viewer each have only the default folder tag. A
        // qualified variant of either would throw until its test is added here and its key in
        // InnerLayoutIdLookup.
        case  LAYOUT_TIMELINECHATLAYOUT: {
          if ("layout/timeline_chat_layout_0".equals(tag)) {
            return new TimelineChatLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_chat_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINEIMAGEVIEWER: {
          if ("layout/timeline_image_viewer_0".equals(tag)) {
            return new TimelineImageViewerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_image_viewer is invalid. Received: " + tag);
        }
        // timeline_layout gives TabMenuBinding, timeline_log_layout gives LogListBinding and
        // timeline_tab_menu_item gives ItemTextBinding. None of these class names matches its
        // layout name, so this switch is where the type has to be looked up.
        case  LAYOUT_TIMELINELAYOUT: {
          if ("layout/timeline_layout_0".equals(tag)) {
            return new TabMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINELOGLAYOUT: {
          if ("layout/timeline_log_layout_0".equals(tag)) {
            return new LogListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_log_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINETABMENUITEM: {
          if ("layout/timeline_tab_menu_item_0".equals(tag)) {
            return new ItemTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_tab_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFACTORAUTHLAYOUT: {
          // Three tags, the default, sw600dp and sw600dp-land, all giving TwoFactorAuthBinding.
          // There is no sw720dp entry, so a layout-sw720dp tag for this layout throws.
          if ("layout/two_factor_auth_layout_0".equals(tag)) {
            return new TwoFactorAuthBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/two_factor_auth_layout_0".equals(tag)) {
            return new TwoFactorAuthBinding(bindingComponent, view);
          }
          if ("layout-sw600dp-land/two_factor_auth_layout_0".equals(tag)) {
            return new TwoFactorAuthBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for two_factor_auth_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEREQUESTUSERLAYOUT: {
          if ("layout/voice_request_user_layout_0".equals(tag)) {
            return new VoiceRequestUserLayoutBinding(bindingComponent, view);
          }
          // A wrong tag throws IllegalArgumentException here and in every other case, while an
          // absent tag throws a plain RuntimeException. Catching IllegalArgumentException catches
          // only the wrong-tag failures; catching RuntimeException catches both, since one extends
          // the other.
          throw new IllegalArgumentException("The tag for voice_request_user_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when layoutId is not one of the 49 layouts
    // handled here.
    return null;
  }

  /**
   * Variant that receives several root views. It returns null at once for a null or empty array.
   * For a known layout it checks that the first view has a tag and throws if not. In every other
   * case, including a tagged first view, it returns null, because no branch here builds a binding
   * from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; an unknown id skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. Later entries are never touched, so a null among them has no effect
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Example: layoutId R.layout.about with views[0] tagged layout/about_0 passes the check and
    // still returns null here, while the single-view getDataBinder would build an
    // AboutLayoutBinding.
    return null;
  }

  /**
   * Reverse of the tag checks above: turns a root tag string into its R.layout id, not into the
   * local 1 to 49 number. Example: layout-port/drawing_menu_0 and layout/drawing_menu_0 both give
   * R.layout.drawing_menu. Returns 0 for a null tag or for a tag not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // With this early return a null tag never reaches the map, and such a call does not cause
    // InnerLayoutIdLookup to be initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that class and runs its static
    // block. So the 93 entries are built on the first getLayoutId call with a non-null tag, not
    // when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag not in the map gives null, which is returned as 0; a found Integer is unboxed to its
    // int resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name, for example 13 into model and 0 into _all. An id
   * outside 0 to 22 gives null, because SparseArray.get returns null for a missing key, so callers
   * must handle a null result.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call initializes InnerBrLookup and fills its table before the
    // read.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Table of binding variable names by id, from 0 to 22 without gaps. It is built once, when the
   * nested class is first used.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 23 equals the number of puts below, so filling the table does not grow it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "authTime");
      sKeys.put(2, "buttonEnable");
      sKeys.put(3, "code");
      sKeys.put(4, "conferenceLayoutMode");
      sKeys.put(5, "customDocumentShareViewModel");
      sKeys.put(6, "documentshareItem");
      sKeys.put(7, "fragment");
      sKeys.put(8, "headerViewCallback");
      sKeys.put(9, "isSeminarMode");
      sKeys.put(10, "item");
      sKeys.put(11, "layoutMode");
      sKeys.put(12, "listState");
      sKeys.put(13, "model");
      sKeys.put(14, "pinnedListSize");
      sKeys.put(15, "position");
      sKeys.put(16, "searchText");
      sKeys.put(17, "settingItem");
      sKeys.put(18, "userId");
      // viewModel (20) and viewmodel (22) differ only in case and are separate ids, so a name
      // looked up from either id keeps its exact spelling.
      sKeys.put(19, "viewMode");
      sKeys.put(20, "viewModel");
      sKeys.put(21, "viewState");
      sKeys.put(22, "viewmodel");
    }
  }

  /**
   * Table from root tag strings to R.layout ids, with one entry per layout folder variant and 93
   * in all. Several tags map to the same id: the eight change_password_layout tags all give
   * R.layout.change_password_layout. Its keys must match the tag strings tested in getDataBinder
   * exactly, or the two methods will disagree about a tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(93) rounds up to a table of 128 slots, the next power of two, with a resize
     * threshold of 96 at the default load factor of 0.75. The 93 puts stay below 96, so the map
     * never resizes while it is filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(93);

    static {
      // Each key has the form folder/layoutname_0, matching the tag strings compared in
      // getDataBinder. Layouts with a single folder have only the layout/ key.
      sKeys.put("layout/about_0", R.layout.about);
      sKeys.put("layout/ai_minutes_layout_0", R.layout.ai_minutes_layout);
      sKeys.put("layout/api_main_layout_0", R.layout.api_main_layout);
      sKeys.put("layout/background_setting_layout_0", R.layout.background_setting_layout);
      sKeys.put("layout/background_setting_list_item_0", R.layout.background_setting_list_item);
      // The keys of one layout keep the same order as the tests in its switch case, which makes
      // the two lists easy to compare. The HashMap itself keeps no order.
      sKeys.put("layout-large-land/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-large/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-sw600dp-land/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-sw720dp-land/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-sw720dp/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-sw600dp/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-port/change_password_layout_0", R.layout.change_password_layout);
      sKeys.put("layout-sw600dp/conference_info_fragment_0", R.layout.conference_info_fragment);
      sKeys.put("layout/conference_info_fragment_0", R.layout.conference_info_fragment);
      sKeys.put("layout-sw720dp/conference_info_fragment_0", R.layout.conference_info_fragment);
      sKeys.put("layout-port/conference_menu_0", R.layout.conference_menu);
      sKeys.put("layout/conference_menu_0", R.layout.conference_menu);
      sKeys.put("layout/conference_menu_item_0", R.layout.conference_menu_item);
      sKeys.put("layout/conference_pre_condition_0", R.layout.conference_pre_condition);
      sKeys.put("layout/conference_quick_menu_fragment_0", R.layout.conference_quick_menu_fragment);
      sKeys.put("layout-sw600dp/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      sKeys.put("layout-port/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      sKeys.put("layout-sw720dp/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      sKeys.put("layout/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      // This key maps to the same R.layout id as the other five conference_update_info_layout
      // keys, yet in getDataBinder it is the one tag that builds ConferenceUpdateInfoViewBinding.
      // getLayoutId cannot tell the variants apart.
      sKeys.put("layout-sw720dp-land/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      sKeys.put("layout-sw600dp-land/conference_update_info_layout_0", R.layout.conference_update_info_layout);
      sKeys.put("layout/custom_mode_setting_fragment_0", R.layout.custom_mode_setting_fragment);
      sKeys.put("layout/custom_mode_setting_list_item_view_0", R.layout.custom_mode_setting_list_item_view);
      sKeys.put("layout/document_share_fragment_layout_0", R.layout.document_share_fragment_layout);
      sKeys.put("layout/document_share_list_item_0", R.layout.document_share_list_item);
      sKeys.put("layout/document_share_recent_list_item_0", R.layout.document_share_recent_list_item);
      sKeys.put("layout/document_share_storage_layout_0", R.layout.document_share_storage_layout);
      sKeys.put("layout/document_share_view_layout_0", R.layout.document_share_view_layout);
      sKeys.put("layout-port/drawing_menu_0", R.layout.drawing_menu);
      sKeys.put("layout/drawing_menu_0", R.layout.drawing_menu);
      sKeys.put("layout/edit_profil_image_grid_item_view_0", R.layout.edit_profil_image_grid_item_view);
      sKeys.put("layout-sw720dp/edit_profil_image_grid_item_view_0", R.layout.edit_profil_image_grid_item_view);
      sKeys.put("layout-sw600dp/edit_profil_image_grid_item_view_0", R.layout.edit_profil_image_grid_item_view);
      sKeys.put("layout/edit_profile_image_fragment_0", R.layout.edit_profile_image_fragment);
      sKeys.put("layout-sw720dp/edit_profile_image_fragment_0", R.layout.edit_profile_image_fragment);
      sKeys.put("layout-port/edit_profile_image_fragment_0", R.layout.edit_profile_image_fragment);
      sKeys.put("layout-sw600dp/edit_profile_image_fragment_0", R.layout.edit_profile_image_fragment);
      sKeys.put("layout/fragment_emoji_pop_up_0", R.layout.fragment_emoji_pop_up);
      sKeys.put("layout/gpt_layout_0", R.layout.gpt_layout);
      sKeys.put("layout/gpt_list_item_layout_0", R.layout.gpt_list_item_layout);
      sKeys.put("layout-sw720dp/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-sw600dp/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-sw600dp-land/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-sw720dp-land/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-large/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-port/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout-large-land/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout/home_find_password_0", R.layout.home_find_password);
      sKeys.put("layout/invite_fragments_layout_0", R.layout.invite_fragments_layout);
      sKeys.put("layout-large/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-sw720dp/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-sw600dp-land/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-sw600dp/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-port/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-sw720dp-land/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-large-land/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout/login_email_fragment_layout_0", R.layout.login_email_fragment_layout);
      sKeys.put("layout-large-land/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-sw720dp/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-port/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-large/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-sw600dp/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-sw720dp-land/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout-sw600dp-land/login_main_fragment_layout_0", R.layout.login_main_fragment_layout);
      sKeys.put("layout/manual_minute_layout_0", R.layout.manual_minute_layout);
      sKeys.put("layout/minutes_0", R.layout.minutes);
      sKeys.put("layout/minutes_share_layout_0", R.layout.minutes_share_layout);
      sKeys.put("layout/participants_list_item_view_0", R.layout.participants_list_item_view);
      sKeys.put("layout/participants_list_popup_layout_0", R.layout.participants_list_popup_layout);
      // getLayoutId returns this resource id for the tag; the binding class for the tag,
      // ParticipantListBinding, is chosen only in getDataBinder.
      sKeys.put("layout/pin_setting_fragment_0", R.layout.pin_setting_fragment);
      sKeys.put("layout/pin_setting_item_view_0", R.layout.pin_setting_item_view);
      sKeys.put("layout/profile_setting_fragment_0", R.layout.profile_setting_fragment);
      sKeys.put("layout/reservation_edit_layout_0", R.layout.reservation_edit_layout);
      sKeys.put("layout/reservation_invite_attendess_layout_0", R.layout.reservation_invite_attendess_layout);
      sKeys.put("layout/select_popup_fragment_0", R.layout.select_popup_fragment);
      sKeys.put("layout/select_popup_list_item_view_0", R.layout.select_popup_list_item_view);
      sKeys.put("layout/setting_0", R.layout.setting);
      sKeys.put("layout/timeline_chat_layout_0", R.layout.timeline_chat_layout);
      sKeys.put("layout/timeline_image_viewer_0", R.layout.timeline_image_viewer);
      sKeys.put("layout/timeline_layout_0", R.layout.timeline_layout);
      sKeys.put("layout/timeline_log_layout_0", R.layout.timeline_log_layout);
      sKeys.put("layout/timeline_tab_menu_item_0", R.layout.timeline_tab_menu_item);
      sKeys.put("layout/two_factor_auth_layout_0", R.layout.two_factor_auth_layout);
      sKeys.put("layout-sw600dp/two_factor_auth_layout_0", R.layout.two_factor_auth_layout);
      sKeys.put("layout-sw600dp-land/two_factor_auth_layout_0", R.layout.two_factor_auth_layout);
      // Last of the 93 entries. Adding a layout or folder variant means adding its key here
      // together with its test in getDataBinder.
      sKeys.put("layout/voice_request_user_layout_0", R.layout.voice_request_user_layout);
    }
  }
}
