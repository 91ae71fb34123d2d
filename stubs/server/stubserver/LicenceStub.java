// Stands for the licence (authorisation) server at http://203.0.113.10:8980/edu/api/app?name=...,
// a licence-type check the app makes on resume. This stand-in always refuses: it answers
// {"code":200,"msg":"","data":"1"}. It runs on its own HttpServer on its own port.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class LicenceStub {
    private static final byte[] REFUSAL = "{\"code\":200,\"msg\":\"\",\"data\":\"1\"}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;

    private LicenceStub() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/edu/api/app", ex -> {
            ex.getRequestBody().readAllBytes();
            StubServer.send(ex, 200, StubServer.JSON, REFUSAL);
        });
        http.start();
    }

    static LicenceStub start() {
        try {
            return new LicenceStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int port() {
        return http.getAddress().getPort();
    }

    void close() {
        http.stop(0);
    }
}
