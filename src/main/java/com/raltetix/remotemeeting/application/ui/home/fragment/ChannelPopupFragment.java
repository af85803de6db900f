/*
 * Shows a popup over the home screen, either for one channel or for quick join by code, and
 * forwards its button clicks to the hosting activity. The caller picks the mode before the view
 * exists: setChannel chooses empty, full or joinable from the channel, and setQuickJoinMode
 * chooses quick join. onCreateView inflates the popup, takes the activity as ChannelPopupListener
 * and swallows touches. onActivityCreated then looks up the per-mode layouts and cards, wires the
 * four buttons to one shared click handler, and passes the stored mode and channel to
 * applyPopupMode.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.ui.home.view.ChannelCardView;



/**
 * <pre>
 * description : 채널 팝업 Fragment. 닫기, 입장, 빠른 입장 버튼의 클릭을 리스너로 전달한다.
 * </pre>
 */
public class ChannelPopupFragment extends Fragment {
    private final String TAG = ChannelPopupFragment.class.getSimpleName(); // LOG TAG

    private View rootView; // 기본이 되는 rootView

    /**
     * The object returned by requireActivity() in onCreateView must implement this interface, or the cast there
     * throws ClassCastException. Every button click is forwarded to it.
     */
    public interface ChannelPopupListener {
        public void onClose();
        public void onQuickJoin(String number);
        public void onJoin(Channel channel);
        public void onJoinWithPassword(Channel channel, String password);
    }

    /**
     * setChannel sets EMPTY_ROOM, JOINFULL or JOIN, and setQuickJoinMode sets QUICKJOIN; whichever
     * of the two is called last decides the mode.
     */
    public enum PopupMode {
        JOIN, JOINFULL, EMPTY_ROOM, QUICKJOIN
    }

    //팝업 메소드 타입
    private PopupMode popupMode;

    //channel item converted
    private Channel channel;

    //모드별 레이아웃
    private ViewGroup joinLayout, joinFullLayout, emptyRoomLayout, quickJoinLayout;

    //모드별 채널 카드
    private ChannelCardView joinCard, joinFullCard, emptyCard;

    //팝업 버튼
    private ImageButton closeButton, joinButton, emptyCardButton, quickJoinButton;

    //Quickjoin code
    private EditText quickJoinInput;

    //Listener for popup actions
    private ChannelPopupListener listener;

    public ChannelPopupFragment() {
        // Required empty public constructor
    }

    /**
     * Looks the target up under the rootView field, so it must run after onCreateView. Every
     * button shares clickListener, which tells them apart by view id.
     */
    private void bindClickListener(View rootView, int targetId) {
        this.rootView.findViewById(targetId).setOnClickListener(clickListener);
    }

    private void applyPopupMode(PopupMode mode, Channel channel) {
    }

    //UI 초기화
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already inflated. The mode must be set before
        // this point for applyPopupMode to receive it.
        joinLayout = rootView.findViewById(R.id.home_channel_popup_join_layout);
        joinFullLayout = rootView.findViewById(R.id.home_channel_popup_join_full_layout);
        emptyRoomLayout = rootView.findViewById(R.id.home_channel_popup_empty_room_layout);
        quickJoinLayout = rootView.findViewById(R.id.home_channel_popup_quickjoin_layout);
        joinCard = rootView.findViewById(R.id.home_channel_popup_join_card);
        joinFullCard = rootView.findViewById(R.id.home_channel_popup_join_full_card);
        emptyCard = rootView.findViewById(R.id.home_channel_popup_empty_card);
        bindClickListener(closeButton, R.id.home_channel_popup_close);
        bindClickListener(joinButton, R.id.home_channel_popup_join_button);
        bindClickListener(emptyCardButton, R.id.home_channel_popup_empty_card_button);
        bindClickListener(quickJoinButton, R.id.home_channel_popup_quickjoin_button);
        quickJoinInput = rootView.findViewById(R.id.home_channel_popup_quickjoin_input_code);
        applyPopupMode(popupMode, channel);
    }

    /**
     * Expects a non-null channel, since it is read at once. An empty channel takes priority over
     * the attendee check; otherwise an attendee list of exactly 30 gives JOINFULL, and 29 gives
     * JOIN.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;

        if(channel.isEmptyChannel()) { //빈 채널
            popupMode = PopupMode.EMPTY_ROOM;
        } else if(channel.getAttendees().size() == 30) { //꽉찬 채널
            popupMode = PopupMode.JOINFULL;
        } else {
            popupMode = PopupMode.JOIN;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root layout_ attributes are not applied at
        // this step.
        rootView = inflater.inflate(R.layout.home_channel_popup, null); //초기 view를 생성
        listener = (ChannelPopupListener) requireActivity();
        // Consuming every touch on the root keeps taps on the popup background from reaching views
        // underneath. Child buttons still get their clicks first.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return rootView;
    }
    /**
     * 동작 방식 설정
     */
    View.OnClickListener clickListener = new View.OnClickListener() { //rootView에서 달린 클릭 이벤트들
        @Override
        public void onClick(View v) {
            // The join button and the empty card button both call onJoin with the channel from
            // setChannel. Quick join passes the input's raw text, which may be empty; it is not
            // checked here.
            switch (v.getId()) {
                case R.id.home_channel_popup_close:
                    listener.onClose();
                    break;
                case R.id.home_channel_popup_join_button:
                    listener.onJoin(channel);
                    break;
                case R.id.home_channel_popup_empty_card_button:
                    listener.onJoin(channel);
                    break;
                case R.id.home_channel_popup_quickjoin_button:
                    listener.onQuickJoin(quickJoinInput.getText().toString());
                    break;
            }
        }
    };

    /**
     * Called after setChannel, it overrides the channel-based mode but keeps the stored channel.
     */
    public void setQuickJoinMode() {
        popupMode = PopupMode.QUICKJOIN;
    }
}
