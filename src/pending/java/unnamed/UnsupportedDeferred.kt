package unnamed

/**
 * get and onAwait always call notSupported, whatever the state.
 */
@SinceKotlin("1.1")
open class UnsupportedDeferred : DeferredBase() {
    override fun get(): Any? = notSupported()
    override val onAwait: h23
        get() = notSupported()
}
