/*
 * Shows a document shared in a meeting inside a web view, with a drawing overlay laid on top, and
 * keeps the two in step with the meeting's document events. The web controller's event sink passes
 * layout, scroll, title and message callbacks to the drawing controller and the view model. The
 * drawing controller's listener sends state strings back to the web controller through
 * isEndpointValid. Render events observed from the view model go through handleRenderEvent into
 * both. Calls run in this order: onAttach finds the callbacks, onCreateView inflates the binding
 * and starts the menu-visibility collection, onViewCreated builds the web controller, then the
 * drawing controller, and then loads the document.
 */
package com.raltetix.remotemeeting.application.ui.document

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChangedElements
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivityCallback
import unnamed.ServerConfig as AppConfig
import unnamed.ConferenceManager
import unnamed.DocumentEvent as DocumentRenderEvent
import unnamed.DocumentRenderViewModel as DocumentShareViewModel3
import unnamed.DocumentViewBindingBase
import unnamed.DrawingController
import unnamed.DrawingToolState
import unnamed.HostListener
import unnamed.PipController
import unnamed.PointerEvent
import unnamed.DocumentWebViewPresenter as WebController
import unnamed.EventSink as WebControllerEventSink
import unnamed.DocumentView.Companion.runOnMainThread

/**
 * 문서 공유(화상회의 중 공유된 문서) 기능의 실제 implement class
 *
 * constructor parameter
 *  - quickMenuVisibilityFlow: 값이 false이고 drawing menu flag가 true일 때
 *   본 Fragment 상의 그리기 overlay menu를 보여주기 위해 collect한다.
 *  A restore re-creates it without them; MainActivity then finishes before its view is made.
 */
