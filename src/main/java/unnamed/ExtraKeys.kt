/*
 * Holds shared string constants for type tags and a model-id key.
 */
package unnamed

object ExtraKeys {
    @JvmField val TYPE_IMAGE = "IMAGE"
    @JvmField val TYPE_TEXT = "TEXT"
    @JvmField val KEY_MODEL_ID = "ModelID"
}
