/*
 * Shows an emoji reaction pop-up whose layout is data-bound with this fragment as a variable, so
 * clicks in the layout reach onCloseClicked and onEmojiClicked. An emoji click sends the view's
 * tag to the view model. A close click removes the fragment from its parent manager.
 */
package com.raltetix.remotemeeting.application.ui.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import unnamed.FragmentEmojiPopUpBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmojiPopUpFragment : Hilt_EmojiPopUpFragment() {
    private val viewModel by viewModels<EmojiPopUpViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_emoji_pop_up
    }

    override fun handlesBackPress(): Boolean = false
    override fun onViewInflated(view: View?) {

    }

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it there drops view
     * references once the view is destroyed.
     */
    private var binding : FragmentEmojiPopUpBinding? = null
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentEmojiPopUpBinding>(inflater, R.layout.fragment_emoji_pop_up, container, false)
            .also {
                it.setFragment(this)
            }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCloseClicked(view: View) {
        // commitAllowingStateLoss lets the removal run even after state is saved, where commit
        // would throw.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun onEmojiClicked(view: View) {
        // The emoji view must carry a numeric tag; a missing tag becomes the text "null" and fails
        // in the view model.
        viewModel.sendReaction(view.tag.toString())
    }

    companion object {
        fun getTag() = TAG
        private const val TAG = "EmojiPopUp"
    }
}
