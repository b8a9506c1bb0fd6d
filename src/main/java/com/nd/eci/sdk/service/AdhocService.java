/*
 * Runs as an Android bound service that hands clients an IAdhoc binder; most calls forward to the
 * AdhocImplement singleton, and the master name is read and written through libadhoc. Each send
 * method targets the peer currently stored as libadhoc's master name and uses a fresh session id
 * from createSessionId. The callback a client registers is kept on the service instance and read
 * back through getCallback. onCreate publishes the service as a static Context and initialises
 * AdhocImplement, and onDestroy undoes both. startAndJoin wraps the setup calls in one fixed
 * sequence.
 */
package com.nd.eci.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.eci.sdk.IAdhoc;
import com.nd.eci.sdk.IAdhocCallback;
import com.nd.eci.sdk.api.AdhocImplement;
import com.nd.eci.sdk.lib.libadhoc;
import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class AdhocService extends Service {
    private static final String TAG = AdhocService.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so getContext returns null before the service is
     * created and after it is destroyed.
     */
    private static Context context;

    public AdhocService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null until a client calls setCallback; each later call replaces the previous callback.
     */
    IAdhocCallback mCallback;
    public IAdhocCallback getCallback() {
        return mCallback;
    }

    /**
     * The same stub instance is returned to every binding client, so all clients share the
     * callback, master name and servant state.
     */
    IAdhoc.Stub mAdhoc = new IAdhoc.Stub() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void setCallback(IAdhocCallback callback) throws RemoteException {
            // The anonymous stub writes the enclosing service's field, which is why getCallback on
            // the service sees it.
            mCallback = callback;
            Log4jLogger.d(TAG, "adhoc set callback");
        }

        @Override
        public long sendCmd(byte[] content, int for_ready_timeout) throws RemoteException {
            // The peer is looked up on every call, so a setMasterName issued before this call
            // redirects it.
            String peer = libadhoc.getMasterName();
            // Every command gets its own session id; the long returned is whatever
            // AdhocImplement.sendCmd returns.
            return AdhocImplement.getInstance().sendCmd(AdhocImplement.getInstance().createSessionId(),
                    peer, content, for_ready_timeout);
        }

        @Override
        public long sendData(byte[] content, byte[] dataInfo, int
                for_ready_timeout) throws RemoteException {
            String peer = libadhoc.getMasterName();
            return AdhocImplement.getInstance().sendData(AdhocImplement.getInstance().
                    createSessionId(),peer, content, dataInfo, for_ready_timeout);
        }

        @Override
        public long sendFile(String filename, byte[] fileInfo, int for_ready_timeout) throws
                RemoteException {
            String peer = libadhoc.getMasterName();
            return AdhocImplement.getInstance().sendFile(AdhocImplement.getInstance().
                    createSessionId(),peer, filename, fileInfo, for_ready_timeout);
        }

        @Override
        public long getCurrentTimeStamp() throws RemoteException {
            return AdhocImplement.getInstance().getCurrentTimeStamp();
        }

        @Override
        public int setRecvFilePath(String ps) throws RemoteException {
            return AdhocImplement.getInstance().setRecvFilePath(ps);
        }

        @Override
        public void setBroadcastPort(int port) throws RemoteException {
            AdhocImplement.getInstance().setBroadcastPort(port);
        }

        @Override
        public void setMasterName(String masterName) throws RemoteException {
            Log4jLogger.d(TAG, "set master name:"+masterName);
            // Changes the peer used by every later sendCmd, sendData and sendFile call.
            libadhoc.setMasterName(masterName);
        }

        @Override
        public boolean join() throws RemoteException {
            // The native result is reduced to a boolean: only 0 counts as success.
            return AdhocImplement.getInstance().join() == 0;
        }

        @Override
        public int joinByConnectionType(int connectionType) throws RemoteException {
            return AdhocImplement.getInstance().joinByConnectionType(connectionType);
        }

        @Override
        public boolean startByAddrs(String addrs) {
            boolean res = false;
            Map<String,Integer> addr_port_map = new HashMap<String,Integer>();
            // An empty string splits into one empty entry, which has one part and so returns
            // false.
            for(String addr : addrs.split(",")) {
                String info[] = addr.split(":");
                // Entries such as "host" or "a:b:c", and "host:" (whose empty trailing part is
                // dropped), fail here, and the method returns false before any servant is started.
                if (info.length != 2) {
                    Log4jLogger.w(TAG,"bad addr");
                    return res;
                }
                try {
                    // Non-numeric ports and values beyond the int range throw
                    // NumberFormatException. Negative numbers parse, and no port range is checked.
                    int port = Integer.valueOf(info[1]);
                    // A repeated ip keeps only its last port, so "a:1,a:2" yields a single pair
                    // with port 2.
                    addr_port_map.put(info[0], port);
                } catch (NumberFormatException e) {
                    Log4jLogger.w(TAG,"bad addr, port invalid");
                    return res;
                }
            }
            // Both arrays are sized from the map, so duplicate ips shrink them below the number of
            // entries given.
            int ports[] = new int[addr_port_map.size()];
            String ips[] = new String[addr_port_map.size()];
            int index=0;
            // Pairs come out in HashMap iteration order, not input order, but ips[i] and ports[i]
            // always come from the same entry.
            for (Map.Entry<String, Integer> each : addr_port_map.entrySet()){
                ips[index] = each.getKey();
                ports[index] = each.getValue();
                index++;
            }
            return AdhocImplement.getInstance().startServant(ips,ports)==0;
        }

        // Parses the addresses exactly as startByAddrs does, with the same failure cases, but
        // calls restartServant.
        @Override
        public boolean restartByAddrs(String addrs) throws RemoteException {
            boolean res = false;
            Map<String,Integer> addr_port_map = new HashMap<String,Integer>();
            for(String addr : addrs.split(",")) {
                String info[] = addr.split(":");
                if (info.length != 2) {
                    Log4jLogger.w(TAG,"bad addr");
                    return res;
                }
                try {
                    int port = Integer.valueOf(info[1]);
                    addr_port_map.put(info[0], port);
                } catch (NumberFormatException e) {
                    Log4jLogger.w(TAG,"bad addr, port invalid");
                    return res;
                }
            }
            int ports[] = new int[addr_port_map.size()];
            String ips[] = new String[addr_port_map.size()];
            int index=0;
            for (Map.Entry<String, Integer> each : addr_port_map.entrySet()){
                ips[index] = each.getKey();
                ports[index] = each.getValue();
                index++;
            }
            return AdhocImplement.getInstance().restartServant(ips,ports)==0;
        }

        @Override
        public boolean disJoin() throws RemoteException {
            return AdhocImplement.getInstance().disJoin() == 0;
        }

        // Starts a single servant; true only when startServant returns 0.
        @Override
        public boolean start(String ip, int port) throws RemoteException {
            return AdhocImplement.getInstance().startServant(ip,port)==0;
        }

        @Override
        public int setTurnId(String id) throws RemoteException {
            return AdhocImplement.getInstance().setTurnId(id);
        }

        @Override
        public int setRegion(int region) throws RemoteException {
            return AdhocImplement.getInstance().setRegion(region);
        }

        @Override
        public int clearAddrsAndTurnid() throws RemoteException {
            return AdhocImplement.getInstance().clearAddrsAndTurnid();
        }

        @Override
        public int stop() throws RemoteException {
            return AdhocImplement.getInstance().stop();
        }

        @Override
        public void cancel(long sessionid) throws RemoteException {
            AdhocImplement.getInstance().cancel(sessionid);
        }

        @Override
        public void pause(long sessionid) throws RemoteException {
            AdhocImplement.getInstance().pauseSession(sessionid);
        }

        @Override
        public void resume(long sessionid) throws RemoteException {
            AdhocImplement.getInstance().resumeSession(sessionid);
        }

        @Override
        public int cancelReceive(long sessionid) throws RemoteException {
            return AdhocImplement.getInstance().cancelReceive(sessionid);
        }

        @Override
        public void setLogPathAndName(String logPath, String logName) throws RemoteException {
            AdhocImplement.getInstance().setLogPathAndName(logPath, logName);
        }

        // Applies setup in order (callback, log location, broadcast port, receive path, servant
        // start) so join runs with everything configured. Only join's outcome is returned; the int
        // from setRecvFilePath and the boolean from start do not affect the result.
        @Override
        public boolean startAndJoin(String servantAddr, int servantPort, int sessionPort, String
                logPath, String logName, String recvFilePath, IAdhocCallback callback) throws
                RemoteException {
            //1:init callback
            setCallback(callback);

            //2:init logPath and name
            setLogPathAndName(logPath, logName);

            //3:init broadcast port
            setBroadcastPort(sessionPort);

            //4:init recv file path
            setRecvFilePath(recvFilePath);

            //5:start servant
            start(servantAddr, servantPort);

            //6:join the network
            return  join();
        }
    };

    private long getSessionId() {
        return libadhoc.native_createSessionID();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind receives the same stub, not a new one.
        return mAdhoc;
    }

    @Override
    public void onCreate() {
        // The static Context is set before AdhocImplement is initialised with this service.
        context = this;
        AdhocImplement.getInstance().initOldStyleInterface(this);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onDestroy() {
        // The static Context is cleared first, then AdhocImplement's state set up in onCreate is
        // reset.
        context = null;
        AdhocImplement.getInstance().resetOldStyleInterface();
    }
}
