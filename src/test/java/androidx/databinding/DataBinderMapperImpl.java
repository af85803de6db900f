package androidx.databinding;

import android.view.View;

import com.raltetix.remotemeeting.application.R;

import unnamed.InviteFragmentBinding;
import unnamed.CustomModeSettingFragmentBinding;
import unnamed.CustomModeSettingListItemViewBinding;
import unnamed.ConferenceInfoBinding;
import unnamed.ItemTextBinding;
import unnamed.LogListBinding;
import unnamed.ParticipantsListItemViewBinding;
import unnamed.ParticipantsListPopupLayoutBinding;
import unnamed.TabMenuBinding;
import unnamed.TimelineChatLayoutBinding2;

/**
 * Test stand-in for the mapper DataBindingUtil loads, while the app's (issue 11's
 * androidx/databinding/DataBinderMapperImpl) waits in src/pending: the app's mapper when it is
 * built, else the layouts of the timeline, invite, participants list and custom layout screens, as
 * the app's mapper maps them. Delete this file once
 * the app's mapper is in src/main.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.raltetix.remotemeeting.application.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            addMapper(new TimelineLayouts());
        }
    }

    static class TimelineLayouts extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            if (layoutId == R.layout.timeline_layout) return new TabMenuBinding(component, view);
            if (layoutId == R.layout.timeline_chat_layout) return new TimelineChatLayoutBinding2(component, view);
            if (layoutId == R.layout.timeline_log_layout) return new LogListBinding(component, view);
            if (layoutId == R.layout.timeline_tab_menu_item) return new ItemTextBinding(component, view);
            if (layoutId == R.layout.invite_fragments_layout) return new InviteFragmentBinding(component, view);
            if (layoutId == R.layout.participants_list_popup_layout) return new ParticipantsListPopupLayoutBinding(component, view);
            if (layoutId == R.layout.participants_list_item_view) return new ParticipantsListItemViewBinding(component, view);
            if (layoutId == R.layout.custom_mode_setting_fragment) return new CustomModeSettingFragmentBinding(component, view);
            if (layoutId == R.layout.custom_mode_setting_list_item_view) return new CustomModeSettingListItemViewBinding(component, view);
            if (layoutId == R.layout.conference_info_fragment) return new ConferenceInfoBinding(component, view);
            if (layoutId == R.layout.minutes) return new unnamed.MinutesBinding2(component, view);
            if (layoutId == R.layout.ai_minutes_layout) return new unnamed.AiMinutesLayoutBinding(component, view);
            if (layoutId == R.layout.manual_minute_layout) return new unnamed.ManualMinuteLayoutBinding(component, view);
            if (layoutId == R.layout.drawing_menu) return "layout-port/drawing_menu_0".equals(view.getTag()) ? new unnamed.DrawingMenuBinding3(component, view) : new unnamed.DrawingMenuBinding2(component, view);
            if (layoutId == R.layout.document_share_view_layout) return new unnamed.DocumentViewBinding(component, view);
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
