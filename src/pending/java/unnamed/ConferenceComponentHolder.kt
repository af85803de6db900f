package unnamed

@ComponentScope
class ConferenceComponentHolder @InjectConstructor constructor(
    private val conferenceComponentProvider: Provider2<ConferenceComponentBuilder>,
) : ComponentManager<ConferenceComponent> {
    private var component: ConferenceComponent? = null

    /**
     * Each call builds a fresh component and replaces any earlier one.
     */
    fun create() {
        component = conferenceComponentProvider.get().build()
    }

    fun release() {
        component = null
    }

    fun getComponentOrNull(): ConferenceComponent? = component

    /**
     * Throws until create() has run, and throws again after release().
     */
    override fun requireComponent(): ConferenceComponent =
        component ?: throw IllegalAccessException("Cannot access component manager before conference created.")
}
