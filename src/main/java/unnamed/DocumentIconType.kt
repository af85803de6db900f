package unnamed

import com.raltetix.remotemeeting.application.R

/**
 * The icon of a shared document, chosen by its file extension (the types ServerConfig accepts);
 * other names get DEFAULT's.
 */
enum class DocumentIconType(val iconResource: Int, vararg val extensions: String) {
    PDF(R.drawable.ic_doc_type_pdf, "pdf"),
    WORD(R.drawable.ic_doc_type_word, "doc", "docx"),
    EXCEL(R.drawable.ic_doc_type_excel, "xls", "xlsx"),
    PPT(R.drawable.ic_doc_type_ppt, *ServerConfig.PptExtensions),
    HWP(R.drawable.ic_doc_type_hwp, *ServerConfig.OfficeHwpExtensions.toTypedArray()),
    TXT(R.drawable.ic_doc_type_txt, "txt"),
    IMAGE(R.drawable.ic_doc_type_image, *ServerConfig.ImageExtensions),
    DEFAULT(R.drawable.ic_doc_type_default);

    /** The type of [fileName]'s extension (case ignored), or this one when none matches. */
    fun fromName(fileName: String?): DocumentIconType {
        val extension = fileName?.substringAfterLast('.', "")?.lowercase() ?: return this
        return entries.firstOrNull { extension in it.extensions } ?: this
    }

    companion object {
        /** The type of a document's file type (its extension, with or without the dot). */
        fun fromString(fileType: String): DocumentIconType = DEFAULT.fromName(".$fileType")
    }
}
