package unnamed

import android.os.Bundle

/**
 * Built only through Builder.build().
 */
class SharingOptions private constructor(builder: Builder) {
    val autoStart: Boolean
    val keepAlive: Boolean
    val extras: Bundle?

    init {
        autoStart = builder.autoStart
        keepAlive = builder.keepAlive
        extras = builder.extras
    }

    class Builder {
        var autoStart: Boolean = false
        /**
         * Defaults: keepAlive on, autoStart off.
         */
        var keepAlive: Boolean = true
        var priority = -1
        var extras: Bundle? = null

        fun build(): SharingOptions = SharingOptions(this)
    }
}
