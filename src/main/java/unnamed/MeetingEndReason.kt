package unnamed

/** 회의 종료 사유  */
enum class MeetingEndReason {
    /** 회의실 종료로 종료 */
    ROOM_FINISH,

    /** 회의 완료 */
    FINISH,

    /** 회의 취소 */
    CANCEL
}