@AndroidEntryPoint
class DocumentShareRenderFragment(val conferenceManager: ConferenceManager? = null,
                                  private val colorIndex:Int = 0,
                                  private val quickMenuVisibilityFlow: Flow<Boolean> = emptyFlow()):Hilt_DocumentShareRenderFragment() {
    companion object {
        const val TAG = "DocumentShareRenderFrg"
    }

    /**
     * Created in onViewCreated and set to null in onDestroyView. Callbacks that use `!!` on it
     * assume the view still exists.
     */
    private var webController: WebController? = null
    private var drawingView: DrawingController? = null
    private var activityCallback: ActivityCallback? = null
    private var hostListener: HostListener? = null
    /**
     * Assigned in onCreateView. createWebController, the listeners and onHiddenChanged all read
     * it, so none of them may run before inflation.
     */
    lateinit var binding:DocumentViewBindingBase
    /**
     * setupDocumentView resets it to false. The first title equal to the viewer URL sets it to
     * true, and any later title with that URL is ignored.
     */
    private var isDocumentStartPageLoaded = false   // 문서 view page가 loading 되었는지 여부
    @Inject
    lateinit var pictureInPicture: PipController
    /**
     * The factory dereferences conferenceManager with `!!`, so this view model can only be built
     * when the fragment was made with a non-null manager.
     */
    private val documentViewModel: DocumentShareViewModel3 by viewModels {
        object: ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any class other than the document render view model is rejected with
                // IllegalArgumentException.
                if(!modelClass.isAssignableFrom(DocumentShareViewModel3::class.java)) {
                    throw IllegalArgumentException()
                }
                return DocumentShareViewModel3(conferenceManager!!.createDocumentRender()) as T
            }
        }
    }
    private val drawingMenuViewModel:DrawingMenuViewModel by viewModels()

    /**
     * Needs binding to be set. It wires the sink callbacks first and then runs the controller's
     * setup steps, ending with resume followed by pause.
     */
    private fun createWebController():WebController {
        val controller = WebController(binding.documentWebView, object: WebControllerEventSink {
            // The web view's size and scroll extents are passed straight on so the overlay can
            // match the page geometry.
            override fun onLayout(width:Int, height:Int, scrollW:Float, scrollH:Float) {
                drawingView?.updateScrollPosition(width, height, scrollW, scrollH)
            }

            // Parses scrollLeft and scrollTop from the JSON. For example,
            // {"scrollLeft":12.7,"scrollTop":300.2} gives updateZoom(12.7, 300.2) and passes 12
            // and 300 to drawShape, because toInt truncates. If a key is missing or the JSON is
            // malformed, the stack trace is printed and nothing else happens.
            override fun onTextStart(data: String?) {
                try {
                    val json = JSONObject(data)
                    val leftDirection = json.getDouble("scrollLeft")
                    val topDirection = json.getDouble("scrollTop")

                    // The drawing controller is read when the block runs on the main thread, so a
                    // view destroyed in the meantime makes the block return without doing
                    // anything.
                    runOnMainThread({
                        val drawingManager = drawingView ?: return@runOnMainThread

                        drawingManager.updateZoom(leftDirection, topDirection)

                        documentViewModel.drawShape(
                            drawingManager.contentHeight,
                            drawingManager.currentPage,
                            leftDirection.toInt(),
                            topDirection.toInt(),
                            drawingManager.contentWidth
                        )
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onTextEnd(data: String?) {
            }

            // The mode value is used as a page number. Every client moves its overlay, but only
            // the document owner pushes the page through the view model.
            override fun onModeChange(mode:Int) {
                drawingView?.changeCurrentPage(mode)
                if(documentViewModel.isDocumentOwner()) {
                    documentViewModel.goToPage(mode)
                }
            }

            override fun onFlagChange(flag:Boolean) {
                activityCallback?.onDocumentFlagChanged(flag)
            }

            // A title equal to the viewer URL is handled only once per setupDocumentView. Any
            // other title is always handled and sets up the overlay again.
            override fun onTitleChange(title: String?) {
                if(title == AppConfig.getDocumentViewerUrl() &&
                    isDocumentStartPageLoaded) {
                    return
                } else if(title == AppConfig.getDocumentViewerUrl()) {
                    isDocumentStartPageLoaded = true
                }

                // The order matters here: check the preview, release the current drawing state,
                // then send the share JSON built from the view model's preview flags.
                drawingMenuViewModel.checkPreviewControl()
                drawingView?.let {
                    it.release()
                }
                webController!!.isEndpointValid(documentViewModel.buildDocumentShareJson(
                    requireContext(),
                    isPreviewEnabled(documentViewModel.isPreviewEnabled()),
                    isPreviewEnabled(documentViewModel.isPreviewEnabled())
                )!!)

                // In picture-in-picture the web view is forced to initial scale 1.
                if(pictureInPicture.isPipAvailable()) {
                    binding.documentWebView.setInitialScale(1)
                }

                // 기존에 공유 중인 page가 있다면 가져와서 설정해준다.
                documentViewModel.getPageInfo()?.let {
                    // If toJson returns null, nothing is replayed. Otherwise the same string
                    // becomes the drawing document id and goes through handlePageChangedMessage.
                    val pageChanged = it.toJson()
                    pageChanged?.let { ret ->
                        drawingView?.documentId = ret
                        handlePageChangedMessage(ret)
                    }
                }
            }

            // Notifies the host first, then passes the raw message to the overlay layout.
            override fun onMessage(message:String?) {
                hostListener?.onDocumentMessageReceived()
                drawingView?.updateLayout(message)
            }
        })
        controller.initialize(requireContext())
        controller.loadContent(binding.documentWebView.createViewClient(),
            binding.documentWebView.createChromeClient())
        controller.setFocusable(false, false)
        controller.isReady()
        controller.resume()
        controller.pause()
        return controller
    }

    /**
     * Builds the overlay controller. Its listener sends state to the web controller, adds views to
     * the two containers and forwards tool, pointer and reset actions to the view models.
     */
    private fun createDrawingView():DrawingController {
        val drawingView = DrawingController(requireContext(), object:DrawingController.DrawingManagerListener {
            override fun onPreviewStateSent(state: String?, scroll: Boolean) {
                // picture in picture 모드 중에는 scroll로 인한 state만 브라우저로 전달한다.
                if(pictureInPicture.isPipAvailable() && !scroll) {
                    return
                }

                // Outside picture-in-picture every state is sent. This callback relies on
                // webController having been created before it fires.
                webController!!.isEndpointValid(state)
            }

            override fun onViewAttached(view: View?) {
                binding.drawingContainer.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            }

            override fun onDrawingViewAttached(view: View?) {
                binding.previewContainer.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            }

            // A null payload is ignored. Otherwise the pointer size is updated from the scroll
            // fields before the same JSON goes to the web view.
            override fun onPageDataRequested(json: String?) {
                if(json != null) {
                    applyScrollChanged(json)
                    webController?.isEndpointValid(json)
                }
            }

            override fun onDrawingCommand(state: DrawingToolState?) {
                documentViewModel.setBrush(state)
            }

            override fun onDrawingCleared() {
                drawingMenuViewModel.resetToCursor()
            }

            // Clearing the overlay (onDrawingCleared) only returns the menu to the cursor tool,
            // while a reset releases the document view model.
            override fun onDrawingReset() {
                documentViewModel.release()
            }

            override fun onDrawingDataSaved(json: String?) {
                handlePageChangedMessage(json)
            }

            override fun onPointerEventSent(event: PointerEvent?) {
                documentViewModel.setStrokeStyle(event)
            }
        })
        return drawingView
    }

    /**
     * Commits only when a DrawingMenu is present and visible. In every other case the transaction
     * that was begun is left uncommitted.
     */
    private fun hideDrawingMenu() {
        val ft = childFragmentManager.beginTransaction()
        val menuFragment = childFragmentManager.findFragmentById(R.id.drawing_menu_fragment_layout)
        if(menuFragment is DrawingMenu && !menuFragment.isHidden) {
            ft.hide(menuFragment).commit()
        }
    }

    /**
     * Despite its name, this never hides the menu. It shows a hidden menu, or, when none exists,
     * restores the pen width before adding a new DrawingMenu.
     */
    private fun toggleDrawingMenu() {
        val ft = childFragmentManager.beginTransaction()
        val menuFragment = childFragmentManager.findFragmentById(R.id.drawing_menu_fragment_layout)
        if(menuFragment != null) {
            if(menuFragment.isHidden) {
                ft.show(menuFragment).commit()
            }
        } else {
            drawingMenuViewModel.restorePenWidth()
            ft.replace(R.id.drawing_menu_fragment_layout, DrawingMenu())
            ft.commit()
        }
    }

    // Posted through the fragment's lifecycle: a viewer removed meanwhile (a new share replaces it) no longer
    // reaches its child fragments.
    private fun postHideDrawingMenu() {
        lifecycleScope.launch {
            // Each posted call waits 100 ms, so rapid flag changes take effect in the order they
            // were posted.
            delay(100L)
            hideDrawingMenu()
        }
    }

    private fun postToggleDrawingMenu() {
        lifecycleScope.launch {
            delay(100L)
            toggleDrawingMenu()
        }
    }

    /**
     * A null payload is ignored, and nothing happens when there is no web controller. For example,
     * {"documentPageChanged":{"page":3}} is sent to the web view and then moves the overlay to
     * page 3. If the page key is missing, the JSON has still been sent but the overlay page stays
     * the same.
     */
    private fun handlePageChangedMessage(json:String?) {
        if(json == null) {
            return
        }

        val formattedJson = json
        if(webController != null) {
            webController!!.isEndpointValid(formattedJson)
            try {
                val page = JSONObject(formattedJson).getJSONObject("documentPageChanged").getInt("page")
                drawingView?.changeCurrentPage(page)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the menu and clears the start-page flag so the next viewer-URL title is processed. The
     * rest runs only when the view model has a document, and it needs both controllers to be
     * already created.
     */
    private fun setupDocumentView() {
        postHideDrawingMenu()
        isDocumentStartPageLoaded = false

        documentViewModel.getDocument()?.let {
            // The first flag is true only for documents with fewer than two pages, for example 1
            // page gives true and 2 pages give false.
            drawingMenuViewModel.applyDocumentState(
                it.pageCount() < 2,
                documentViewModel.isDocumentOwner()
            )

            drawingView?.resetAll()
            drawingView?.setDrawingAllowed(true)
            drawingMenuViewModel.setEvents(drawingView!!)

            webController!!.setEndpointId(documentViewModel.getDocumentName())
            webController!!.loadUrl(AppConfig.getDocumentViewerUrl())

            // Picture-in-picture decides whether the view model marks the drawing menu visible.
            if(!pictureInPicture.isPipAvailable()) {
                documentViewModel.visibleDrawingMenu()
            } else {
                documentViewModel.invisibleDrawingMenu()
            }
        }
    }

    /**
     * Reads width, height, scrollTop and scrollLeft from the documentScrollChanged object. For
     * example,
     * {"documentScrollChanged":{"width":800,"height":1200,"scrollTop":40.5,"scrollLeft":0}} gives
     * updatePointerSize(800, 1200, 40.5, 0.0). Any exception is swallowed, which leaves the
     * pointer size unchanged.
     */
    private fun applyScrollChanged(json:String?) {
        if(json == null) {
            return
        }

        try {
            val jsonObject = JSONObject(json)
            val width = jsonObject.getJSONObject("documentScrollChanged").getInt("width")
            val height = jsonObject.getJSONObject("documentScrollChanged").getInt("height")
            val scrollTop = jsonObject.getJSONObject("documentScrollChanged").getDouble("scrollTop")
            val scrollLeft =jsonObject.getJSONObject("documentScrollChanged").getDouble("scrollLeft")
            this.drawingView?.let {
                it.updatePointerSize(width, height, scrollTop, scrollLeft)
            }
        }
        catch(e:Exception) {}
    }

    /**
     * Sends each view-model event to the overlay. Every drawing call is null-safe, so events that
     * arrive after onDestroyView are dropped.
     */
    private fun handleRenderEvent(event: DocumentRenderEvent) {
        when(event) {
            is DocumentRenderEvent.DrawingStart -> drawingView?.startDrawing(event.endpointId, event.data)
            is DocumentRenderEvent.PointerMove -> drawingView?.sendDrawingPos(event.endpointId, event.data)
            is DocumentRenderEvent.Empty -> drawingView?.loadDrawings(event.endpointId)
            is DocumentRenderEvent.PointerMoving -> drawingView?.handleLaserPointerMove(event.pointerEvent, event.endpointId)
            is DocumentRenderEvent.PointerStarted -> drawingView?.handleLaserPointerStart(event.pointerEvent, event.endpointId)
            is DocumentRenderEvent.UndoAll -> {
                // Syncs the page, makes the overlay visible again and resets the menu to the
                // cursor tool.
                drawingView?.requestSyncPage(event.page)
                drawingView?.showDrawingIfHidden()
                drawingMenuViewModel.resetToCursor()
            }
            is DocumentRenderEvent.ScrollChanged -> {
                // The event data is serialized with Gson. If it belongs to the current page it is
                // applied and forwarded to the web view. Otherwise updateScroll keeps it on the
                // overlay.
                val json = Gson().toJson(event.data)
                drawingView?.let {
                    // scroll이 적용되면 web view에도 전달하고, 아니면 보류해 둔다.
                    if(it.isCurrentPageScroll(json)) {
                        applyScrollChanged(json)
                        webController?.isEndpointValid(json)
                    } else {
                        it.updateScroll(json)
                    }
                }
            }
            is DocumentRenderEvent.PointerFinished -> drawingView?.handleLaserPointerInfo(event.endpointId)
            is DocumentRenderEvent.PageChanged -> {
                // Wraps the endpoint and page into a DocumentPageChanged and serializes it.
                // handlePageChangedMessage then moves the overlay only if the JSON carries
                // documentPageChanged.page.
                val documentRejectedElements = DocumentPageChangedElements()
                documentRejectedElements.endpointID = event.endpointId
                documentRejectedElements.page = event.page
                val json = Gson().toJson(DocumentPageChanged(documentRejectedElements))
                drawingView?.documentId = json
                handlePageChangedMessage(json)
            }
        }
    }

    /**
     * Returns true when the preview is enabled or this is the self endpoint, but never in
     * picture-in-picture. For example, false plus self endpoint outside picture-in-picture gives
     * true. It needs a non-null conferenceManager.
     */
    private fun isPreviewEnabled(previewEnable:Boolean): Boolean {
        return (previewEnable || conferenceManager!!.isSelfEndpoint()) && !pictureInPicture.isPipAvailable()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The context is checked before the parent fragment. requireParentFragment throws when
        // there is no parent, so a host context that implements neither interface needs a parent
        // fragment.
        if(requireContext() is HostListener) {
            hostListener = requireContext() as HostListener
        } else if(requireParentFragment() is HostListener) {
            hostListener = requireParentFragment() as HostListener
        }

        if(requireContext() is ActivityCallback) {
            activityCallback = requireContext() as ActivityCallback
        } else if(requireParentFragment() is ActivityCallback) {
            activityCallback = requireParentFragment() as ActivityCallback
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The menu flow is collected on the view lifecycle, so it is collected once per inflated binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.document_share_view_layout, container, false)
        binding.setFragment(this)
        // combine emits only after both flows have emitted. With the default emptyFlow it
        // completes with no value, and this path then never shows or hides the menu.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The menu is shown only when the quick menu flow is false and the view model flag is
            // true. Every other combination hides it.
            combine(quickMenuVisibilityFlow, documentViewModel.drawingMenuFlagFlow) { quickMenuInvisible, toggleMenuVisible ->
                !quickMenuInvisible && toggleMenuVisible
            }.collect {
                if(it) {
                    postToggleDrawingMenu()
                } else {
                    postHideDrawingMenu()
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // conferenceMgr has to be set before initObserver. webController is built before
        // drawingView because the drawing listener uses webController with `!!`.
        drawingMenuViewModel.conferenceMgr = conferenceManager!!
        drawingMenuViewModel.initObserver()
        webController = createWebController()
        drawingView = createDrawingView()

        // colorIndex from the constructor is passed to the slider pen-width setter.
        drawingMenuViewModel.setPenWidthFromSlider(colorIndex)

        // Observed on the view lifecycle, so the events stop with onDestroyView.
        documentViewModel.documentState.observe(viewLifecycleOwner) {
            handleRenderEvent(it)
        }
        // Runs last because it uses both controllers and the observers set up above.
        setupDocumentView()
    }

    /**
     * When hidden, the web view is set to scale 1 and the drawing menu is hidden. When shown
     * again, the scale is reset to 0, which is the WebView default, the menu is made visible and
     * the preview notice is checked.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden) {
            binding.documentWebView.setInitialScale(1)
            documentViewModel.invisibleDrawingMenu()
            drawingMenuViewModel.onHideDrawing()
        }
        else {
            binding.documentWebView.setInitialScale(0)
            documentViewModel.visibleDrawingMenu()

            drawingMenuViewModel.checkPreviewNotice()
        }
    }

    /**
     * Clears the callbacks and controllers after releasing and detaching them. From then on the
     * null-safe calls do nothing, while the `!!` uses would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        hostListener = null
        activityCallback = null
        drawingView?.let {
            it.release()
        }
        drawingView = null
        webController?.let {
            it.detachView()
        }
        webController = null
    }

    /**
     * Removes this fragment through the parent's manager. commit schedules the removal rather than
     * running it immediately.
     */
    fun removeSelf() {
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }
}
