// Stand-in for the SmartCan data layer's ClientResource (outside code): the REST layer's
// ClientResource (core.restful) under the data layer's name.
package com.nd.smartcan.datalayer.network;

public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {
    public ClientResource(String uri) {
        super(uri);
    }
}
