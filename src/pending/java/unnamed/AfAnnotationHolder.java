/*
 * Empty class whose only content is an af2 annotation naming c7.
 */
package unnamed;

@af2(c7.class)
class AfAnnotationHolder {
}
