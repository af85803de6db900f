package unnamed

import com.raltetix.remotemeeting.application.R
import java.util.Locale

/** The languages speech-to-text is offered in: the label and icon of each, and its locale. */
enum class STTLanguage(val labelRes: Int, val iconRes: Int, val locale: Locale) {
    KOREAN(R.string.stt_language_ko, R.drawable.stt_lang_ko, Locale.KOREAN),
    ENGLISH(R.string.stt_language_en, R.drawable.stt_lang_en, Locale.ENGLISH),
    JAPANESE(R.string.stt_language_ja, R.drawable.stt_lang_ja, Locale.JAPANESE);

    companion object {
        /** The language of a code such as "ko" or "en-US"; English when none matches. */
        @JvmStatic
        fun fromCode(code: String?): STTLanguage =
            values().firstOrNull { code?.substringBefore('-').equals(it.locale.language, true) } ?: ENGLISH
    }
}
