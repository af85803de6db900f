/*
 * Every getter falls back to a default when a key was never stored: an empty string for text, true
 * for the switches and 0 for the port.
 */
package unnamed

import javax.inject.Inject

/**
 * ChannelInfo on the PreferenceStore. The settings' three switches are the meeting's noise canceller,
 * camera and mic (the keys the meeting and the pre-meeting screen read), all on until set.
 */
class DefaultChannelInfo @Inject constructor(private val localDataRepository: PreferenceStore) : ChannelInfo {
    companion object Keys {
        const val CHANNEL_NAME_KEY = "PREF_CHANNEL_NAME"
        /**
         * The recording, locked and shared keys are the noise canceller, camera and mic keys
         * themselves. As a result, isConferenceLocked and useConferenceCamera read one stored
         * value, and setConferenceLocked changes what useConferenceCamera returns.
         */
        const val CONFERENCE_RECORDING_KEY = ServerConfig.PrefSettingNoiseCanceler
        const val CONFERENCE_LOCKED_KEY = ServerConfig.PrefSettingUseCamera
        const val CONFERENCE_SHARED_KEY = ServerConfig.PrefSettingUseMic
    }

    /**
     * A null from the store also becomes an empty name.
     */
    override fun getName(): String = localDataRepository.getString(CHANNEL_NAME_KEY, "") ?: ""

    override fun isConferenceRecording(): Boolean = localDataRepository.getBoolean(CONFERENCE_RECORDING_KEY, true)

    override fun setConferenceRecording(enabled: Boolean) = localDataRepository.putBoolean(CONFERENCE_RECORDING_KEY, enabled)

    override fun isConferenceLocked(): Boolean = localDataRepository.getBoolean(CONFERENCE_LOCKED_KEY, true)

    override fun setConferenceLocked(enabled: Boolean) = localDataRepository.putBoolean(CONFERENCE_LOCKED_KEY, enabled)

    override fun isConferenceShared(): Boolean = localDataRepository.getBoolean(CONFERENCE_SHARED_KEY, true)

    override fun setConferenceShared(enabled: Boolean) = localDataRepository.putBoolean(CONFERENCE_SHARED_KEY, enabled)

    override fun useConferenceCamera(): Boolean = localDataRepository.getBoolean(ServerConfig.PrefSettingUseCamera, true)

    override fun useConferenceMic(): Boolean = localDataRepository.getBoolean(ServerConfig.PrefSettingUseMic, true)

    override fun getDomain(): String = localDataRepository.getString(ServerConfig.PrefEnterpriseChannelDomain, "") ?: ""

    /**
     * A null domain is stored as an empty string, which getDomain then returns.
     */
    override fun setDomain(domain: String?) = localDataRepository.putString(ServerConfig.PrefEnterpriseChannelDomain, domain ?: "")

    /**
     * Returns 0 until a port has been set.
     */
    override fun getPort(): Int = localDataRepository.getInt(ServerConfig.PrefEnterpriseChannelPort, 0)

    override fun setPort(port: Int) = localDataRepository.putInt(ServerConfig.PrefEnterpriseChannelPort, port)
}
