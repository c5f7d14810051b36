/**
 * A mutable pair of int coordinates; set changes both together.
 */
public class Point2d {
    public int x;
    public int y;

    public void set(int x0, int y0) {
        x = x0;
        y = y0;
    }
}
