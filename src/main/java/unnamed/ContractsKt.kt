/*
 * Fifteen top-level functions with empty bodies; calling any of them has no effect and returns
 * Unit.
 */
package unnamed

fun noOpSince13First() {
}

fun noOpSince11First() {
}

fun noOpSince11Second() {
}

fun noOpSince11Third() {
}

fun noOpSince13Second() {
}

fun noOpSince11Fourth() {
}

fun noOpSince11Fifth() {
}

fun noOpSince11Sixth() {
}

fun noOpSince11Seventh() {
}

fun noOpSince11Eighth() {
}

fun noOpSince11Ninth() {
}

fun noOpSince11Tenth() {
}

fun noOpSince11Eleventh() {
}

fun noOpSince11Twelfth() {
}

fun noOpSince11Thirteenth() {
}
