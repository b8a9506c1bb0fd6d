/*
 * Process-wide holder for the customer-service HTTP client, conversation database and in-memory
 * cache, plus a list of transfer listeners. Each resource is created on the first call to its
 * getter, using double-checked locking on the manager, and releaseResources closes and drops them
 * so the next getter call builds them again. The database is opened with the context and user id
 * that ServiceConfig holds at that moment, so ServiceConfig must be filled in before the first
 * getDatabase call.
 */
package com.nd.sdp.im.customerservice.basicService;

import com.nd.sdp.im.customerservice.basicService.cache.CacheService;
import com.nd.sdp.im.customerservice.basicService.cache.MemoryCache2;
import com.nd.sdp.im.customerservice.basicService.config.ServiceConfig;
import com.nd.sdp.im.customerservice.basicService.db.ConversationDatabase;
import com.nd.sdp.im.customerservice.basicService.db.SqlConversationDatabase;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.im.customerservice.basicService.http.HttpClientImpl;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceManager {

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static CustomerServiceManager instance = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return instance;
    }

    private CustomerServiceManager() {
    }

    private CustomerServiceApi httpClient = null;
    private ConversationDatabase database = null;
    private CacheService cacheStore = null ;
    private List<TransferListener> listeners = new ArrayList<>();

    public synchronized void addListener(TransferListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(TransferListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a new list holding the current listeners, so later add or remove calls do not change
     * a list that a caller is iterating.
     */
    public List<TransferListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public CacheService getCacheStore() {
        if (cacheStore == null) {
            synchronized (this) {
                if (cacheStore == null) {
                    cacheStore = new MemoryCache2();
                }
            }

        }
        return cacheStore;
    }

    public CustomerServiceApi getHttpClient() {

        if (httpClient == null) {
            synchronized (this){
                if (httpClient == null){
                    httpClient = new HttpClientImpl();
                }
            }

        }
        return httpClient;
    }

    /**
     * The database stays bound to the user id read here until releaseResources drops it.
     */
    public ConversationDatabase getDatabase() {
        if (database == null) {
            synchronized (this){
                if (database == null){
                    String userId = ServiceConfig.getInstance().getUserId();
                    database = new SqlConversationDatabase(ServiceConfig.getInstance().getContext(), userId);
                }
            }

        }
        return database;
    }

    /**
     * The database is closed and the cache released before their references are cleared, while the
     * HTTP client is simply dropped. Listeners are cleared too, so anything still interested must
     * register again afterwards.
     */
    public void releaseResources(){
        if (database != null){
            database.close();
            database = null;
        }
        if (httpClient != null){
            httpClient = null;
        }
        if (cacheStore != null){
            cacheStore.release();
            cacheStore = null;
        }

        listeners.clear();

    }

}
