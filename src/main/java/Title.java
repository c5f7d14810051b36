import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

public class Title {
	private static final String strTitle = "JANIS";
	private static final String strTitle2= "The stray child";
	private static final String strClick = "click to start";
	private static final String strGraphic = "Character design by ...";
	private static final String STR_COPY = "Copyright ";
	private static final String STR_HN = " HOLLOWSTONE";
	private String strCopyright;

	private static final int YEAR = 2000;

	private int mode;
		private static final int MODE_TITLE = 0;
		private static final int MODE_LIST = 5;

	private int ctrBlink;
		/**
		 * Length in frames of one blink cycle of the click prompt.
		 */
		private static final int MAX_CTRBLINK = 30;

	private RittaiMoji rmTitle = new RittaiMoji();
	private RittaiMoji rmTitle2= new RittaiMoji();
	private Moji mojiClick = new Moji();
	private Moji mojiCopyright = new Moji();
	private Moji mojiGraphic = new Moji();

	private Game main;

	/**
	 * The applet must be a Game, otherwise the cast throws ClassCastException.
	 */
	public Title(Applet a) {
		main = (Game)a;
	}

	public void Start() {
		mode = MODE_TITLE;
		ctrBlink = 0;
		int yyyy = getYYYY();
		strCopyright = STR_COPY + String.valueOf(YEAR);
		if (yyyy > YEAR) {
			strCopyright = strCopyright + "-" + String.valueOf(yyyy);
		}
		strCopyright = strCopyright + STR_HN;
		rmTitle.init(strTitle, Color.yellow, main.titleFont, main.titleFm, main.width, main.height);
		rmTitle2.init(strTitle2, Color.yellow, main.bigFont, main.bigFm, main.width, main.height, 1, 1);
		mojiClick.init(strClick, Color.cyan, main.bigFont, main.bigFm, main.width, main.height);
		mojiCopyright.init(strCopyright, Color.green, main.mediumFont, main.mediumFm, main.width, main.height);
		mojiGraphic.init(strGraphic, Color.blue, main.mediumFont, main.mediumFm, main.width, main.height);
		// The subtitle must be placed from the title's initial Y before the title itself is moved,
		// so it ends one big-font line above that initial position.
		rmTitle2.setY(rmTitle.getY() - main.bigFm.getHeight());
		// The title then rises by its own height, so both texts sit above their initial position.
		rmTitle.setY(rmTitle.getY() - rmTitle.getHeight());
		mojiCopyright.setY(main.height - (mojiCopyright.getHeight()*2));
		mojiGraphic.setY(main.height - (mojiGraphic.getHeight()*3));
	}

	private int getYYYY() {
		Date date = new Date();
		// Date.getYear counts from 1900, so 1900 is added back.
		return date.getYear() + 1900;
	}

	public void Stop() {}

	/**
	 * Stops and returns true in title mode; in any other mode the screen is restarted and false
	 * returned.
	 */
	public boolean EndOk() {
		if (mode == MODE_TITLE) {
			Stop();
			return true;
		}
		Start();
		return false;
	}

	public boolean Paint(Graphics g, boolean clickzone) {
		switch (mode) {
		case MODE_TITLE:
			rmTitle.paint(g);
			rmTitle2.paint(g);
			mojiCopyright.paint(g);
			// The counter runs 0 to 29, so the prompt shows on frames 16 to 29 and stays hidden
			// while clickzone is true.
			if (clickzone != true && ctrBlink > MAX_CTRBLINK/2) {
				mojiClick.paint(g);
			}
			return true;
		case MODE_LIST:
			return false;
		default:
			return true;
		}
	}

	public void update() {
		switch (mode) {
		case MODE_TITLE:
			// Wraps to 0 after 29, giving a 30-frame blink period.
			ctrBlink = (ctrBlink + 1)%MAX_CTRBLINK;
			break;
		}
	}
}
