/*
 * Base for document-sharing clients that hold a ConferenceInfo preset, run coroutines under one
 * parent Job and exchange EndpointMessage events through DocumentEventDelivery. initialize must
 * run first: it stores the preset and creates the parent Job, and until then launch and
 * subscribeMessage start nothing. dispose cancels the subscription and the parent Job, which also
 * cancels coroutines started by launch. The preset also yields ids and the endpoint URLs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class DocumentTemplate(protected val webService: WebServiceRetrofitManager, protected val documentEventDelivery: DocumentEventDelivery) {
    companion object {
        const val PROGRESS_ENDPOINT = "document/progress"
        const val DELETE_ENDPOINT = "document/delete"
        const val UPLOAD_ENDPOINT = "document/upload"
    }
    private var launchJob: Job? = null
    private var subscriptionJob: Job? = null
    protected var preset: ConferenceInfo? = null
    @get:JvmName("presetInitialized")
    protected var isInitialized = false
        private set

    private fun cancelLaunchJob() {
        launchJob?.cancel() ?: return

        launchJob = null
    }

    protected fun launch(block: suspend () -> Unit): Job? {
        if (!isInitialized) return null

        // Coroutines run as children of launchJob, so cancelling it in dispose cancels them. After
        // dispose launchJob is null, so this returns null.
        val scope = launchJob?.let { CoroutineScope(it) } ?: return null
        return scope.launch {
            block()
        }
    }

    @Synchronized
    protected open fun initialize(documentPreset: DocumentPreset) {
        if (isInitialized) return

        // Only a ConferenceInfo is accepted, and any other preset throws before any state changes.
        if (documentPreset !is ConferenceInfo)
            throw IllegalArgumentException()

        preset = documentPreset
        launchJob = Job()
        isInitialized = true
    }

    protected open fun isInitialized(): Boolean = isInitialized

    protected fun isPresetInitialized(): Boolean = isInitialized

    protected fun subscribeMessage(callback: (EndpointMessage) -> Unit) {
        // The previous collector is cancelled first, so a new callback replaces the old one.
        cancelSubscription()
        subscriptionJob = launch {
            documentEventDelivery.eventFlow().collect { callback(it) }
        }
    }

    protected fun cancelSubscription() {
        subscriptionJob?.cancel() ?: return
        subscriptionJob = null
    }

    @Synchronized
    protected open fun dispose() {
        cancelSubscription()
        cancelLaunchJob()
    }

    protected val presetId
        get() = preset!!.conferenceId

    protected val conferenceId
        get() = presetId

    protected val presetName
        get() = preset!!.selfEndpointId

    protected val serverAddress
        get() = preset?.documentServerInfo?.iPv4

    protected val serverBaseUrl: String?
        get() {
            val info = preset?.documentServerInfo ?: return null

            val protocol = info.protocolName
            val ip = info.iPv4
            val port = info.port

            val portInfo = if (port == 443) "" else ":$port"

            return "${protocol}://${ip}${portInfo}"
        }

    protected val progressUrl
        get() = serverBaseUrl?.let { "$it/$PROGRESS_ENDPOINT" }

    protected val deleteUrl
        get() = serverBaseUrl?.let { "$it/${DELETE_ENDPOINT}" }

    protected val uploadUrl
        get() = serverBaseUrl?.let { "$it/$UPLOAD_ENDPOINT" }


    protected fun emitEvent(event: EndpointMessage) {
        documentEventDelivery.deliver(event)
    }
}
