package unnamed

import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The conference's custom layout mode: the templates come from the web API, a mode is applied by
 * the custom layout request, and the current mode follows the layout descriptions the conference
 * receives.
 */
class CustomModeManager(private val api: () -> RemoteMeetingApi) : CustomModeSource {

    private var host: ModeHost? = null
    private var modes: List<CustomMode> = emptyList()

    override var modeId: String? = null
        private set

    override val isReady: Boolean
        get() = host != null

    override suspend fun loadCustomModes(): Result<List<CustomMode>>? =
        when (val response = api().getCustomLayoutList()) {
            is OnSuccess -> Result.success(
                (response.data as? CustomLayoutList)?.layouts.orEmpty()
                    .map { CustomMode(it.layoutID, it.layoutName, it) }
                    .also { modes = it })
            is OnFail -> Result.failure(Exception("${response.errMessage}\n [${response.errCode}]"))
            else -> null
        }

    /** A mode is refused when it is the current one, or when it has fewer places than participants. */
    override suspend fun applyCustomMode(modeId: String, type: String): CustomModeResult {
        val host = host ?: return CustomModeResult.FAIL
        if (modeId == this.modeId) return CustomModeResult.FAIL_CURRENT_MODE
        val places = modes.firstOrNull { it.id == modeId }?.layout?.layoutVideos?.size
        if (places != null && places < host.participantCount()) return CustomModeResult.FAIL_GUEST_LIMIT
        host.signalling.sendCustomLayoutRequest(modeId)
        return CustomModeResult.SUCCESS
    }

    override fun bind(modeHost: ModeHost, scope: CoroutineScope) {
        host = modeHost
        scope.launch {
            modeHost.signalling.onReceiveLayoutDescription().collect {
                modeId = if (it.conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) it.customLayoutID else null
            }
        }
    }
}
