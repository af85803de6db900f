/*
 * Builds immutable sharing options with a fluent builder. The defaults are no auto start, keep
 * alive on and no extras, and build copies those three values into the options.
 */
package unnamed

import android.os.Bundle

class SharingOptions private constructor(builder: Builder) {
    val autoStart: Boolean
    val keepAlive: Boolean
    val extras: Bundle?

    init {
        autoStart = builder.autoStart
        keepAlive = builder.keepAlive
        extras = builder.extras
    }

    /**
     * Setters return the builder, so calls can be chained before build.
     */
    class Builder {
        var autoStart: Boolean = false
            private set
        var keepAlive: Boolean = true
            private set
        var priority = -1
        var extras: Bundle? = null
            private set

        fun setAutoStart(autoStart: Boolean) = apply { this.autoStart = autoStart }

        fun setKeepAlive(keepAlive: Boolean) = apply { this.keepAlive = keepAlive }

        fun setExtras(extras: Bundle?) = apply { this.extras = extras }

        fun build(): SharingOptions = SharingOptions(this)
    }
}
