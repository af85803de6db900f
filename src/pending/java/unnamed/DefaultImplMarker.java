/*
 * Empty class whose only content is its TypeLink annotation naming LinkedType.
 */
package unnamed;

@TypeLink(
   LinkedType.class
)
class DefaultImplMarker {
}
