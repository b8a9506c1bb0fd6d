/*
 * Serves an HLS playlist through the proxy, rewriting it on the way. handle() fetches the playlist
 * from the address in the session and hands any error response back unchanged. Otherwise rewrite()
 * goes through the text line by line. Each segment line and each key line's URI is resolved
 * against the playlist's own address by resolve(), then wrapped with GetUrlUtil.toProxyUrl so the
 * player fetches those through the proxy as well.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HLS playlist (online or downloaded): its segments' and keys' addresses, made absolute against
 * the playlist's own, are rewritten to go through the proxy too.
 */
public class M3u8Handler implements IProxyHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");

    @Override
    public ProxyResponse handle(IHTTPSession session, String proxyBase) throws IOException {
        String url = GetUrlUtil.get(session);
        ProxyResponse source = Sources.open(url, null, "application/vnd.apple.mpegurl");
        // An error status or an empty body is returned as the source gave it, with no rewriting.
        if (source.getStatus() >= 400 || source.getBody() == null) {
            return source;
        }
        String playlist = new String(Sources.readAll(source.getBody()), UTF8);
        byte[] body = rewrite(playlist, url, proxyBase).getBytes(UTF8);
        // The length is that of the rewritten bytes, since rewriting changes the size of the
        // source body.
        return new ProxyResponse(200, "application/vnd.apple.mpegurl", new ByteArrayInputStream(body), body.length);
    }

    static String rewrite(String playlist, String playlistUrl, String proxyBase) {
        StringBuilder out = new StringBuilder();
        // Accepts both LF and CRLF endings; the output always uses LF and ends every line, the
        // last included, with one.
        for (String line : playlist.split("\r?\n")) {
            String trimmed = line.trim();
            // In a key tag only the first URI="..." value is replaced; the attributes before and
            // after it are kept as they were.
            if (trimmed.startsWith("#EXT-X-KEY")) {
                Matcher m = KEY_URI.matcher(line);
                if (m.find()) {
                    String proxied = GetUrlUtil.toProxyUrl(proxyBase, resolve(playlistUrl, m.group(1)));
                    line = line.substring(0, m.start(1)) + proxied + line.substring(m.end(1));
                }
            } else if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                line = GetUrlUtil.toProxyUrl(proxyBase, resolve(playlistUrl, trimmed));
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }

    private static String resolve(String base, String ref) {
        if (Sources.isWeb(ref) || (ref.startsWith("/") && !Sources.isWeb(base)) || ref.startsWith("file://")) {
            return ref;
        }
        if (Sources.isWeb(base)) {
            return URI.create(base).resolve(ref).toString();
        }
        // For a local playlist the reference is joined to the playlist file's directory.
        return Sources.file(base).getParentFile() + "/" + ref;
    }
}
