import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Raised lettering: the text drawn over a darker copy of itself, offset by dx, dy.
 */
public class RittaiMoji extends Moji {
	private int dx;
	private int dy;

	public void init(String s, Color c, Font f, FontMetrics fm, int width, int height) {
		init(s, c, f, fm, width, height, 3, 3);
	}

	public void init(String s, Color c, Font f, FontMetrics fm, int width, int height, int dx, int dy) {
		super.init(s, c, f, fm, width, height);
		this.dx = dx;
		this.dy = dy;
	}

	public void paint(Graphics g) {
		g.setColor(color.darker());
		g.setFont(font);
		g.drawString(str, x + dx, y + dy);
		super.paint(g);
	}
}
