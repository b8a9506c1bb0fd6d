package com.nd.sdp.im.customerservice.basicService.http;

import com.nd.sdp.im.customerservice.basicService.config.ServiceConfig;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The customer service's REST calls, against the configured server address. A failed request
 * becomes a DaoException with the server's error body; a 404 on a status means there is none.
 */
public class HttpClientImpl implements CustomerServiceApi {

    private static final int NOT_FOUND = 404;

    private static ClientResource resource(String path, String value) {
        // The host is read on each request, so ServiceConfig.init must have run; the path's
        // ${value} is the argument bound here.
        ClientResource resource = new ClientResource(ServiceConfig.getInstance().getServerHost() + path);
        resource.bindArgument("value", value);
        return resource;
    }

    private static CustomerServiceStatus status(String method, String path, String value) throws DaoException {
        try {
            ClientResource resource = resource(path, value);
            // Any method other than "GET" posts.
            return "GET".equals(method) ? resource.get(CustomerServiceStatus.class) : resource.post(CustomerServiceStatus.class);
        } catch (ResourceException e) {
            // Only a 404 means no status; every other failure, including one without a status,
            // becomes a DaoException.
            if (e.getStatus() != null && e.getStatus().getCode() == NOT_FOUND) {
                return null;
            }
            throw new DaoException(e);
        }
    }

    @Override
    public CustomerServiceStatus fetchServiceStatus(String appKey) throws DaoException {
        return status("POST", "/apps/${value}/conversations", appKey);
    }

    @Override
    public CustomerServiceStatus requestServiceStatus(String conversationId) throws DaoException {
        return status("POST", "/conversations/${value}/status", conversationId);
    }

    @Override
    public CustomerServiceStatus getServiceStatus(String conversationId) throws DaoException {
        return status("GET", "/conversations/${value}/status", conversationId);
    }

    @Override
    public CustomerServiceStatus getCustomerServiceStatus(String conversationId) throws DaoException {
        // Same call as getServiceStatus.
        return getServiceStatus(conversationId);
    }

    @Override
    public void transferToHuman(String conversationId) throws DaoException {
        // No 404 case here: any failure is a DaoException.
        try {
            resource("/conversations/${value}/actions/transfer", conversationId).post();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
