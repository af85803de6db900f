/*
 * A class with only a private constructor and no members, so nothing outside it can create one.
 */
package unnamed

class FlowHelpers private constructor()
