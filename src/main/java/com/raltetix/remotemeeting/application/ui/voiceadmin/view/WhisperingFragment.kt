/*
 * Shows a whisper screen for the participant picked in a view model it shares with its grandparent
 * fragment, and switches that participant's audio with a press-and-hold button. A gesture detector
 * watches the button. A long press pauses the pulse animation, shrinks the button and calls
 * allowSelectedAudio. Lifting the finger afterwards restarts the pulse and calls
 * disallowSelectedAudio. The binding, the animator and the longPressed flag are shared by the
 * touch listener, the gesture callbacks and the lifecycle methods, so those callbacks only work
 * while the view exists.
 */
package com.raltetix.remotemeeting.application.ui.voiceadmin.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel
import unnamed.WhisperingFragmentBinding

class WhisperingFragment : FragmentBase() {

    companion object {
        const val TAG = "Whisper"

        fun getTag() = TAG
    }

    // Binding attributes
    private var binding: WhisperingFragmentBinding? = null
    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView, because
     * binding is null there.
     */
    private val requireBinding: WhisperingFragmentBinding
        get() = binding!!

    // Animation attributes
    private val idleScale = 0.9F
    private val pressedScale = 1.0F
    /**
     * Created once per fragment instance. It swings the scale from 0.9 to 1.0 and back, 500 ms
     * each way, until it is cancelled.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(idleScale, pressedScale).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 500L
    }

    // Gesture attributes
    private lateinit var gestureDetector: GestureDetector
    /**
     * Set by onLongPress and cleared by onDown, so the ACTION_UP branch can tell whether the
     * current touch turned into a long press.
     */
    private var longPressed = false

    // View models
    private val viewModel by viewModels<ParticipantsListViewModel>(ownerProducer = {
        runCatching { requireParentFragment().requireParentFragment() }.getOrNull() ?: throw Exception("parent fragment is null")
    })

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelled before binding is cleared, because the update listener reads requireBinding
        // and would throw once binding is null.
        pulseAnimator.cancel()
        binding = null
    }

    override fun handlesBackPress() = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.whisperLayout.setOnClickListener { viewModel.dismissSelection() }
        requireBinding.whisperReceiverNickname.text = viewModel.getSelectedNicknameOrEmpty()

        pulseAnimator.addUpdateListener {
            // animatedValue is typed Any, so it is turned into a Float through its string form.
            setButtonScale(requireBinding.whisperStartButton, it.animatedValue.toString().toFloat())
        }
        pulseAnimator.start()
        requireBinding.whisperStartButton.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)

            // A short tap leaves longPressed false and only performs the click. A touch that fired
            // onLongPress also calls startWhispering when it is released.
            if (event?.action == MotionEvent.ACTION_UP) {
                if (longPressed) {
                    startWhispering()
                }
                v?.performClick()
            }
            // Returning false leaves the event to the view's own touch handling.
            false
        }
        viewModel.onWhisperClick()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WhisperingFragmentBinding.inflate(inflater, container, false)

        // Built here, before onViewCreated installs the touch listener that calls it; lateinit
        // would throw if the listener ran first.
        gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(event: MotionEvent) {
                longPressed = true
                stopWhispering()
            }

            override fun onDown(e: MotionEvent): Boolean {
                longPressed = false
                return false
            }
        })

        return requireBinding.root
    }

    override fun getLayoutId() = R.layout.whispering_fragment
    override fun onViewInflated(view: View?) {}

    private fun startWhispering() {
        setButtonScale(requireBinding.whisperStartButton, pressedScale)

        pulseAnimator.start()

        requireBinding.whisperStartAnim.visibility = View.GONE
        requireBinding.whisperStartDescription.setText(getString(R.string.whisper_start_description_1))
        requireBinding.whisperButtonDescription.setText(getString(R.string.whisper_button_description_1))
        viewModel.disallowSelectedAudio()
    }

    private fun stopWhispering() {
        pulseAnimator.cancel()
        setButtonScale(requireBinding.whisperStartButton, idleScale)

        requireBinding.whisperStartAnim.visibility = View.VISIBLE
        requireBinding.whisperStartDescription.setText(getString(R.string.whisper_start_description_2))
        requireBinding.whisperButtonDescription.setText(getString(R.string.whisper_button_description_2))
        viewModel.allowSelectedAudio()
    }

    private fun setButtonScale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }
}
