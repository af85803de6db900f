/*
 * Private constructor blocks outside creation; class only extends HelperBase.
 */
package unnamed

class NoInstance private constructor() : HelperBase()
