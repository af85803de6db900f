package unnamed

/**
 * 修改名字之后的返回值封装
 *
 * @property isSuccess 是否修改名字成功
 */
data class ChangeDisplayNameResultModelParticipantsList(val isSuccess: Boolean) : ParticipantsListResultModel() {}
