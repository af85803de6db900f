/*
 * Read-only node accessors: name, state, kind, metadata, children and items by list or index,
 * index, level and expanded flag.
 */
package unnamed;

import java.util.List;

public interface TreeNode2 extends ValueProvider {

    String getName();

    NodeState getState();

    NodeKind getKind();

    NodeMetadata getMetadata();

    List<ChildNode> getChildren();

    int getChildCount();

    ChildNode getChild(int index);

    int getIndex();

    int getLevel();

    List<NodeItem> getItems();

    NodeItem getItem(int index);

    boolean isExpanded();

}
