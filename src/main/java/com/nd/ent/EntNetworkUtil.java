package com.nd.ent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Network state checks, and the device's own address. */
public class EntNetworkUtil {
    public static boolean isNetworkAvaiable(Context context) {
        if (context == null) {
            return false;
        }
        // The application context is used so no activity is held. A null context or a missing
        // service both give false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /** The first IPv4 address of the device that isn't a loopback, or the fallback when there is none. */
    public static String getLocalIpAddress(String fallback) {
        try {
            // Interfaces and addresses come in the system's order, so "first" follows that order.
            // IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return fallback;
        }
        return fallback;
    }
}
