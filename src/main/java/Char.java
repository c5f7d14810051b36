/**
 * What any character in the world has: the world position of its centre, its hit box and whether
 * it is enabled and visible.
 */
public class Char {
    protected int     x;
    protected int     y;
    protected int     nx;
    protected int     ny;
    protected boolean enabled;
    protected boolean visible;
}
