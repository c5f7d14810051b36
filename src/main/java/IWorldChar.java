import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A character in the stage's world. It moves by its speeds, is pushed out of the floor's polygons
 * and is drawn from its animation table at its screen position.
 */
public class IWorldChar extends Char {
    // Frames that CounterWait counts before the next entry of COUNTER_TABLE is taken.
    private static final  int WAIT = 6;
    protected                Image[] images;
    protected                int[]   INDEX_FRONT;
    protected                int[]   COUNTER_TABLE;
    protected                int     Xspeed;
    protected                int     Yspeed;
    // 画面上の座標(pixel)
    protected                int     paintx;
    protected                int     painty;
    protected                int     paintny;
    protected                int     CounterTable;
    protected                int     CounterWait;
    protected                boolean flgShoutotsu;
    protected                Point2d wpos = new Point2d();
    protected                Game    main;

    IWorldChar(Image[] images,
               int[]   INDEX_FRONT,
               int[]   COUNTER_TABLE,
               int     nx,
               int     ny,
               Applet  applet) {
        this.images = images;
        this.INDEX_FRONT = INDEX_FRONT;
        this.COUNTER_TABLE = COUNTER_TABLE;
        this.nx = nx;
        this.ny = ny;
        main = (Game) applet;
    }

    public void init(int x0, int y0) {
        x = x0;
        y = y0;
        Xspeed = 0;
        Yspeed = 0;
        enabled = true;
        visible = true;
    }

    public void SetWidthHeight() {
        paintny = images[0].getHeight(main);
    }

    public void update() {
        x += Xspeed;
        y += Yspeed;
        // CounterWait 0 holds the entry; the subclass counts it up from 1.
        if ( CounterWait > WAIT ) {
            CounterTable = COUNTER_TABLE[CounterTable];
            CounterWait = 1;
        }
    }

    // The image stands on the bottom of the hit box, centred on paintx.
    public void paint(Graphics g) {
        if ( visible ) {
            Image img = images[INDEX_FRONT[CounterTable]];
            g.drawImage(img,
                        paintx - (img.getWidth(main) >> 1),
                        painty + (ny >> 1) - img.getHeight(main),
                        main);
        }
    }

    public void setPaintPos() {
        paintx = x - main.floor.scrollX;
        painty = y - main.floor.scrollY;
    }

    public void stop() {
        enabled = false;
    }

    public void hide() {
        visible = false;
    }

    // dir 0 上, 1 右, 2 下, 3 左 : whether the floor is right outside that side of the hit box.
    public boolean chakuchiCheck(int dir) {
        return inFloor(dir, 1);
    }

    /**
     * Pushes the hit box out of the floor: sideways first, so that a wall stops it and does not
     * lift it, then up out of the ground or else down from a ceiling.
     */
    public void shoutotsuCheck() {
        flgShoutotsu = false;
        oshidasu(1, -1, 0, nx >> 1);
        oshidasu(3, 1, 0, nx >> 1);
        if ( !oshidasu(2, 0, -1, ny) ) {
            oshidasu(0, 0, 1, ny);
        }
    }

    /**
     * Moves by dx, dy while side dir is in the floor. A push that takes more than max pixels is
     * undone: sideways that is ground or a ceiling met from above or below, not a wall.
     */
    private boolean oshidasu(int dir, int dx, int dy, int max) {
        int i;
        for ( i = 0 ; i <= max && inFloor(dir, 0) ; i++ ) {
            x += dx;
            y += dy;
        }
        if ( i > max ) {
            x -= dx * i;
            y -= dy * i;
            return false;
        }
        if ( i > 0 ) {
            flgShoutotsu = true;
        }
        return i > 0;
    }

    /**
     * Whether the floor holds a point of side dir of the hit box grown by d pixels: its two ends or
     * its middle. The sides 1 and 3 are looked at in their upper half only, so that a slope lifts
     * the character and does not stop it.
     */
    private boolean inFloor(int dir, int d) {
        int l = x - (nx >> 1);
        int r = x + (nx >> 1) - 1;
        int t = y - (ny >> 1);
        int b = y + (ny >> 1) - 1;
        switch ( dir ) {
            case 0 : return inFloor(l, t - d, r, t - d);
            case 1 : return inFloor(r + d, t, r + d, y);
            case 2 : return inFloor(l, b + d, r, b + d);
            case 3 : return inFloor(l - d, t, l - d, y);
        }
        return false;
    }

    private boolean inFloor(int x1, int y1, int x2, int y2) {
        return main.floor.isFloor(x1, y1) ||
               main.floor.isFloor(x2, y2) ||
               main.floor.isFloor((x1 + x2) >> 1, (y1 + y2) >> 1);
    }
}
