/*
 * Stand-in for the game's web site and its score script, to play the game on this machine.
 *
 *     java stubs/Site.java PORT FOLDER...
 *
 * Serves on the loopback, at the given port, the files of the folders (the first folder that has
 * a path wins), and answers the score script cgi/addScoreMJ.cgi that ScoreList.AddScore posts to.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Site {
    // each name's best total
    private static final Map<String, Integer> best = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String type = path.endsWith(".jnlp") ? "application/x-java-jnlp-file" : "application/octet-stream";
            byte[] body = null;
            if ( path.endsWith("/cgi/addScoreMJ.cgi") ) {
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                body = (addScore(form) + "\n").getBytes(StandardCharsets.ISO_8859_1);
                type = "text/plain";
            }
            for ( int i = 1 ; i < args.length && body == null ; i++ ) {
                Path f = Paths.get(args[i], path);
                if ( Files.isRegularFile(f) ) {
                    body = Files.readAllBytes(f);
                }
            }
            if ( body == null ) {
                ex.sendResponseHeaders(404, -1);
            }
            else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        System.out.println("site at http://localhost:" + args[0] + "/");
    }

    /**
     * Reads the form mode, sc0 to sc4, lang, nm (nm escaped in Shift_JIS). Answers 0 when the
     * total of sc0..sc4 does not beat the name's best, else the total's place among all names'
     * bests, 1 for the highest.
     */
    static synchronized int addScore(String form) throws UnsupportedEncodingException {
        Map<String, String> f = new HashMap<>();
        for ( String kv : form.split("&") ) {
            int i = kv.indexOf('=');
            if ( i > 0 ) {
                f.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "Shift_JIS"));
            }
        }
        int total = 0;
        for ( int i = 0 ; i < 5 ; i++ ) {
            total += Integer.parseInt(f.get("sc" + i));
        }
        String nm = f.get("nm");
        if ( best.containsKey(nm) && total <= best.get(nm) ) {
            return 0;
        }
        best.put(nm, total);
        int rank = 1;
        for ( int b : best.values() ) {
            if ( b > total ) {
                rank++;
            }
        }
        return rank;
    }
}
