/*
 * Lists the meeting's shared documents and lets the user upload a file, a camera photo or a
 * gallery image, re-open a listed document, or open the white board. All work goes through a view
 * model owned by the parent fragment: the list is fed from documentsFlow, and delete and upload
 * calls return flows of ActionResult that show or hide the progress overlay. Picking works in
 * steps: a selection dialog suspends until a source is chosen, the FileTaker runs with
 * picture-in-picture turned off, and its callback checks the result before building the upload.
 * The FileTaker is created in onCreate and released in onDestroyView.
 */
package com.raltetix.remotemeeting.application.ui.document

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.DocumentShareFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ActionResult
import unnamed.ServerConfig as AppConfig
import unnamed.DocumentListAdapter
import unnamed.DocumentListItem
import unnamed.DocumentShareStorageLayoutBinding
import unnamed.DocumentShareStorageViewModel
import unnamed.DocumentUpload
import unnamed.FileTaker
import unnamed.FileTakerImpl
import unnamed.FileUtils
import unnamed.NoticeMessenger
import unnamed.PickType
import unnamed.PickerResult
import unnamed.PipController
import unnamed.DocumentSourceType as SourceType
import unnamed.FileDataStream
import unnamed.UploadRequestFactory
import unnamed.FileTakeCallback
import unnamed.DocumentView.Companion.runOnMainThread

@AndroidEntryPoint
class DocumentShareStorageFragment : Hilt_DocumentShareStorageFragment() {
    // Shares the view model of the parent fragment
    val viewModel: DocumentShareStorageViewModel by viewModels(ownerProducer = {
        runCatching { requireParentFragment() }.getOrNull() ?: throw Exception("parent fragment is null")
    })
    /**
     * Null until onViewCreated builds it, so the ?. calls do nothing before then.
     */
    private var adapter: DocumentListAdapter? = null
    lateinit var binding: DocumentShareStorageLayoutBinding
    private var fileTaker: FileTaker? = null

    override val viewTag: String get() {
        return "DocStorageFragment"
    }

    /**
     * Turned off while the camera or a file picker is open, and turned back on in the picker
     * callback.
     */
    @Inject
    lateinit var pictureInPicture: PipController

    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileTaker = FileTakerImpl(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        val dataBinding = DataBindingUtil.inflate<DocumentShareStorageLayoutBinding>(inflater, R.layout.document_share_storage_layout, container, false)
        dataBinding.headerCallback = object : HeaderView.HeaderViewCallback {
            // The header's text button opens the recent documents over this screen.
            override fun onRightTextClick() { parentFragmentManager.beginTransaction().add(R.id.conference_document_share_fragment, DocumentShareFragment()).commit() }
            // The image button of the header has no action on this screen.
            override fun onRightImageClick() {}
            override fun onBackClick() {
                close()
            }
        }
        dataBinding.viewModel = viewModel
        // With a lifecycle owner set, the layout's bound view model values refresh while this
        // fragment is active.
        dataBinding.lifecycleOwner = this
        binding = dataBinding
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        }
        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed and back presses then reach other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        adapter = DocumentListAdapter()
        binding.recyclerView.adapter = adapter
        val linearLayoutManager = WrapContentsLinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager

        binding.addButton.setOnClickListener { onPickClick(it) }
        binding.whiteBoardButton.setOnClickListener { onWhiteBoardClick(it) }

        // A tap on an item deletes that document; the work runs in a coroutine because
        // deleteDocumentItem suspends while it collects a flow.
        adapter?.setOnItemClickListener { _, item ->
            lifecycleScope.launch {
                deleteDocumentItem(item.documentId)
            }
        }

        // The item action re-opens a document: if sharing is not allowed a notice is shown, and if
        // isOpened is false for the id nothing happens.
        adapter?.setOnItemActionListener { _, item ->
            lifecycleScope.launch {
                if (!viewModel.canStartSharing()) {
                    showNotice(getString(R.string.admin_control_limit_message))
                    return@launch
                }
                if(!viewModel.isOpened(item.documentId)) {
                    return@launch
                }

                viewModel.closeDocument()
                // The view model gets closeDocument, then openDocument with the id 200 ms later,
                // in that order.
                delay(200)
                viewModel.openDocument(item.documentId)
            }

        }

