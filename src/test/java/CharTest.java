/*
 * Tests how IWorldChar pushes Ponta out of a small hand-built floor and finds floor next to his
 * sides, how Janis follows Ponta once caught, and what each goal leads to. JUnit makes a new
 * instance per test, so each calls TestApplet.play() anew.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class CharTest {
    private Game g = TestApplet.play();
    private Ponta p = g.ponta;
    private Janis j = g.jani;

    private void put(IWorldChar c, int x, int y) {
        c.x = x;
        c.y = y;
    }

    // Ground below y 150, a wall at x 100-130, a ceiling at x 200-260 above y 60, a slope up
    // from x 300.
    private void testFloor() throws IOException {
        // One stage with four polygons, each a point count and x y pairs, then no fruits and no
        // stage chars.
        String s = "1 4\n4 0 150 400 150 400 400 0 400\n4 100 0 130 0 130 150 100 150\n"
                 + "4 200 0 260 0 260 60 200 60\n3 300 150 400 150 400 50\n0 0\n";
        g.floor = new Floor(g, new StageData(new ByteArrayInputStream(s.getBytes())), 0);
    }

    @Test
    public void floorPushesOutSidewaysFirstThenUpOrDown() throws IOException {
        testFloor();
        // into the wall from the left: pushed back, not lifted
        put(p, 97, 138);
        p.shoutotsuCheck();
        // Five one-pixel steps left bring him from x 97 to 92, out of the wall at x 100 and at the
        // same height.
        assertEquals(92, p.x);
        assertEquals(138, p.y);
        assertTrue(p.flgShoutotsu);
        // into the ground: up onto it
        put(p, 50, 145);
        p.shoutotsuCheck();
        assertEquals(50, p.x);
        assertEquals(138, p.y);
        // onto the slope: lifted, not stopped
        put(p, 320, 119);
        p.shoutotsuCheck();
        assertEquals(320, p.x);
        // The slope reaches only the lower half of his right side, which the sideways push does
        // not look at, so he is lifted 8 pixels instead of stopped.
        assertEquals(111, p.y);
        // into the ceiling: down out of it
        put(p, 230, 70);
        p.shoutotsuCheck();
        assertEquals(72, p.y);
        put(p, 50, 100);
        p.shoutotsuCheck();
        assertFalse(p.flgShoutotsu);
    }

    @Test
    public void floorRightOutsideASideIsFound() throws IOException {
        testFloor();
        put(p, 92, 138);
        // At x 92, y 138 one pixel right of his box is the wall and one below is the ground; one
        // pixel higher the ground is out of reach.
        assertTrue(p.chakuchiCheck(1));
        assertTrue(p.chakuchiCheck(2));
        assertFalse(p.chakuchiCheck(3));
        p.y = 137;
        assertFalse(p.chakuchiCheck(2));
        put(p, 230, 72);
        assertTrue(p.chakuchiCheck(0));
        put(p, 230, 73);
        assertFalse(p.chakuchiCheck(0));
    }

    @Test
    public void caughtChildFollowsPonta() {
        TestApplet.frames(g, 30);
        int x = j.x;
        put(p, x - 10, j.y);
        g.frame();
        g.mouseX = 240 + 100;
        TestApplet.frames(g, 30);
        assertTrue(p.x > x + 150);
        assertTrue(Math.abs(j.x - p.x) < 40);
    }

    @Test
    public void goalWithTheChildStartsTheNextStageOrTheScoreEntry() {
        // Caught beforehand and put on the goal cell, Ponta is hidden during the goal, and then
        // the next stage opens with its goal at 945, 165.
        j.tsukamaru(1095, 138, 0, 0, Player.MODE_CHAKUCHI);
        put(p, 1095, 138);
        g.frame();
        assertFalse(p.visible);
        TestApplet.frames(g, 30);
        assertTrue(p.visible);
        assertEquals(6, g.floor.getFloorChar(945, 165));
        assertFalse(g.tfName.isVisible());
        // after the last stage, the score entry
        j.tsukamaru(945, 168, 0, 0, Player.MODE_CHAKUCHI);
        put(p, 945, 168);
        TestApplet.frames(g, 30);
        assertTrue(g.tfName.isVisible());
    }

    @Test
    public void goalWithoutTheChildEndsTheGame() {
        put(p, 1095, 138);
        g.frame();
        assertEquals(Player.MODE_MISS, j.movingMode);
        TestApplet.frames(g, 60);
        assertFalse(j.enabled);
        assertTrue(g.tfName.isVisible());
    }
}
