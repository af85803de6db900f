package unnamed

/**
 * At 1f, a size multiplied by the scale stays unchanged.
 */
public object ScaleDefaults {

    /**
     * The default scale value.
     */
    public const val DEFAULT_SCALE: Float = 1f
}
