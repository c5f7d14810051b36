import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * One stage's ground: its polygons are solid, and each stage char stands for its 30-pixel cell.
 * The scroll is the world position shown at the screen's top-left corner.
 */
public class Floor {
    protected static final  int MASU = 30;
    private static final  int GOAL_TIME = 25;
    private static final  Color TSUCHI = new Color(140, 100, 50);
    protected                int scrollX;
    protected                int scrollY;
    private                  Polygon  polygons[];
    private                  int      charNo[];
    private                  int      charX[];
    private                  int      charY[];
    private                  int      maxX;
    private                  int      maxY;
    private                  int      ctrGoal;

    public Floor(Game main, StageData data, int nStage) {
        polygons = data.getStage(nStage);
        charNo = data.getCharNo(nStage);
        charX = data.getCharX(nStage);
        charY = data.getCharY(nStage);

        Rectangle r = new Rectangle();
        for ( int i = 0 ; i < polygons.length ; i++ ) {
            r.add(polygons[i].getBounds());
        }
        maxX = r.x + r.width  + main.width;
        maxY = r.y + r.height + main.height;
    }

    public boolean isFloor(int x, int y) {
        for ( int i = 0 ; i < polygons.length ; i++ ) {
            if ( polygons[i].contains(x, y) ) {
                return true;
            }
        }
        return false;
    }

    // 3 とげ, 5 水, 6 ゴール, 1 the child's start; 0 where no char is.
    public int getFloorChar(int x, int y) {
        for ( int i = 0 ; i < charNo.length ; i++ ) {
            if ( charX[i] / MASU == x / MASU && charY[i] / MASU == y / MASU ) {
                return charNo[i];
            }
        }
        return 0;
    }

    public int marumeX(int x) {
        return Math.max(0, Math.min(x, maxX));
    }

    public int marumeY(int y) {
        return Math.max(0, Math.min(y, maxY));
    }

    // World x, y shows at screen px, py.
    public void setPaintPos(int px, int py, int x, int y) {
        scrollX = x - px;
        scrollY = y - py;
    }

    // マス目の左上に変換
    public void henkanW2R(Point2d p) {
        p.set(p.x / MASU * MASU, p.y / MASU * MASU);
    }

    // One frame of the goal sequence, the goal flashing; true once it is over.
    public boolean updateGoal() {
        ctrGoal++;
        return ctrGoal > GOAL_TIME;
    }

    public void paint(Graphics g) {
        g.translate(-scrollX, -scrollY);
        g.setColor(TSUCHI);
        for ( int i = 0 ; i < polygons.length ; i++ ) {
            g.fillPolygon(polygons[i]);
        }
        for ( int i = 0 ; i < charNo.length ; i++ ) {
            switch ( charNo[i] ) {
                case 3 :
                    g.setColor(Color.red);
                    break;
                case 5 :
                    g.setColor(Color.blue);
                    break;
                case 6 :
                    g.setColor(ctrGoal % 4 < 2 ? Color.yellow : Color.white);
                    break;
                default :
                    continue;
            }
            g.fillRect(charX[i] - MASU / 2, charY[i] - MASU / 2, MASU, MASU);
        }
        g.translate(scrollX, scrollY);
    }
}
