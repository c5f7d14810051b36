/*
 * Renders the title screen of a game started by TestApplet into a 480x360 image and locates its
 * text by exact colour. It expects two yellow bands with the title above the subtitle, the
 * subtitle ending above the middle row 180, and green starting below row 270. It expects no cyan
 * at first, then cyan below row 150 once 16 updates have run.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class TitleTest {
    private BufferedImage img = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);

    // The top and bottom row of each band of rows that hold colour c.
    private String bands(Color c) {
        String s = "";
        boolean in = false;
        // The loop goes one row past the image, where has stays false, so a band touching the
        // bottom row still gets its end written; yellow rows 10 to 20 and 40 to 50 give "10-20
        // 40-50".
        for ( int y = 0 ; y <= img.getHeight() ; y++ ) {
            boolean has = false;
            for ( int x = 0 ; y < img.getHeight() && x < img.getWidth() ; x++ ) {
                has |= img.getRGB(x, y) == c.getRGB();
            }
            if ( has != in ) {
                s += (has ? " " + y : "-" + (y - 1));
                in = has;
            }
        }
        return s.trim();
    }

    @Test
    public void titleStandsAboveSubtitleCopyrightAtBottomPromptBlinks() {
        Title t = new Title(TestApplet.game());
        t.Start();
        t.Paint(img.getGraphics(), false);
        String[] yellow = bands(Color.yellow).split(" ");
        assertEquals(2, yellow.length);
        String[] title = yellow[0].split("-");
        String[] subtitle = yellow[1].split("-");
        assertTrue(Integer.parseInt(title[1]) < Integer.parseInt(subtitle[0]));
        assertTrue(Integer.parseInt(subtitle[1]) < 180);
        assertTrue(Integer.parseInt(bands(Color.green).split("-")[0]) > 270);
        assertEquals("", bands(Color.cyan));

        for ( int i = 0 ; i < 16 ; i++ ) {
            t.update();
        }
        t.Paint(img.getGraphics(), false);
        assertTrue(Integer.parseInt(bands(Color.cyan).split("-")[0]) > 150);
    }
}
