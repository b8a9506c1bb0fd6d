package com.nd.android.conf.utils.network.presenter;

/**
 * Watches the connection during a call or conference and checks it before one starts.
 */
public interface IConfNetworkObserverPresenter {
	/**
	 * The worker hears of detections between register and unregister.
	 */
	void register(ConfNetworkObserverPresenter.INetDetectionWorker iNetDetectionWorker);

	void unregister();

	void checkNetwork(ConfNetworkObserverPresenter.ICheckNetWorker iWorker);
}
