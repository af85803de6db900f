package unnamed

import java.util.Calendar

/**
 * 예약 팝업 시간과 시간 유형
 */
data class ReservationPopupTime(val time: Calendar, val timeType: ReservationTimeType) {
}
