import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text in one colour and font. init centres it in width by height; y is its baseline.
 */
public class Moji {
	protected String str;
	protected Color color;
	protected Font font;
	protected int x;
	protected int y;
	protected int height;

	public void init(String s, Color c, Font f, FontMetrics fm, int width, int height) {
		str = s;
		color = c;
		font = f;
		this.height = fm.getHeight();
		x = (width - fm.stringWidth(s)) / 2;
		y = (height - this.height) / 2 + fm.getAscent();
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getHeight() {
		return height;
	}

	public void paint(Graphics g) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(str, x, y);
	}
}
