import java.applet.Applet;
import java.awt.Image;

/**
 * The stray child. She falls and lands by Player's rules; once Ponta has caught her she steers
 * toward his screen position, and at his goal she either goes in with him or is left behind.
 */
public class Janis extends Player {
    private boolean tsukamatta;
    // Ponta の画面上の座標
    private int     pontaX;
    private int     pontaY;

    Janis(Image[] images,
          int[]   INDEX_FRONT,
          int[]   COUNTER_TABLE,
          Applet  applet) {
        super( images,
                 INDEX_FRONT,
                 COUNTER_TABLE,
                 applet );
    }

    // Puts her still at world x, y, the centre of her stage cell.
    public void init(int x0, int y0) {
        init();
        x = x0;
        y = y0;
        setPaintPos();
        tsukamatta = false;
    }

    // One frame: before she is caught her own position is the target, so she only falls and stops.
    public void update() {
        setPaintPos();
        if ( tsukamatta ) {
            super.update(pontaX, pontaY, false);
        }
        else {
            super.update(paintx, painty, false);
        }
        setPaintPos();
    }

    public boolean atariHantei(Char c) {
        return Math.abs(x - c.x) < (nx + c.nx) >> 1 &&
               Math.abs(y - c.y) < (ny + c.ny) >> 1;
    }

    // Ponta calls this every frame they touch; only the first call takes his place and motion.
    public void tsukamaru(int x0, int y0, int Xspeed0, int Yspeed0, int movingMode0) {
        if ( tsukamatta ) {
            return;
        }
        tsukamatta = true;
        x = x0;
        y = y0;
        Xspeed = Xspeed0;
        Yspeed = Yspeed0;
        // She does not turn into the statue with him.
        movingMode = movingMode0 == MODE_ZIZOU ? MODE_RAKKA : movingMode0;
    }

    public void fromPonta(int targetX, int targetY, boolean zizou, int paintx0, int painty0) {
        pontaX = paintx0;
        pontaY = painty0;
    }

    public void pontaGoal() {
        Xspeed = 0;
        if ( tsukamatta ) {
            Yspeed = 0;
            hide();
            movingMode = MODE_GOAL;
        }
        else {
            CounterTable = 19;
            CounterWait = 0;
            movingMode = MODE_MISS;
        }
    }
}
