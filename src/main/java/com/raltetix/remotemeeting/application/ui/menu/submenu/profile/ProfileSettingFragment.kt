/*
 * Drives the profile setting form from ProfileSettingViewModel, which it shares with the host
 * activity through activityViewModels. onCreateView inflates the data binding, and onViewCreated
 * then attaches observers for image, isPublic, event, isSaving and uploadProgress. Each image or
 * shape change reloads the picture through Glide, square when isPublic is true and round
 * otherwise. Nickname input goes through a character filter and is cut to 50 characters. Back
 * presses and a successful save both end in closeProfileSetting, which hides the keyboard and
 * finishes the activity after a short delay.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingViewModel.ProfileEvent
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingViewModel.ProfileImageType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Event
import unnamed.FileUtils
import unnamed.NoticeMessenger
import unnamed.ProfileSettingFragmentBinding
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class ProfileSettingFragment(override val viewTag: String = "ProfileSettingFragment") : Hilt_ProfileSettingFragment() {
    companion object Factory {
        fun newInstance(): ProfileSettingFragment = ProfileSettingFragment()
    }

    /**
     * This is assigned in onCreateView, and every later access uses safe calls, so the handlers do
     * nothing while it is null.
     */
    private var binding: ProfileSettingFragmentBinding? = null

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Scoped to the activity, so this is the same instance the activity gets from its own
     * viewModels() delegate.
     */
    val viewModel: ProfileSettingViewModel by activityViewModels()

    /**
     * This limit is enforced by truncation in onTextChanged rather than by a length InputFilter.
     */
    private val nicknameMaxLength = 50

    /**
     * Passed to Glide's override, which requests a 600 by 600 pixel decode.
     */
    private val imageSize = 600

    // Rejects input that does not match the allowed character pattern
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterNicknameInput(source, start, end, dest, dstart, dend)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            // The image and isPublic observers both reload the picture, because the rendered
            // result depends on both values.
            image.observe(viewLifecycleOwner) { state ->
                handleProfileImageState(state)
            }

            // A true value renders a square (centerCrop) image, while false or null renders a
            // circle.
            isPublic.observe(viewLifecycleOwner) { isSquareImage ->
                handleSquareStateChanged(isSquareImage)
            }

            event.observe(viewLifecycleOwner) { event ->
                handleEvent(event)
            }

            isSaving.observe(viewLifecycleOwner) { visible ->
                handleUploadState(visible)
            }

        }

        binding?.nicknameInput?.run {
            // Assigning the array replaces any filters the field already had, including any set in
            // the layout.
            filters = arrayOf(inputFilter)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Example: pasting 60 characters gives length 60, which is over 50, so the text is
                // cut to its first 50 characters, and trimEnd may shorten it further. setText
                // re-enters this method, but the new length is 50 or less, so there is no loop.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.run {
                        // Cut the nickname down to the maximum length and keep the cursor at the end
                        val currentLength: Int = binding?.nicknameInput?.length() ?: 0
                        if (currentLength > nicknameMaxLength) {
                            binding?.nicknameInput?.setText(binding?.nicknameInput?.text.toString()
                                .substring(0, nicknameMaxLength).trimEnd())
                            binding?.nicknameInput?.setSelection(binding?.nicknameInput?.length() ?: 0)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        viewModel.uploadProgress.observe(viewLifecycleOwner) { progress ->
            updateProgress(progress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so back presses route to
        // closeProfileSetting only while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeProfileSetting()
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<ProfileSettingFragmentBinding>(inflater, R.layout.profile_setting_fragment, container, false).apply {
            viewModel = this@ProfileSettingFragment.viewModel
            lifecycleOwner = this@ProfileSettingFragment
        }
        return binding!!.root
    }

    private fun handleProfileImageState(type: ProfileImageType?) {
        // For both image types, a null isPublic value counts as false, so the image is drawn as a
        // circle.
        when (type) {
            is ProfileImageType.ImageURI -> {
                val isSquareMode = viewModel.isPublic.value == true
                loadProfileImage(type.uri, isSquareMode)
            }
            is ProfileImageType.ImageURL -> {
                val isSquareMode = viewModel.isPublic.value == true
                loadProfileImage(type.url, isSquareMode)
            }
            else -> { }
        }
    }

    private fun handleSquareStateChanged(isSquare: Boolean?) {
        // This reuses the current image with the new shape, and nothing is loaded while no image
        // is set.
        val type = viewModel.image.value
        when (type) {
            is ProfileImageType.ImageURI -> loadProfileImage(type.uri, isSquare!!)
            is ProfileImageType.ImageURL -> loadProfileImage(type.url, isSquare!!)
            else -> { }
        }
    }

    private fun handleEvent(event: Event<ProfileEvent>) {
        // Null content and any unlisted event fall through to the empty else branch.
        when (event.getContentIfNotHandled()) {
            ProfileEvent.NavigateBack -> {
                closeProfileSetting()
            }
            ProfileEvent.ShowImagePicker -> {
                showEditProfileImage()
            }
            ProfileEvent.SaveFailure -> {
                showSaveFailMessage()
            }
            ProfileEvent.SaveSuccess -> {
                showSaveSuccessMessage()
            }
            ProfileEvent.ShowNameRequired -> {
                showNicknameRequiredMessage()
            }
            else -> { }
        }
    }

    private fun closeProfileSetting() {
        // The coroutine runs in the fragment's lifecycleScope, so if the fragment is destroyed
        // during the 200 ms delay, finish is never called. The delay lets the keyboard hide before
        // the activity closes.
        lifecycleScope.launch {
            context?.let { FileUtils.hideSoftKeyboard(it, binding?.nicknameInput) }
            binding?.nicknameInput?.clearFocus()
            delay(200)
            requireActivity().finish()
        }
    }

    private fun handleUploadState(isUploading: Boolean) {
        // While saving, the header's right button is disabled and the uploading overlay is shown,
        // so a second save cannot start.
        binding?.header?.setRightButtonEnable(!isUploading)
        FileUtils.setViewVisible(binding?.uploadingOverlay?.root, isUploading)
    }

    private fun filterNicknameInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Under the InputFilter contract, returning null keeps the inserted text as is. An empty
        // source is a deletion, so it is always allowed.
        if (source.isEmpty())
            return null
        else if (!RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
            showMessage(getString(R.string.block_input_message))
            return ""
        }

        return null
    }

    private fun loadProfileImage(image: Any?, isSquareImage: Boolean) {
        // Values other than Uri or String are ignored, and the current image stays on screen.
        if (image !is Uri && image !is String)
            return

        val imageView = binding?.profileImage ?: return

        val builder = Glide.with(this)
            .load(image)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.meeting_block_profile)
            .override(imageSize)

        // centerCrop keeps a square shape, while circleCrop masks the image into a circle.
        if (isSquareImage)
            builder.centerCrop().into(imageView)
        else
            builder.circleCrop().into(imageView)
    }

    private fun showEditProfileImage() {
        // The keyboard is hidden and focus cleared first, so the nickname field does not stay
        // active behind the image editor.
        context?.let { FileUtils.hideSoftKeyboard(it, binding?.nicknameInput) }
        binding?.nicknameInput?.clearFocus()
        val editProfileImageFragment = EditProfileImageFragment()
        // The editor goes into edit_profile_container through the same fragment manager that holds
        // this fragment.
        parentFragmentManager.beginTransaction()
            .replace(R.id.edit_profile_container, editProfileImageFragment)
            .commit()
    }

    private fun updateProgress(progress: Int?) {
        binding?.uploadProgress?.progress = progress!!
    }

    private fun showSaveSuccessMessage() {
        showMessage(getString(R.string.profile_setting_save_message))
        // The success message is shown before closing, so the notice appears as the screen
        // finishes.
        closeProfileSetting()
    }

    private fun showSaveFailMessage() {
        showMessage(getString(R.string.save_fail_notice_message))
    }

    private fun showNicknameRequiredMessage() {
        showMessage(getString(R.string.profile_setting_nickname_required_message))
    }

    private fun showMessage(message: String) {
        noticeMsg.show(Gravity.TOP, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they are dropped here.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // view is null before onCreateView and after onDestroyView, so the lookup returns null and
        // nothing is cached.
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }
}
