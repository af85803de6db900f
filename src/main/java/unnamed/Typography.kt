/*
 * Gathers named Char constants for typographic symbols, such as quotes, dashes, currency and math
 * signs, so code can write Typography.mdash instead of a Unicode escape. Every member is a const
 * val, so its uses are inlined at compile time. The guillemets appear twice: the misspelled
 * leftGuillemete and rightGuillemete are deprecated with a ReplaceWith that points to the
 * correctly spelled pair. The file-level suppression allows @DeprecatedSinceKotlin outside the
 * kotlin package.
 */
@file:Suppress("DEPRECATED_SINCE_KOTLIN_OUTSIDE_KOTLIN_SUBPACKAGE")

package unnamed

public object Typography {
    public const val quote: Char = '"'
    public const val dollar: Char = '$'
    public const val amp: Char = '&'
    public const val less: Char = '<'
    public const val greater: Char = '>'
    /**
     * A no-break space, not an ordinary space; it looks blank but keeps a line break from falling
     * there.
     */
    public const val nbsp: Char = '\u00A0'
    public const val times: Char = '\u00D7'
    public const val cent: Char = '\u00A2'
    public const val pound: Char = '\u00A3'
    public const val section: Char = '\u00A7'
    public const val copyright: Char = '\u00A9'

    @Deprecated(
        "This constant has a typo in the name. Use leftGuillemet instead.",
        ReplaceWith("Typography.leftGuillemet")
    )
    /**
     * From 1.6 on, this only raises a warning, so existing usages still compile.
     */
    @DeprecatedSinceKotlin(warningSince = "1.6")
    public const val leftGuillemete: Char = '\u00AB'

    @Deprecated(
        "This constant has a typo in the name. Use rightGuillemet instead.",
        ReplaceWith("Typography.rightGuillemet")
    )
    @DeprecatedSinceKotlin(warningSince = "1.6")
    public const val rightGuillemete: Char = '\u00BB'

    public const val registered: Char = '\u00AE'
    public const val degree: Char = '\u00B0'
    public const val plusMinus: Char = '\u00B1'
    public const val paragraph: Char = '\u00B6'
    public const val middleDot: Char = '\u00B7'
    public const val half: Char = '\u00BD'
    public const val ndash: Char = '\u2013'
    public const val mdash: Char = '\u2014'
    public const val leftSingleQuote: Char = '\u2018'
    public const val rightSingleQuote: Char = '\u2019'
    public const val lowSingleQuote: Char = '\u201A'
    public const val leftDoubleQuote: Char = '\u201C'
    public const val rightDoubleQuote: Char = '\u201D'
    public const val lowDoubleQuote: Char = '\u201E'
    public const val dagger: Char = '\u2020'
    public const val doubleDagger: Char = '\u2021'
    public const val bullet: Char = '\u2022'
    public const val ellipsis: Char = '\u2026'
    public const val prime: Char = '\u2032'
    public const val doublePrime: Char = '\u2033'
    public const val euro: Char = '\u20AC'
    public const val tm: Char = '\u2122'
    public const val almostEqual: Char = '\u2248'
    public const val notEqual: Char = '\u2260'
    public const val lessOrEqual: Char = '\u2264'
    public const val greaterOrEqual: Char = '\u2265'

    /**
     * Same code point as leftGuillemete, so switching to this name changes no output.
     */
    @SinceKotlin("1.6")
    public const val leftGuillemet: Char = '\u00AB'

    @SinceKotlin("1.6")
    public const val rightGuillemet: Char = '\u00BB'
}
