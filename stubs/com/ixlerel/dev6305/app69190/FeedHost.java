// Stand-in for the feed's web host, which can't be had here: serves one body at the host, port and
// path of a URL on this machine with the JDK's HTTP server, gzip-encoded when asked.
package com.ixlerel.dev6305.app69190;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class FeedHost implements Closeable {
    private final HttpServer server;
    public volatile byte[] body;
    public volatile boolean gzip;

    public FeedHost(String url, byte[] body) throws IOException {
        URL address = new URL(url);
        this.body = body;
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            boolean zipped = gzip;
            if (zipped) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = zipped ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
                out.write(this.body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
