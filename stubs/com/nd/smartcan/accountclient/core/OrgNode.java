// Stand-in for the SmartCan account client's OrgNode (outside code): a node (identity) of the
// organisation that the signed-in user belongs to; callers only count them.
package com.nd.smartcan.accountclient.core;

public class OrgNode {
}
