/*
 * Plays the stage from TestApplet.play by setting the mouse and button fields and calling frame
 * directly: landing, walking, jumping, the statue, water, thorns and fruit. The last test reads
 * stage data with comments.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class PlayTest {
    private Game g = TestApplet.play();

    private void frames(int n) {
        TestApplet.frames(g, n);
    }

    private void putPonta(int x, int y) {
        g.ponta.x = x;
        g.ponta.y = y;
    }

    @Test
    public void pontaFallsLandsWalksJumpsAndTurnsStatue() {
        // He starts at the centre of the first 30-pixel column and within 30 frames lands with the
        // bottom of his hit box on the ground at y 150.
        assertEquals(15, g.ponta.x);
        frames(30);
        assertEquals(Player.MODE_CHAKUCHI, g.ponta.movingMode);
        assertEquals(150, g.ponta.y + (Player.NY >> 1));

        // The scroll keeps him at screen x 240, so the pointer is 100 pixels ahead of him.
        g.mouseX = 240 + 100;
        frames(15);
        assertEquals(Player.SPEED_X, g.ponta.Xspeed);
        assertEquals(g.ponta.x - 240, g.floor.scrollX);
        // Nearer the pointer he slows, and in its dead zone he stops.
        g.mouseX = 240 + 20;
        frames(10);
        assertTrue(g.ponta.Xspeed > 0 && g.ponta.Xspeed < Player.SPEED_X);
        g.mouseX = 240;
        frames(10);
        int x = g.ponta.x;
        frames(5);
        assertEquals(x, g.ponta.x);

        // A pointer above him jumps; one below lets him land.
        g.mouseY = 100;
        g.frame();
        assertEquals(Player.MODE_JUMP, g.ponta.movingMode);
        assertTrue(g.ponta.Yspeed < 0);
        g.mouseY = 180;
        frames(40);
        assertEquals(Player.MODE_CHAKUCHI, g.ponta.movingMode);

        g.button = true;
        g.frame();
        assertTrue(g.ponta.zizou());
        assertEquals(16, g.ponta.CounterTable);
        g.button = false;
        g.frame();
        assertFalse(g.ponta.zizou());
    }

    @Test
    public void waterLetsPontaSinkThenJumpOutOrDrown() {
        putPonta(330, 146);
        frames(3);
        assertEquals(Player.MODE_MIZU, g.ponta.movingMode);
        // chakusuiY is where he met the water, his bottom at 150; he then sinks below it.
        assertEquals(150, g.ponta.chakusuiY + (Player.NY >> 1));
        frames(5);
        assertTrue(g.ponta.y > g.ponta.chakusuiY);
        g.mouseY = 100;
        g.frame();
        assertEquals(Player.MODE_JUMP, g.ponta.movingMode);

        // back into the water, where he sinks too deep
        g.mouseY = 180;
        for ( int i = 0 ; i < 60 && g.ponta.movingMode != Player.MODE_MIZU ; i++ ) {
            g.frame();
        }
        assertEquals(Player.MODE_MIZU, g.ponta.movingMode);
        frames(20);
        assertEquals(Player.MODE_MISS, g.ponta.movingMode);
    }

    @Test
    public void thornsEndTheGame() {
        putPonta(495, 138);
        g.frame();
        assertEquals(Player.MODE_MISS, g.ponta.movingMode);
        frames(60);
        assertFalse(g.ponta.enabled);
        assertTrue(g.tfName.isVisible());
    }

    @Test
    public void fruitIsTakenOnceAndCountedByKind() {
        // Put back after two frames so he is inside the fruit again; the fruit of kind 3 still
        // counts once.
        putPonta(337, 68);
        frames(2);
        putPonta(337, 68);
        g.frame();
        assertArrayEquals(new int[] { 0, 0, 0, 1, 0 }, g.score);
    }

    @Test
    public void stageDataReadsCommentsBetweenPolygons() throws IOException {
        // Comments stand between polygons, inside a polygon's numbers and before the fruit and
        // char lists.
        String s = "1\n2 # polygons\n# the first\n3 0 0 10 0 # a comment inside\n10 10\n"
                 + "# the second\n4\n0 20 5 20 5 25 0 25\n# fruits\n1\n2 1 2 3 4\n# chars\n1\n6 3 4\n";
        StageData d = new StageData(new ByteArrayInputStream(s.getBytes()));
        assertEquals(2, d.getStage(0).length);
        assertEquals(10, d.getStage(0)[0].ypoints[2]);
        assertEquals(25, d.getStage(0)[1].ypoints[3]);
        assertEquals(2, d.getFruitsNo(0)[0]);
        assertEquals(4, d.getFruits(0)[0].y2);
        // Char 6 at cell 3, 4 gives y 4 * 30 + 15 = 135, the centre of its cell.
        assertEquals(135, d.getCharY(0, 6));
    }
}
