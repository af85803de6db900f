/*
 * Shows a grid of selectable profile images and hands the chosen picture back to an
 * activity-scoped ProfileSettingViewModel, which outlives this screen. A fragment-scoped
 * EditProfileImageViewModel feeds the grid list, the selection state and one-shot UI events. The
 * fragment turns each event into an action: close, open the file picker, launch the camera, apply
 * a URL, or show an error. Every path that delivers an image writes it to the shared view model
 * first and then removes the fragment; cancelled picks leave the screen open.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.raltetix.remotemeeting.application.R
import unnamed.EditProfileImageFragmentBinding
import unnamed.FileTakeCallback
import unnamed.FileTaker
import unnamed.FileTakerImpl
import unnamed.FileUtils
import unnamed.NoticeMessenger
import unnamed.PickerResult
import unnamed.ProfileImageAdapter

@AndroidEntryPoint
class EditProfileImageFragment : Hilt_EditProfileImageFragment() {
    @Inject lateinit var noticeMsg: NoticeMessenger

    /**
     * Set in onCreateView and read through safe calls, so the helpers do nothing when no view
     * binding exists.
     */
    private var binding: EditProfileImageFragmentBinding? = null
    private lateinit var defaultListAdapter: ProfileImageAdapter

    /**
     * The activity is the owner here, so this instance is shared with other fragments of the same
     * activity that ask for it the same way.
     */
    private val profileSettingViewModel: ProfileSettingViewModel by viewModels({ requireActivity() })

    private val spanCountPhone = 3
    private val spanCountWide = 5
    private val spanCountNarrow = 4
    private val spanCountTabletWide =  5
    private val spanCountTablet= 5
    private val spanCountTabletNarrow = 8

    private val editViewModel: EditProfileImageViewModel by viewModels()

    private val fileChooser: FileTaker= FileTakerImpl(this)

    /**
     * Lazy, so it is first built inside updateLayoutManager, after the fragment is attached. Large
     * screens get 5 columns, medium 4, and others 3.
     */
    private val landscapeLayoutManager: GridLayoutManager by lazy {
        if(FileUtils.isLargeScreen(context)){
            GridLayoutManager(context, spanCountTablet)
        }else if( FileUtils.isMediumScreen(context)){
            GridLayoutManager(context, spanCountNarrow)
        }else{
            GridLayoutManager(context, spanCountPhone)
        }
    }

    /**
     * Large screens get 8 columns, medium 5, and others 5.
     */
    private val portraitLayoutManager : GridLayoutManager by lazy {
        if(FileUtils.isLargeScreen(context)){
            GridLayoutManager(context, spanCountTabletNarrow)
        }else if( FileUtils.isMediumScreen(context)){
            GridLayoutManager(context, spanCountTabletWide)
        }else{
            GridLayoutManager(context, spanCountWide)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it with the
        // fragment. While it is enabled, Back removes only this fragment.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.edit_profile_image_fragment,
            container,
            false
        )
        binding?.setViewModel(editViewModel)
        // Lets LiveData expressions in the layout refresh while this fragment is active.
        binding?.setLifecycleOwner(this)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Orientation is read once, when the view is created.
        updateLayoutManager(FileUtils.isPortrait(resources.configuration.orientation))
        defaultListAdapter = ProfileImageAdapter(editViewModel)
        binding?.recyclerView?.adapter = defaultListAdapter
        // With no animator, list updates are applied without item animations.
        binding?.recyclerView?.itemAnimator = null

        editViewModel.getVisibleList().observe(viewLifecycleOwner) {
            // map builds a new list on every emission, so submitList never gets the same list
            // instance twice in a row.
            defaultListAdapter.submitList(it.map {
                it.copy()
            })
        }

        // The safe call skips any emission whose getContentIfNotHandled returns null. Reset opens
        // the camera, and LoadDone shows the network error and closes.
        editViewModel.getEventLiveData().observe(viewLifecycleOwner){ it.getContentIfNotHandled()?.also {event ->
            when(event){
                EditProfileImageViewModel.UiEvent.Cancel -> {
                    closeFragment()
                }
                is EditProfileImageViewModel.UiEvent.MoveGallery -> {pickFile(event.fileType, event.mineTypes)}
                is EditProfileImageViewModel.UiEvent.Reset -> {launchCameraCapture()}
                is EditProfileImageViewModel.UiEvent.SelectDone -> {applyProfileImage(event.url)}
                EditProfileImageViewModel.UiEvent.LoadDone -> {
                    showNetworkError()
                }
            }
        }}

        // The header's right button is enabled exactly while the view model reports a selection.
        editViewModel.getHasSelection().observe(viewLifecycleOwner){
            updateRightButton(it)
        }
    }



    // Removes this fragment from its fragment manager.
    private fun closeFragment(){
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun launchCameraCapture(){
        // The camera result skips validation: a successful capture only stores its URI, unlike
        // picked files.
        fileChooser.takePicture(requireContext(), object: FileTakeCallback{
            override fun onResult(takeFileResult: PickerResult){
                when(takeFileResult) {
                    PickerResult.Cancelled -> {}
                    is PickerResult.Success -> {
                        profileSettingViewModel.setImageUri(takeFileResult.result)
                        closeFragment()
                    }

                }
            }

        })
    }

    private fun pickFile(fileType: String, mineTypes: Array<String>){
        fileChooser.takeFile(fileType, mineTypes, object: FileTakeCallback{
            override fun onResult(takeFileResult: PickerResult){
                when(takeFileResult){
                    PickerResult.Cancelled -> {}
                    is PickerResult.Success -> {
                        // BadType, Empty and TooLarge each show their own notice and keep the
                        // fragment open for another pick. Only Validate stores the image and
                        // closes.
                        when(val result = editViewModel.validateFile(takeFileResult.result)){
                            EditProfileImageViewModel.ValidateResult.BadType -> {showDocumentNameLimit()}
                            EditProfileImageViewModel.ValidateResult.Empty -> {showLoadFailMessage()}
                            EditProfileImageViewModel.ValidateResult.TooLarge -> {showSizeLimitMessage()}
                            is EditProfileImageViewModel.ValidateResult.Validate -> {
                                // Both the picked URI and the validated file are passed, so the
                                // shared view model receives the file checked here.
                                profileSettingViewModel.setImageUriAndFile(takeFileResult.result, result.validateFile)
                                closeFragment()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun applyProfileImage(url: String){
        // Stores the URL first, so the shared view model already holds it when the fragment is
        // removed.
        profileSettingViewModel.setImageUrl(url)
        closeFragment()
    }



    private fun updateRightButton(enable: Boolean){
        binding?.headerView?.setRightButtonEnable(enable)
    }

    /**
     * When isPortrait is true, the manager from landscapeLayoutManager (3, 4 or 5 columns) is
     * used. Otherwise the one from portraitLayoutManager (5, 5 or 8 columns) is used.
     */
    private fun updateLayoutManager(isPortrait: Boolean){
        if(isPortrait) {
            binding?.recyclerView?.layoutManager  = landscapeLayoutManager
        }else {
            binding?.recyclerView?.layoutManager  = portraitLayoutManager
        }
    }

    /**
     * Unlike the other notices, this one also closes the fragment.
     */
    private fun showNetworkError(){
        showMessage(getString(R.string.network_error))
        closeFragment()
    }
    private fun showDocumentNameLimit(){
        showMessage(getString(R.string.document_file_name_limit))
    }
    private fun showMessage(message: String){
        // All notices are shown at the top of the screen.
        noticeMsg.show(Gravity.TOP, message)
    }
    private fun showSizeLimitMessage(){
        showMessage(getString(R.string.profile_setting_limit_size_message))
    }

    private fun showLoadFailMessage(){
        showMessage(getString(R.string.load_fail_notice_message))
    }



}
