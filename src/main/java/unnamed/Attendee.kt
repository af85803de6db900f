/*
 * Holds one meeting participant's state as mutable fields, and turns incoming strings into enum
 * values with fallbacks. The setRole, setPlatformName and setType methods match a string against
 * each constant's lowercase value. When nothing matches, including null, they store ATTENDEE,
 * ANDROID or USER. The read-side getters fall back to "observer" and "android" when the field is
 * unset. Audio and video state are kept as DeviceStatus values, which are set from booleans or
 * reset to NONE.
 */
package unnamed

open class Attendee {
    var visible = true
    var mutedAudio = false // 마이크 잠금 여부.
    var mutedVideo = false // 캠 잠금 여부
    var endpointId: String? = null
    protected var sourceId: String? = null
    var userName: String? = null
    var sessionTag: String? = null
    var deviceId: String? = null
    var type: AttendeeType? = null
    protected var role: Role? = null
    var platform: Platform? = null
        protected set
    protected var status = Status.ACTIVATED
    protected var state: String? = null
    var online = false
    var videoState = DeviceStatus.Y
    var audioState = DeviceStatus.Y
    var speaking = false
    var handRaised = false
    var pageSize = 4
    var priority = 0
    var retryCount = 0
    var volume = 0f
    var gain = 0f
    var scale = 0f
    var pinned = false
    var layer = 0
    var userId: String? = null
    var customerId: String? = null
    var displayName: String? = null
    var imageUrl: String? = null
    val typeVersion: String = "1"
    val label: String = ""

    constructor() {}
    constructor(id: String?, name: String?, imageURL: String?, state: String?) {
        userId = id
        displayName = name
        imageUrl = imageURL
        this.state = state
    }

    /**
     * An unset role reads as "observer". setRole with an unknown string stores ATTENDEE instead,
     * so setRole("x") reads back as "attendee".
     */
    val roleName: String
        get() = role?.value ?: Role.OBSERVER.value

    val typeName: String?
        get() = type?.name

    val typeLabel: String
        get() {
            // The box-device check comes before the type check, so on a box device every attendee,
            // guests included, reports "box". Otherwise GUEST gives "anonymous", and any other
            // type, including null, gives "user".
            return if (ServerConfig.isBoxDevice()) BOX_TYPE else if (type == AttendeeType.GUEST) ANONYMOUS_TYPE else USER_TYPE
        }

    val platformName: String
        get() = platform?.value ?: Platform.ANDROID.value

    val isAudioOn: Boolean
        get() = audioState.isOn()

    val isVideoOn: Boolean
        get() = videoState.isOn()

    val isGuest: Boolean
        get() = type == AttendeeType.GUEST

    val isOwner: Boolean
        get() = role == Role.OWNER


    override fun toString(): String {
        return "Attendee(userId=$userId, type=${typeName}, endpointID=$endpointId)"
    }

    fun setRole(s: String?) {
        // toString returns the lowercase value, so "owner" matches OWNER, while "OWNER" or null
        // falls back to ATTENDEE.
        role = Role.values().firstOrNull { it.toString() == s } ?: run {
            Role.ATTENDEE
        }
    }

    fun setPlatformName(s: String?) {
        platform = Platform.values().firstOrNull { it.toString() == s } ?: run {
            Platform.ANDROID
        }
    }

    fun setType(s: String?) {
        // Matching is on the value, so "anonymous" gives GUEST, but "guest" matches nothing and
        // becomes USER.
        type = AttendeeType.values().firstOrNull() {
            it.toString() == s
        } ?: run {
            AttendeeType.USER
        }
    }

    fun setAudioOn(isAudioOn: Boolean) {
        audioState = DeviceStatus.fromBoolean(isAudioOn)
    }

    fun setVideoOn(isVideoOn: Boolean) {
        videoState = DeviceStatus.fromBoolean(isVideoOn)
    }

    fun resetAudioState() {
        audioState = DeviceStatus.NONE
    }

    fun resetVideoState() {
        videoState = DeviceStatus.NONE
    }

    enum class AttendeeType(val value: String) {
        // anonymous 는 guest 를 지칭
        GUEST("anonymous"),
        USER("user"),
        BOX("box"),
        BOT("bot");

        override fun toString(): String {
            return value
        }
    }

    enum class Role(val value: String) {
        OWNER("owner"), ATTENDEE("attendee"), OBSERVER("observer");

        override fun toString(): String {
            return value
        }
    }

    enum class Platform(val value: String) {
        ANDROID("android"), IOS("ios"), BOX("box"), WEB("web");

        override fun toString(): String {
            return value

        }
    }

    enum class Status {
        ACTIVATED, DEACTIVATED, PENDING
    }

    companion object {
        const val ANONYMOUS_TYPE = "anonymous"
        const val USER_TYPE = "user"
        const val BOX_TYPE = "box"
        /**
         * Unlike the setters, this matches by constant name after uppercasing, e.g. "guest" gives
         * GUEST. Null becomes an empty string, which fails the lookup, and the thrown exception is
         * caught so the default is returned.
         */
        inline fun <reified E : Enum<E>> enumOrDefault(type: String?, default: E): E {
            return try {
                enumValueOf<E>(type.orEmpty().uppercase())
            } catch (e: Throwable) {
                default
            }
        }
    }
}
