/*
 * A data class wrapping one SttUpdateResult as changedModel, with equality and copy based on that
 * field, and NonInstantiableBase as its parent.
 */
package unnamed

data class UpdateSTTItem(val changedModel: SttUpdateResult) : NonInstantiableBase() {

}
