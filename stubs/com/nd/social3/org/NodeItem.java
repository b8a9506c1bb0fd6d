// Stand-in for the social3 org SDK's NodeItem (outside code): one organisation node (department)
// that a user belongs to.
package com.nd.social3.org;

public class NodeItem {
    private final long nodeId;
    private final String nodeName;

    public NodeItem(long nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }
}
