package unnamed

/**
 * 초 단위 시간을 MM:SS 형식으로 변환
 *
 * @receiver 총 초 (예: 1200)
 * @return "MM:SS" 형식의 문자열 (예: "20:00")
 */
fun Int.formatDuration(): String {
    val minutes = this / 60
    val remainingSeconds = this % 60

    // Minutes are not capped at 59, so 3725 gives "62:05".
    return "${minutes.toString().padStart(2, '0')}:" +
            remainingSeconds.toString().padStart(2, '0')
}
