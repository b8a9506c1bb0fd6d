/*
 * Keeps a public IP value current for CloudAtlas2's channel by watching connectivity broadcasts.
 * start must run first: it creates the "ca_ip" background thread and its handler and registers the
 * receiver, and the static started flag turns later calls into no-ops. Each connectivity change
 * either clears the channel when no network is available or calls refreshIp, which posts
 * resolveNetIp to the handler thread so the blocking HTTP request stays off the broadcast thread.
 * reportNetIp instead resolves synchronously on the caller's thread and stores the result in the
 * environment data.
 */
package com.nd.cloudatlas.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlas2;
import com.nd.cloudatlas.DataStore;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.debug.DebugMode;
import com.nd.cloudatlas.log.CloudLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听网络状态改变，设置ip地址到CloudAtlas2中
 */
public final class Scheduler2 {
    //是否已经注册
    private static boolean started = false;
    /**
     * Bound to the "ca_ip" looper and null until start runs, which is why refreshIp checks started
     * before posting.
     */
    private static Handler handler;

    /**
     * Registered without a handler, so onReceive runs on the main thread; it only inspects
     * connectivity state and hands the network call to refreshIp.
     */
    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_CONNECTIVITY_CHANGE
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                CloudLog.debug("网络状态改变，获取ip");
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Losing the network clears the channel at once instead of keeping the IP from the
                // previous connection.
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    CloudLog.debug("无可用网络");
                    CloudAtlas2.setChannel(null);
                    return;
                }
                CloudLog.debug("当前网络：" + networkInfo.getTypeName());
                refreshIp();
            }
        }
    };

    /**
     * 启动网络改变监听
     */
    public static void start(Context context) {
        if(started) {
            return;
        }
        // A dedicated looper thread serialises lookups: posted runnables run one at a time in
        // order, so two quick network changes never fetch at the same time.
        HandlerThread handlerThread = new HandlerThread("ca_ip");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
        // started is set only after registration returns, so if registerReceiver throws, start can
        // be called again.
        started = true;
    }

    /**
     *     GET /v0.1/ip
     *     请求参数：无
     *     返回Json: {"ip": ...}
    */
    private static String resolveNetIp() {
        HttpURLConnection urlConn = null;
        String ip = null;
        InputStream inStream = null;
        try {
            // The path is appended directly, so the FORMAL host value must end with a slash for
            // the request to reach v0.1/ip.
            urlConn = (HttpURLConnection) (new URL(ENV_TYPE.FORMAL.getHost()+"v0.1/ip")).openConnection();
            // Twenty seconds to connect and ten per read bound how long a lookup can block the
            // handler thread.
            urlConn.setConnectTimeout(20000);
            urlConn.setReadTimeout(10000);
            // A non-200 status leaves ip null without logging anything.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStream = urlConn.getInputStream();
                BufferedReader input = new BufferedReader(new InputStreamReader(inStream,"utf-8"));
                StringBuilder strBuilder = new StringBuilder();
                String line;
                while ((line = input.readLine()) != null) {
                    strBuilder.append(line);
                }
                JSONObject jo = new JSONObject(strBuilder.toString());
                if (!jo.isNull("ip")) {
                    ip = jo.getString("ip");
                }
            }
        }
        catch(MalformedURLException e) {
            CloudLog.warn(e.getMessage());
            CloudLog.error("resolveNetIp MalformedURLException",e);
        }
        catch(UnsupportedEncodingException e) {
            CloudLog.warn(e.getMessage());
            CloudLog.error("resolveNetIp UnsupportedEncodingException",e);
        }
        catch(IOException e){
            CloudLog.warn(e.getMessage());
            CloudLog.error("resolveNetIp IOException",e);
        }
        catch(JSONException e) {
            CloudLog.warn(e.getMessage());
            CloudLog.error("resolveNetIp JSONException",e);
        }
        finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                CloudLog.warn(e.getMessage());
                CloudLog.error("resolveNetIp closeinStream IOException",e);
            } catch (Exception e) {
                e.printStackTrace();
                CloudLog.error("resolveNetIp closeinStream Exception",e);
            } finally {
                urlConn.disconnect();
            }
        }
        CloudLog.debug("ip:" + ip);
        return ip;
    }

    public static void reportNetIp() {
        try {
            DataStore.getEnvData().setIp(resolveNetIp());
        } catch (Exception e) {
            CloudLog.warn(e.getMessage());
            // The failure is reported to the inner-error dispatcher with code 8; in debug mode the
            // exception is rethrown so it surfaces during development.
            ErrorCallbackDispatcher.dispatchInnerError(8);
            if (DebugMode.isDebugMode()) {
                throw e;
            }
        }
    }

    // 获取ip地址为同步操作，使用子线程
    public static void refreshIp() {
        // Calls made before start are dropped silently, since handler is still null then.
        if (started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CloudAtlas2.setChannel(resolveNetIp());
                }
            });
        }
    }
}
