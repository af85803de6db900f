package unnamed

/**
 * The result of a request made from the participants list.
 */
abstract class ParticipantsListResultModel
