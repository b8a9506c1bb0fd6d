package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * Stand-in for the UC client library's UcUrlConnectionClient, which is outside code: a Retrofit
 * client that signs each request with the current user's UC authorisation (when the account
 * service gives one).
 */
public class UcUrlConnectionClient extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection conn = super.openConnection(request);
        String auth = UCManager.getInstance().getMACContent(request, false);
        if (auth != null && !auth.isEmpty()) {
            conn.setRequestProperty("Authorization", auth);
        }
        return conn;
    }
}
