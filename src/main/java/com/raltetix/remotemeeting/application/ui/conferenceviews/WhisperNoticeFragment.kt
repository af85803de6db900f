/*
 * A fragment that shows a display name through view binding, taken from the constructor when the
 * view is created or set later with setDisplayName. startTimer removes the fragment from its
 * parent fragment manager after 3000 ms in lifecycleScope, and calling it again restarts the
 * countdown. onDestroyView clears the binding and cancels any pending removal.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.WhisperNoticeFragmentBinding

/**
 * 귓속말 대상자 표시
 */
class WhisperNoticeFragment(val displayName: String = "") : FragmentBase() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: WhisperNoticeFragmentBinding? = null
    private val delayMillis = 3000L
    private var timerJob: Job? = null

    companion object {
        @JvmField
        var TAG = "WhisperNotice"
    }

    private fun startTimer() {
        // Cancels any earlier countdown so only one removal is ever pending.
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            delay(delayMillis)
            parentFragmentManager.also {
                // commitAllowingStateLoss lets the removal go through even after the state has
                // been saved.
                it.beginTransaction().remove(this@WhisperNoticeFragment).commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        timerJob?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.whisper_notice_fragment
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.displayNameText.text = displayName
    }

    override fun onViewInflated(view: View?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WhisperNoticeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Throws when used outside the view's lifetime, because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun handlesBackPress(): Boolean {
        return false
    }

    /**
     * Needs a created view. The name is not stored, so a recreated view shows displayName again.
     */
    fun setDisplayName(newDisplayName: String ) {
        binding.displayNameText.text = newDisplayName
    }
}
