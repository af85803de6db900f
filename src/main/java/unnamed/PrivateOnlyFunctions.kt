/*
 * Two private helpers that ignore their argument and always throw UnsupportedOperationException.
 */
package unnamed

private fun <T> throwPrivateOnlyFirst(value: T?) {
  throw UnsupportedOperationException("This function can only be used privately")
}

private fun <T> throwPrivateOnlySecond(value: T?) {
  throw UnsupportedOperationException("This function can only be used privately")
}
