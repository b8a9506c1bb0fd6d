// Stand-in for the skin library's ISkinDelegate (outside code): marks a page whose views the skin
// library may restyle. No skin is applied here.
package com.nd.android.skin;

public interface ISkinDelegate {
}
