/*
 * Starts a loopback HTTP server on a free port whose /echo.cgi decodes the body as Shift_JIS and
 * answers with a two-line reply. The test checks that TextCGI posts non-ASCII text in that
 * encoding and returns the whole reply, with a line break added after the last line.
 */
package lib.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;

public class TextCGITest {
    @Test
    public void postSendsTextAndReadsTheWholeReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo.cgi", ex -> {
            String got = new String(ex.getRequestBody().readAllBytes(), "SJIS");
            byte[] b = ("got " + got + "\nend").getBytes("SJIS");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            TextCGI cgi = new TextCGI(new URL("http://localhost:" + server.getAddress().getPort() + "/echo.cgi"));
            cgi.connect();
            assertEquals("got 名前\nend\n", cgi.post("名前"));
        }
        finally {
            server.stop(0);
        }
    }
}
