/*
 * Stand-in for the org-tree adapter SDK's INodeItem, which is outside code: a node (department) of
 * the organisation tree.
 */
package com.nd.android.im.orgtree_adapter;

public interface INodeItem {

    String getNodeName();
}
