/*
 * Declares an empty private class with no members.
 */
package unnamed

/**
 * Being private, it can be used only within this file.
 */
private class EmptyHolder
