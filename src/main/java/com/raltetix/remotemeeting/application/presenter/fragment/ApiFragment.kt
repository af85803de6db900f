/*
 * Shows one of three API conference screens: normal, cancelled or finished. The factory methods
 * choose the screen by putting a type string and an optional logo URL into the fragment's
 * arguments. onCreateView binds the activity-scoped LoginViewModel. It then loads the logo
 * circle-cropped through Glide, or hides it when no URL was given. Finally it sets the message,
 * the state image and the action layout's visibility from the type. The fragment keeps its own
 * view-id cache, filled from the fragment's view and emptied when the view is destroyed.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import unnamed.ApiMainLayoutBinding
import unnamed.DisplayMode
import unnamed.FileUtils

/**
 * The factories call ApiFragment() with no arguments, so their instances always get the tag
 * "ApiFragment" and DisplayMode.FULL. That mode reaches BaseFragment through the systemUiMode
 * override below.
 */
class ApiFragment(override val viewTag: String = "ApiFragment", systemUiMode: DisplayMode? = DisplayMode.FULL) : MainViewModelBaseFragment() {

    companion object {
        /**
         * stateKey and logoKey are bundle keys. The three type constants are the values stored
         * under stateKey, and onCreateView compares against them.
         */
        val stateKey = "KEY_API_CONFERENCE_STATE"
        val logoKey = "KEY_API_CUSTOMER_LOGO"
        val cancelType = "KEY_API_TYPE_CANCEL"
        val finishType = "KEY_API_TYPE_FINISH"
        val normalType = "KEY_API_TYPE_NORMAL"

        /**
         * customerURL is stored even when null; a null value later makes onCreateView hide the
         * logo.
         */
        private fun createFragment(type: String, customerURL: String?): ApiFragment {
            val fragment = ApiFragment()
            val bundle = Bundle()
            bundle.putString(stateKey, type)
            bundle.putString(logoKey, customerURL)
            fragment.arguments = bundle
            return fragment
        }
        fun newConferenceFragment(customerURL: String?): ApiFragment {
            return createFragment(normalType, customerURL)
        }
        fun newCancelFragment(customerURL: String?): ApiFragment {
            return createFragment(cancelType, customerURL)
        }

        fun newFinishFragment(customerURL: String?): ApiFragment {
            return createFragment(finishType, customerURL)
        }
    }

    lateinit var binding: ApiMainLayoutBinding
    private val cachedViews = mutableMapOf<Int, View>()

    override var systemUiMode: DisplayMode? = systemUiMode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoping the provider to requireActivity() makes this fragment share one LoginViewModel
        // instance with everything else using that activity's store.
        val model = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        binding = DataBindingUtil.inflate<ApiMainLayoutBinding>(inflater, R.layout.api_main_layout, container, false)
        binding.setViewModel(model)

        val bundle = arguments
        val logoURL = bundle?.get(logoKey)
        if(bundle != null && logoURL != null){
            // DiskCacheStrategy.RESOURCE caches the decoded and transformed image, so the circle
            // crop is stored on disk rather than redone from the source.
            Glide.with(requireContext()).load(logoURL).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions().transform(CircleCrop())).into(binding.logoImage)
        } else {
            FileUtils.setViewVisible(binding.logoImage, false)
        }

        // The type is matched by string equality. With no arguments or an unknown value, no branch
        // runs and the views keep their layout defaults. The normal type only hides the action
        // layout and shows the state image, so its message and image also come from the layout.
        val state = arguments?.get(stateKey)
        if(state == normalType){
            FileUtils.setViewVisible(binding.actionLayout, false)
            FileUtils.setViewVisible(binding.stateImage, true)
        } else if(state == cancelType){
            binding.messageText.text= getString(R.string.api_cancel_message)
            binding.stateImage.setImageResource(R.drawable.ic_api_cancel)
            FileUtils.setViewVisible(binding.actionLayout, true)
        } else if(state == finishType){
            binding.messageText.text= getString(R.string.api_finish_message)
            binding.stateImage.setImageResource(R.drawable.ic_api_finish)
            FileUtils.setViewVisible(binding.actionLayout, true)
        }

        return binding.root

    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }


    /**
     * This map is separate from the private cache in any superclass, so only this override's cache
     * is cleared.
     */
    override fun clearViews() {
        cachedViews.clear()
    }

    /**
     * Looks up in the fragment's root view, so it returns null, and caches nothing, before
     * onCreateView or after the view is destroyed.
     */
    override fun getCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = this.view?.findViewById<View?>(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

}
