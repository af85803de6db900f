package unnamed

/**
 * 매칭된 그룹 정보 (캡처 그룹)
 *
 * @property value 그룹 값
 * @property range 그룹 범위
 */
data class MatchGroup(
    public val value: String,
    public val range: IntRange
)
