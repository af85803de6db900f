/*
 * Declares a node with a parent, id, name, tags, two flags, attach and detach.
 */
package unnamed;

public interface TreeNode {

    void attach(final TreeNode node);

    String getId();

    boolean isEnabled();

    String[] getTags();

    boolean isReady();

    void detach(final TreeNode node);

    String getName();

    TreeNode getParent();
}
