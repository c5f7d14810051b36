/*
 * Runs an HTTP server on the loopback address that records each posted form and answers with the
 * next queued rank, and points TestApplet.codeBase at it so ScoreList's sends can be checked. One
 * test walks the whole entry: name checks, a failed send, a successful one and the click back to
 * the title. The other maps reply ranks to their messages.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScoreEntryTest {
    private HttpServer server;
    private List<String> forms = new ArrayList<>();
    private LinkedList<String> ranks = new LinkedList<>();
    private URL site;

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for site.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cgi/addScoreMJ.cgi", ex -> {
            forms.add(new String(ex.getRequestBody().readAllBytes()));
            // ranks.remove throws on an empty queue, so each send needs a rank queued first.
            byte[] b = (ranks.remove() + "\n").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        site = new URL("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    private void enter(Game g, String name) {
        g.tfName.setText(name);
        // Stands for Enter in the field; the frame then handles it.
        g.actionPerformed(null);
        g.frame();
    }

    @Test
    public void nameIsCheckedThenSentAndRanked() throws Exception {
        // nothing listens at first
        TestApplet.codeBase = new URL("http://localhost:1/");
        Game g = TestApplet.play();
        g.ponta.x = 108;
        g.ponta.y = 138;
        g.frame();
        // Disabling Ponta makes the next frame open the score entry.
        g.ponta.stop();
        g.frame();
        assertTrue(g.tfName.isVisible());

        enter(g, "");
        assertEquals("Please input your name.", g.msg2);
        enter(g, "abcdefghijklmnopq");
        assertEquals("Make it less than 16 characters.", g.msg2);
        enter(g, "bad!");
        assertEquals("The characters which you can input are", g.msg1);

        enter(g, "Tom");
        assertEquals("Please wait...", g.msg2);
        assertFalse(g.tfName.isEnabled());
        // The send happens one frame after the name is accepted.
        g.frame();
        assertEquals("Data transmitting error", g.msg1);
        assertTrue(g.tfName.isEnabled());

        TestApplet.codeBase = site;
        ranks.add("1");
        enter(g, "Tom");
        g.frame();
        assertEquals("You are the  1st prize!", g.msg1);
        // The form body carries the five fruit counts and the name.
        assertEquals("mode=nami0328&sc0=1&sc1=0&sc2=0&sc3=0&sc4=0&lang=e&nm=Tom", forms.get(0));
        g.clicked = true;
        g.frame();
        assertFalse(g.tfName.isVisible());
    }

    @Test
    public void replyRankGivesItsMessage() {
        TestApplet.codeBase = site;
        ScoreList s = new ScoreList(TestApplet.game());
        // a reply that is no number is a send error
        String[] rank = { "0", "101", "-1", "2", "busy" };
        String[] msg = { "Sorry, It isn't your best score.", "Sorry, You didn't win a prize.",
                         "It's time out.", "You are the  2nd prize!", "Data transmitting error" };
        for ( int i = 0 ; i < rank.length ; i++ ) {
            ranks.add(rank[i]);
            int no = s.AddScore("1", "2", "3", "4", "5", "Tom");
            assertEquals(msg[i], s.getMessage1(no));
            // Only the time-out and the reply that is no number count as transmission errors that
            // re-open the field.
            assertEquals(rank[i].equals("-1") || rank[i].equals("busy"), s.errorTrans(no));
        }
    }
}
