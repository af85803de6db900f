/*
 * Lists four document menu actions: detail view, save, delete and share.
 */
package unnamed

enum class DocumentMenuAction {
    DETAIL_VIEW,
    SAVE, DELETE, SHARE
}