        lifecycleScope.launch {
            // Runs for as long as the fragment's lifecycleScope is active, handing each new list
            // to the adapter.
            viewModel.documentsFlow.collect { items ->
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                adapter?.submitList(items)
                // The position is read before submitList, so it reflects what the user saw; if the
                // list was at its top, it is scrolled back to item 0 after 200 ms so that items
                // added at the top are shown. A value of -1 (no visible items) skips the scroll.
                if (firstVisibleItemPosition == 0) {
                    delay(200)
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }

    }

    /**
     * Idle shows the progress overlay and Failure hides it after printing any throwable; any other
     * result leaves the overlay as it is.
     */
    private suspend fun deleteDocumentItem(fileId: String) {
        viewModel.deleteDocument(fileId).collect {
            when (it) {
                is ActionResult.Failure -> {
                    if (it.hasThrowable) { it.throwable!!.printStackTrace() }
                    showProgress(false)
                }
                is ActionResult.Idle -> { showProgress(true) }
                else -> {}
            }
        }
    }

    private fun onPickClick(view: View) {
        lifecycleScope.launch {
            // A cancelled dialog yields NONE, which falls to the else branch and does nothing.
            when (pickSourceType()) {
                SourceType.TAKE_PICTURE -> takePicture()
                SourceType.DOCUMENT -> pickDocument()
                SourceType.IMAGE -> pickImage()
                else -> {}
            }
        }
    }

    /**
     * Same permission check and close, wait, open order as the item action, but with the fixed id
     * "white-board" and no isOpened check.
     */
    private fun onWhiteBoardClick(view: View) {
        lifecycleScope.launch {
            if (!viewModel.canStartSharing()) {
                showNotice(getString(R.string.admin_control_limit_message))
                return@launch
            }

            viewModel.closeDocument()
            delay(200)
            viewModel.openDocument("white-board")
        }
    }

    /**
     * Suspends until the dialog listener resumes it. The labels line up with arr by index: 0 loads
     * a file (DOCUMENT), 1 takes a picture, 2 loads from the gallery (IMAGE).
     */
    private suspend fun pickSourceType() = suspendCoroutine {
        val arr = arrayOf(SourceType.DOCUMENT, SourceType.TAKE_PICTURE, SourceType.IMAGE)
        val selectDialog = SelectPopupDialogFragment(
                listOf(
                        getString(R.string.document_share_load_file),
                        getString(R.string.document_share_take_picture),
                        getString(R.string.document_share_load_gallery)
                ),
                object : SelectPopupDialogFragment.Listener {
                    override fun onItemSelected(position: Int) {
                        // A position at or past the array size is ignored.
                        if (position < arr.size) { it.resume(arr[position]) }
                    }

                    override fun onCancel() {
                        it.resume(SourceType.NONE)
                    }
                },
                true
        )
        // Shown through the child fragment manager with an empty tag.
        selectDialog.show(childFragmentManager, "")
    }

    /**
     * If no FileTaker exists nothing happens; otherwise picture-in-picture stays off until the
     * callback runs.
     */
    private fun takePicture() {
        fileTaker?.let { taker ->
            pictureInPicture.setEnabled(false)
            taker.takePicture(requireContext(),
                createTakeFileCallback(SourceType.TAKE_PICTURE)
            )
        }

    }

    private fun pickDocument() {
        fileTaker?.let { taker ->
            pictureInPicture.setEnabled(false)
            // Restricts the picker to the document MIME types from AppConfig.
            taker.takeFile("file/*",
                AppConfig.DocumentMimeTypes,
                createTakeFileCallback(SourceType.DOCUMENT)
            )
        }
    }

    private fun pickImage() {
        fileTaker?.let { taker ->
            pictureInPicture.setEnabled(false)
            taker.takeFile("image/*",
                arrayOf("image/*"),
                createTakeFileCallback(SourceType.IMAGE)
            )
        }
    }

    /**
     * NONE is rejected here, so every callback that is built has a real source type.
     */
    private fun createTakeFileCallback(sourceType: SourceType): FileTakeCallback {
        if (sourceType == SourceType.NONE) {
            throw IllegalArgumentException()
        }

        return object : FileTakeCallback {
            override fun onResult(takeFileResult: PickerResult) {
                // Turned back on before any check, so it comes back for failed or cancelled picks
                // too.
                pictureInPicture.setEnabled(true)
                var uploadRequest: FileDataStream? = null

                when (sourceType) {
                    SourceType.TAKE_PICTURE -> {
                        // Anything but Success ends here; a null factory result leaves
                        // uploadRequest null, so nothing is uploaded.
                        if (takeFileResult !is PickerResult.Success) return
                        uploadRequest = UploadRequestFactory.create(requireContext(), takeFileResult.result)
                    }
                    SourceType.DOCUMENT,
                    SourceType.IMAGE -> {
                        if (takeFileResult !is PickerResult.Success) return
                        val takenRequest = UploadRequestFactory.create(requireContext(), takeFileResult.result)
                        // A file that can't be read or is empty is reported as a load failure and
                        // not uploaded.
                        if (takenRequest == null || takenRequest.size == 0L) {
                            showNotice(getString(R.string.document_load_fail))
                            return
                        }

                        val mineType = requireContext().contentResolver.getType(takeFileResult.result)
                        // When the resolver reports only the generic binary type, the file is
                        // accepted only if its extension is in OfficeHwpExtensions; otherwise the
                        // notice names the extension it rejected.
                        if ("application/octet-stream" == mineType) {
                            val lowerCaseFileExtension = FileUtils.getLowerCaseFileExtension(takenRequest.fileName)

                            if (!AppConfig.OfficeHwpExtensions.contains(lowerCaseFileExtension)) {
                                showNotice(getString(R.string.document_file_not_support) + " " + lowerCaseFileExtension)
                                return
                            }
                        }
                        // A new FileDataStream is built carrying the name, size, stream and MIME
                        // type from the factory result.
                        uploadRequest = FileDataStream(
                            takenRequest.fileName
                        ).apply {
                            size = takenRequest.size
                            stream = takenRequest.stream
                            mimeType = takenRequest.mimeType
                        }
                    }
                    else -> {}
                }

                // Launched in a coroutine because uploadDocument suspends.
                lifecycleScope.launch {
                    uploadRequest?.let {
                        uploadDocument(DocumentUpload(toPickType(sourceType), it.fileName, it.size, it.mimeType, it.stream))
                    }
                }

            }
        }
    }

    /**
     * Both the camera and the gallery map to PickType.IMAGE; NONE throws, like in
     * createTakeFileCallback.
     */
    private fun toPickType(sourceType: SourceType) : PickType {
        return when (sourceType) {
            SourceType.NONE -> { throw IllegalArgumentException() }
            SourceType.DOCUMENT -> PickType.DOCUMENT
            SourceType.IMAGE -> PickType.IMAGE
            SourceType.TAKE_PICTURE -> PickType.IMAGE
        }
    }

    private fun showProgress(show: Boolean) {
        val targetVisibility = when (show) {
            true -> { View.VISIBLE }
            false -> { View.GONE }
        }
        // Skips the call when the overlay already has the wanted visibility, for example on
        // repeated Idle results.
        if (targetVisibility == binding.uploadProgressContainer.visibility) { return }
        FileUtils.setViewVisible(binding.uploadProgressContainer, show)
    }

    suspend fun uploadDocument(documentUpload: DocumentUpload) {
        // The size limit is one MiB (1048576 bytes) per participant: with 4 participants files
        // over 4194304 bytes are refused, and with 0 participants any non-empty file is. The count
        // is passed into the notice text.
        if (documentUpload.size > viewModel.participantCount * 1048576L) {
            showNotice(getString(R.string.document_share_limit_size, viewModel.participantCount))
            return
        }

        showNotice(getString(R.string.document_share_upload_file))
        // The progress callback may run off the main thread, so the bar is updated on the main
        // thread; the progress value is truncated to an Int.
        viewModel.uploadDocument(documentUpload) { progress ->
            runOnMainThread({
                binding.uploadProgressBar.progress = progress.toInt()
            })
        }.collect {
            when (it) {
                is ActionResult.Failure -> {
                    // A lock failure is checked first; otherwise a throwable gives the generic
                    // upload-failure notice, and a failure with neither shows no notice. In all
                    // three cases the overlay and the bar are hidden.
                    when {
                        it.matchesErrorMessage() -> {
                            showNotice(getString(R.string.document_share_lock_fail))
                        }
                        it.hasThrowable -> {
                            it.throwable!!.printStackTrace()
                            showNotice(getString(R.string.document_share_upload_fail))
                        }
                        else -> {}
                    }
                    showProgress(false)
                    FileUtils.setViewVisible(binding.uploadProgressBar, false)
                }
                is ActionResult.Idle -> {
                    // Idle shows the bar and the overlay together.
                    FileUtils.setViewVisible(binding.uploadProgressBar, true)
                    showProgress(true)
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the FileTaker when the view is torn down.
        fileTaker?.release()
    }

    private fun showNotice(message: String) {
        // All notices on this screen are shown at the top.
        noticeMessenger.show(Gravity.TOP, message)
    }

    /**
     * Called from both the header back button and the system back callback; it removes only this
     * fragment from the parent manager.
     */
    fun close() {
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }
}
