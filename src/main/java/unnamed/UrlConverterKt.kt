/*
 * Builds a document list item from DocumentInfo; a null id or name becomes empty, and a null file
 * type throws.
 */
package unnamed

fun DocumentInfo.toConnection(): DocumentListItem {
    return DocumentListItem(DocumentKind.DOCUMENT, this.documentId ?: "",
            this.documentName ?: "",
            FileType.fromString(documentFileType!!), false, null
    )
}
