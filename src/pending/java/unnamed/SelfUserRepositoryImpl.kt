package unnamed

class SelfUserRepositoryImpl : CallStateProvider {
  /**
   * This must stay declared above guestMode. Initializers run in declaration order, and guestMode
   * reads this field.
   */
  private val state: MutableValue<
    Attendee.
    AttendeeType
  > = h06.a(Attendee.AttendeeType.USER)

  private val endpointId = h06.a("")
  private val conferenceId = h06.a<String?>(null)
  private val sessionId = h06.a<String>("")
  private val participantEmailId = h06.a("")
  private val selectedIdState: MutableValue<Attendee.Role> =
    h06.a(Attendee.Role.ATTENDEE)
  private val currentRole: MutableValue<DeviceStatus> = h06.a(DeviceStatus.Y)

  override suspend fun switchLayout(type: Attendee.AttendeeType) {
    this.state.emit(type)
  }

  /**
   * This is true only for GUEST. USER and every other type give false.
   */
  override fun isActive(): Boolean = state.value == Attendee.AttendeeType.GUEST

  private val participantPhoneNumber = h06.a("")

  /**
   * Each emission of state is mapped to whether the current type is GUEST.
   */
  override fun observeMicMuted(): CollectableFlow<Boolean> = guestMode

  /**
   * renameParticipant writes this value and getRoomName reads it.
   */
  override fun observeTitle(): CollectableFlow<String> =
    sessionId

  /**
   * null is accepted and is also the initial value.
   */
  override suspend fun selectEndpoint(id: String?) {
    conferenceId.emit(id)
  }

  override fun getSelectedId(): String? {
    return conferenceId.value
  }

  /**
   * removeParticipant writes this value and observeSessionId emits it.
   */
  override fun getSessionId(): String {
    return endpointId.value
  }

  override fun observeSessionId(): CollectableFlow<String> =
    endpointId

  override suspend fun renameParticipant(name: String) {
    sessionId.emit(name)
  }

  override fun getRoomName(): String {
    return sessionId.value
  }

  override suspend fun removeParticipant(endpointID: String) {
    endpointId.emit(endpointID)
  }

  private val selfUser = h06.a(true)
  private val statusMessage = h06.a("")
  private val guestMode = SelfUserMappedFlow(state, this)
  private val nameState = h06.a("")
  private val focusedEndpointState: MutableValue<DeviceStatus> =
    h06.a(DeviceStatus.Y)


  private class SelfUserMappedFlow(
    private val source: CollectableFlow<Attendee.AttendeeType>,
    private val owner: SelfUserRepositoryImpl,
  ) : CollectableFlow<Boolean> {

    override suspend fun collect(collector: iy1<Boolean>) {
      source.collect(SelfUserMapCollector(collector, owner))
    }

    private class SelfUserMapCollector(
      private val collector: iy1<Boolean>,
      private val owner: SelfUserRepositoryImpl,
    ) : iy1<Attendee.AttendeeType> {

      // Emits whether the owner's current attendee type is GUEST
      override suspend fun emit(value: Attendee.AttendeeType) {
        // This reads the owner's current state at emit time, not the emitted value.
        collector.emit(owner.state.value == Attendee.AttendeeType.GUEST)
      }
    }
  }
}
