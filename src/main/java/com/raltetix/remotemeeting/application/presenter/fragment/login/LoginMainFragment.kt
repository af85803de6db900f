/*
 * Runs the main login screen: an access-code input, six guide views that track the code length, a
 * live-meeting banner and a demo-conference entry, all backed by the parent-scoped LoginViewModel.
 * createContentView inflates the binding, wires the clicks and key handling to view-model calls,
 * and fills the guide array. onViewCreated then observes the input length, which recolors the
 * guide views, and popup events, which close the keyboard. Keyboard visibility swaps the content
 * and progress groups, as on the other login screens.
 */
package com.raltetix.remotemeeting.application.presenter.fragment.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.RMOrientAdaptableFragment
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import com.raltetix.remotemeeting.application.ui.popup.LiveMeetingGuideDialogFragment
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.FragmentBindingBase
import unnamed.Event
import unnamed.FileUtils

class LoginMainFragment : RMOrientAdaptableFragment() {

    companion object {
        private const val TAG = "LoginMainFragment"
        /**
         * Must match the six views put in numberGuideView; setGuideStep indexes 0 until this
         * value.
         */
        private const val NUMBER_GUIDE_COUNT = 6
    }

    private val viewModel by viewModels<LoginViewModel>(ownerProducer = { requireParentFragment() })

    private var binding: FragmentBindingBase? = null

    /**
     * Filled in createContentView; calling setGuideStep before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var numberGuideView: Array<View?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again for each new view.
        viewModel.apply {
            inputLengthLiveData.observe(viewLifecycleOwner, { onGuideStepChanged(it) })
            popupLiveData.observe(viewLifecycleOwner, { onToastEvent(it) })
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_main_fragment_layout, container, false)

        binding?.apply {
            lifecycleOwner = this@LoginMainFragment
            viewModel = this@LoginMainFragment.viewModel
            // Assigned rather than OR-ed, replacing any layout IME flags with no-extract UI, so no
            // fullscreen editor is used, plus the Done action.
            loginMainAccessCodeInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            loginMainAccessCodeInput.setCursorAble(false)
            // Safe call: the callback is set only when the binding holds a banner.
            liveMeetingBanner?.liveMeetingBannerCallback = object : LiveMeetingBanner.LiveMeetingBannerCallback {
                override fun onBannerClick() {
                    // onClickLiveMeeting runs only once the guide dialog reports it was closed,
                    // not on the banner click itself.
                    LiveMeetingGuideDialogFragment.newInstance().apply {
                        listener = object : LiveMeetingGuideDialogFragment.OnGuideCloseListener {
                            override fun onGuideClosed() {
                                this@LoginMainFragment.viewModel.onClickLiveMeeting()
                            }
                        }
                    }.show(parentFragmentManager, LiveMeetingGuideDialogFragment.fragmentTag)
                }
            }
            // The view model's return value decides whether the long click is consumed.
            loginMainAruLogo.setOnLongClickListener { this@LoginMainFragment.viewModel.onLogoLongClicked() }
            // Looked up by id through root rather than a binding field; if the view is absent, no
            // listener is set.
            root?.findViewById<View>(R.id.login_main_demo_conference)?.setOnClickListener {
                this@LoginMainFragment.viewModel.onClickDemoConference()
            }
            // Done is routed through the login button's click; other actions return false.
            loginMainAccessCodeInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this@LoginMainFragment.binding?.loginMainLogin?.performClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // Enter clicks only on ACTION_DOWN, so one press and release submits once, while
            // returning true for both stops either event from reaching the field.
            loginMainAccessCodeInput.setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        this@LoginMainFragment.binding?.loginMainLogin?.performClick()
                    }
                    true
                } else {
                    false
                }
            }
            // Array order sets which view each index colors in setGuideStep.
            numberGuideView = arrayOf(
                numberGuideView1, numberGuideView2, numberGuideView3, numberGuideView4, numberGuideView5, numberGuideView6
            )
        }
        return binding?.root!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, {
            onKeyboardVisibilityChanged(it)})
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        FileUtils.setViewVisible(binding?.contentGroup, !visible)
        FileUtils.setViewVisible(binding?.progressGroup, visible)
    }

    private fun onToastEvent(event: Event<Any>) {
        // The event is marked handled before hiding the keyboard; its payload is not read.
        event.consume()
        FileUtils.hideSoftKeyboard(context, binding?.loginMainAccessCodeInput)
    }

    private fun onGuideStepChanged(integer: Int) {
        setGuideStep(integer)
    }

    // Guide views before the current input length are highlighted, the rest dimmed
    private fun setGuideStep(inputLength: Int) {
        // With inputLength 2, indices 0 and 1 get c02 and indices 2 to 5 get c02_op30; 0 or less
        // dims all six, and 6 or more colors all six.
        for (coloringCount in 0 until NUMBER_GUIDE_COUNT) {
            numberGuideView[coloringCount]?.setBackgroundColor(
                resources.getColor(
                    if(coloringCount >= inputLength) R.color.c02_op30 else R.color.c02
                )
            )
        }
    }
}
