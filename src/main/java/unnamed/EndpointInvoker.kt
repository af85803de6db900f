package unnamed

/**
 * What the conference info editor (ProfileEditor) tells its listener: a nickname set locally, and
 * whether the endpoint shown is this device's own.
 */
interface EndpointInvoker {
    fun setNicknameLocal(nickname: String)
    fun setSelf(isSelf: Boolean)
}
