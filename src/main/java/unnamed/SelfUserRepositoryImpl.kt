/*
 * Keeps the local user's call state in state flows and exposes each one both as a current value
 * and as a collectable stream. Each suspending write emits into one flow. switchLayout sets the
 * attendee type, and selectEndpoint sets conferenceId, read back by selectedId. removeParticipant
 * sets endpointId, read by sessionId and observeSessionId, and renameParticipant sets sessionName,
 * read by roomName and observeTitle. The attendee type also drives isActive and observeMicMuted,
 * which both report whether it is GUEST.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SelfUserRepositoryImpl : CallStateProvider {
  /**
   * Starts as USER, so isActive is false and observeMicMuted first emits false until switchLayout
   * sets GUEST.
   */
  private val state: MutableStateFlow<
    Attendee.
    AttendeeType
  > = MutableStateFlow(Attendee.AttendeeType.USER)

  /**
   * Starts empty, so sessionId returns an empty string until removeParticipant emits.
   */
  private val endpointId = MutableStateFlow("")
  /**
   * Null means nothing is selected until selectEndpoint is called.
   */
  private val conferenceId = MutableStateFlow<String?>(null)
  private val sessionName = MutableStateFlow<String>("")
  private val participantEmailId = MutableStateFlow("")
  private val selectedIdState: MutableStateFlow<Attendee.Role> =
    MutableStateFlow(Attendee.Role.ATTENDEE)
  private val currentRole: MutableStateFlow<DeviceStatus> = MutableStateFlow(DeviceStatus.Y)

  override suspend fun switchLayout(type: Attendee.AttendeeType) {
    this.state.emit(type)
  }

  override val isActive: Boolean get() = state.value == Attendee.AttendeeType.GUEST

  private val participantPhoneNumber = MutableStateFlow("")

  /**
   * guestMode is declared further down, but this function only runs after construction, so the
   * field is set by then.
   */
  override fun observeMicMuted(): CollectableFlow<Boolean> = guestMode

  /**
   * renameParticipant writes this value and roomName reads it.
   */
  override fun observeTitle(): CollectableFlow<String> =
    sessionName.asCollectable()

  override suspend fun selectEndpoint(id: String?) {
    conferenceId.emit(id)
  }

  override val selectedId: String?
    get() = conferenceId.value

  override val sessionId: String
    get() = endpointId.value

  override fun observeSessionId(): CollectableFlow<String> =
    endpointId.asCollectable()

  override suspend fun renameParticipant(name: String) {
    sessionName.emit(name)
  }

  override val roomName: String
    get() = sessionName.value

  override suspend fun removeParticipant(endpointID: String) {
    endpointId.emit(endpointID)
  }

  private val selfUser = MutableStateFlow(true)
  private val statusMessage = MutableStateFlow("")
  /**
   * Built from state, which is declared earlier, so state is already initialized when this wrapper
   * captures it.
   */
  private val guestMode = SelfUserMappedFlow(state.asCollectable(), this)
  private val nameState = MutableStateFlow("")
  private val focusedEndpointState: MutableStateFlow<DeviceStatus> =
    MutableStateFlow(DeviceStatus.Y)


  private class SelfUserMappedFlow(
    private val source: CollectableFlow<Attendee.AttendeeType>,
    private val owner: SelfUserRepositoryImpl,
  ) : CollectableFlow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
      source.collect(SelfUserMapCollector(collector, owner))
    }

    private class SelfUserMapCollector(
      private val collector: FlowCollector<Boolean>,
      private val owner: SelfUserRepositoryImpl,
    ) : FlowCollector<Attendee.AttendeeType> {

      // Emits whether the owner's current attendee type is GUEST
      override suspend fun emit(value: Attendee.AttendeeType) {
        // Reads the owner's current state instead of value, so the emitted flag reflects the
        // latest type at the moment of emission.
        collector.emit(owner.state.value == Attendee.AttendeeType.GUEST)
      }
    }
  }

  /**
   * Delegates collect to the StateFlow, so collectors get the current value first and collection
   * never completes by itself.
   */
  private fun <T> StateFlow<T>.asCollectable(): CollectableFlow<T> = object : CollectableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
      this@asCollectable.collect(collector)
    }
  }
}
