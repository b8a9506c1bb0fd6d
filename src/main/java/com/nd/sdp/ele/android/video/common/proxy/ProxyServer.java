package com.nd.sdp.ele.android.video.common.proxy;

import android.util.Log;

import com.nd.sdp.ele.android.video.common.proxy.handler.IProxyHandler;
import com.nd.sdp.ele.android.video.common.proxy.handler.ProxyHandlerFactory;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The player's local proxy, on 127.0.0.1: the player plays getProxyUrl(address) and the proxy
 * answers each request through the handler that ProxyHandlerFactory picks for its address (online,
 * downloaded, HLS playlist or key). One proxy runs at a time; finish() closes it.
 */
public final class ProxyServer {

    /**
     * sServer is read and set only inside the two synchronized static methods.
     */
    private static final String TAG = "VideoProxyServer";
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static ProxyServer sServer;

    private final ServerSocket mServerSocket;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final String mBase;

    private ProxyServer() throws IOException {
        mServerSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        mBase = "http://127.0.0.1:" + mServerSocket.getLocalPort();
        // The accept loop keeps one pool thread for the proxy's life. The cached pool gives each
        // connection its own thread, so a long video stream does not hold up a playlist or key
        // request.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
    }

    /** The proxy's address for the target (web address or local path), starting the proxy. */
    public static synchronized String getProxyUrl(String target) throws IOException {
        // Made on first use; later calls share it until finish().
        if (sServer == null) {
            sServer = new ProxyServer();
        }
        return GetUrlUtil.toProxyUrl(sServer.mBase, target);
    }

    /** Closes the running proxy, if any. */
    public static synchronized void finish() {
        if (sServer != null) {
            try {
                // Closing the socket makes the waiting accept() throw, which ends the loop.
                sServer.mServerSocket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e.getMessage());
            }
            // Interrupts the serving threads. The next getProxyUrl starts a new proxy, so
            // addresses handed out before now point at the closed one.
            sServer.mExecutor.shutdownNow();
            sServer = null;
        }
    }

    private void accept() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException | RejectedExecutionException e) {
                // The socket closed or the pool shut down: the proxy is finishing.
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            Session session = Session.read(socket.getInputStream());
            ProxyResponse response;
            // An empty request line, or no handler for the address, gets a 400 with no body.
            IProxyHandler handler = session == null ? null : ProxyHandlerFactory.get(session);
            if (handler == null) {
                response = new ProxyResponse(400, "text/plain", null, 0);
            } else {
                response = handler.handle(session, mBase);
            }
            // An IOException from the handler skips the answer; the finally still closes the
            // socket.
            write(socket.getOutputStream(), response);
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private static void write(OutputStream out, ProxyResponse response) throws IOException {
        // The status line has an empty reason phrase, e.g. "HTTP/1.1 206 ".
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.getStatus()).append(" \r\n");
        head.append("Content-Type: ").append(response.getMimeType()).append("\r\n");
        if (response.getLength() >= 0) {
            head.append("Content-Length: ").append(response.getBody() == null ? 0 : response.getLength()).append("\r\n");
        }
        // One request per connection: serve closes the socket after this answer.
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(ASCII));
        InputStream body = response.getBody();
        if (body != null) {
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closed even when the player hangs up mid-stream.
                body.close();
            }
        }
        out.flush();
    }

    /** A request read from the player's connection. */
    private static final class Session implements IHTTPSession {
        private final Map<String, String> parms = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();

        static Session read(InputStream in) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, ASCII));
            String line = reader.readLine();
            // For "GET /?url=... HTTP/1.1", parts[1] is the path with its query.
            String[] parts = line == null ? new String[0] : line.split(" ");
            if (parts.length < 2) {
                return null;
            }
            Session session = new Session();
            int q = parts[1].indexOf('?');
            if (q >= 0) {
                for (String pair : parts[1].substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    // Pairs with no name or no '=' are dropped; a repeated name keeps its last
                    // value.
                    if (eq > 0) {
                        session.parms.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            // The headers end at the first empty line; a request body is never read.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Names are lower-cased so handlers can look up "range" whatever case the
                    // player sent. A repeated header keeps its last value.
                    session.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            return session;
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        @Override
        public Map<String, String> getParms() {
            return parms;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
