// Stand-in for the social3 org SDK's NodeInfo (outside code): an organisation node (department)
// as the directory describes it.
package com.nd.social3.org;

public class NodeInfo {
    private final String nodeName;

    public NodeInfo(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }
}
