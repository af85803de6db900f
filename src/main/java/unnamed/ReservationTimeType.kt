package unnamed

/** Which of the reservation's date and time fields a picker sets. */
enum class ReservationTimeType {
    StartDate,
    StartTime,
    EndDate,
    EndTime,
}
