package com.nd.cloudatlas.transport;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;

/**
 * Client for tracking data.
 */
public interface TrackingClient {
    /**
     * Upload collected data.
     *
     * @param collectedData data to be uploaded.
     * @return true if data uploaded successfully, or false otherwise.
     */
    public boolean upload(CollectedData collectedData);

    /**
     * Fetch configuration for tracking.
     * @return configuration or null when fetch config failed.
     */
    public ServeConfig fetchConfig();
}
