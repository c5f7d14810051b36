/*
 * Runs the game as an applet whose own thread repeats a frame: frame advances the current mode,
 * render draws that mode into offImage, and repaint shows it before a WAIT-millisecond sleep.
 * Mouse and name-field handlers on the event thread only set fields, which frame reads once a
 * frame, clearing clicked. A click on the title starts stage 0, startStage builds the Floor,
 * fruits and both characters for a stage, and play moves them and counts fruit. A disabled
 * character or the end of the last stage opens the score entry, which checks the name, sends it
 * through ScoreList a frame later and returns to the title on a click.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/**
 * The applet. Its thread runs the title, the stages and the score entry a frame at a time and
 * draws each frame into an image that paint shows.
 */
public class Game extends Applet implements Runnable, ActionListener {
    // COUNTER_TABLE[i] follows i in its group's loop: 0-3 and 5-8 standing left and right, 10-11
    // and 13-14 jumping, 16 the statue, 17 and 18 in water, 19 the miss. INDEX_FRONT[i] is its image.
    private static final int[] COUNTER_TABLE = { 1, 2, 3, 0, 4, 6, 7, 8, 5, 9,
                                                 11, 10, 12, 14, 13, 15, 16, 17, 18, 19 };
    private static final int[] INDEX_FRONT   = { 0, 1, 0, 1, 0, 2, 3, 2, 3, 2,
                                                 4, 4, 4, 5, 5, 5, 6, 0, 2, 7 };
    /**
     * Images per character: loadImages reads this many, and every INDEX_FRONT value, 0 to 7,
     * indexes one of them.
     */
    private static final int   SUU_IMAGE = 8;
    /**
     * Milliseconds run sleeps after each frame, so the loop makes at most 25 frames a second.
     */
    private static final int   WAIT = 40;
    private static final Color FRUITS_COLOR[] = { Color.red, Color.orange, Color.magenta,
                                                  Color.green, Color.pink };
    private static final String STR_NAME = "Enter your name";

    protected int         width;
    protected int         height;
    /**
     * From the lang applet parameter; Integer.parseInt throws NumberFormatException if it is
     * absent or not a number, which fails init.
     */
    protected int         lang;
    protected Floor       floor;
    protected Font        titleFont;
    protected FontMetrics titleFm;
    protected Font        bigFont;
    protected FontMetrics bigFm;
    protected Font        mediumFont;
    protected FontMetrics mediumFm;

    private int mode;
        private static final int MODE_TITLE = 0;
        private static final int MODE_PLAY = 1;
        private static final int MODE_ENTRY = 2;

    private StageData stageData;
    private int       stage;
    private Title     title;
    private ScoreList scoreList;
    protected Ponta   ponta;
    protected Janis   jani;
    /**
     * Parallel by index: a fruit's rectangle in world pixels, its kind 0 to 4, and whether it was
     * taken this stage.
     */
    private Rect2d    fruits[];
    private int       fruitsNo[];
    private boolean   taken[];
    // 果物の種類ごとの数
    protected int     score[] = new int[5];

    protected TextField tfName;
    protected String    msg1 = "";
    protected String    msg2 = "";
    /**
     * sending is set when a name passes checkName and makes the next frame send it; entryEnd is
     * set once the send succeeds.
     */
    private   boolean   sending;
    private   boolean   entryEnd;

    /**
     * The running loop's thread; stop sets it to null, and volatile makes that write seen by run,
     * which then leaves its loop.
     */
    private volatile Thread thread;
    private Image           offImage;

    // Set by the event thread, read once a frame. The mouse is in screen pixels.
    protected int     mouseX;
    protected int     mouseY;
    protected boolean button;
    protected boolean clicked;
    protected boolean entered;
    /**
     * The button state play last acted on, so the statue changes only on a press or a release.
     */
    private   boolean zizou;

    public void init() {
        width  = getSize().width;
        height = getSize().height;
        titleFont  = new Font("Serif", Font.BOLD, 48);
        titleFm    = getFontMetrics(titleFont);
        bigFont    = new Font("SansSerif", Font.BOLD, 24);
        bigFm      = getFontMetrics(bigFont);
        mediumFont = new Font("SansSerif", Font.PLAIN, 14);
        mediumFm   = getFontMetrics(mediumFont);
        lang = Integer.parseInt(getParameter("lang"));

        try {
            stageData = new StageData(Game.class.getResourceAsStream("stage.dat"));
        }
        catch (IOException e) {
            // init cannot throw a checked exception, so a failed stage read is rethrown unchecked.
            throw new RuntimeException(e);
        }
        title = new Title(this);
        scoreList = new ScoreList(this);
        jani  = new Janis(loadImages("janis"), INDEX_FRONT, COUNTER_TABLE, this);
        ponta = new Ponta(loadImages("ponta"), INDEX_FRONT, COUNTER_TABLE, this, jani);

        setLayout(null);
        tfName = new TextField();
        // Centred across, half the width wide, its top at mid height and 24 pixels tall: a
        // 480-wide applet puts it at x 120, 240 wide.
        tfName.setBounds(width / 4, height / 2, width / 2, 24);
        tfName.addActionListener(this);
        tfName.setVisible(false);
        add(tfName);

        MouseAdapter m = new MouseAdapter() {
            // A press also records where it happened, and clicked stays true until frame clears
            // it, so a press between two frames is still seen once.
            public void mousePressed(MouseEvent e) {
                mouseMoved(e);
                button = true;
                clicked = true;
            }
            public void mouseReleased(MouseEvent e) {
                button = false;
            }
            public void mouseMoved(MouseEvent e) {
                mouseX = e.getX();
                mouseY = e.getY();
            }
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }
        };
        addMouseListener(m);
        addMouseMotionListener(m);

        offImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        title.Start();
        mode = MODE_TITLE;
    }

    /**
     * Loads img/<name>0.png to img/<name>7.png beside the class and waits for all of them, so
     * their sizes can be read once this returns; an interrupt ends the wait early and returns the
     * images as they are.
     */
    private Image[] loadImages(String name) {
        Image img[] = new Image[SUU_IMAGE];
        MediaTracker mt = new MediaTracker(this);
        for ( int i = 0 ; i < SUU_IMAGE ; i++ ) {
            img[i] = Toolkit.getDefaultToolkit().getImage(
                         Game.class.getResource("img/" + name + i + ".png"));
            mt.addImage(img[i], 0);
        }
        try {
            mt.waitForAll();
        }
        catch (InterruptedException e) {
        }
        return img;
    }

    /**
     * Reads a point count and that many x y pairs. It reads the stream itself, unbuffered, since
     * StageData goes on reading the same stream afterwards.
     */
    static Polygon readPolygon(InputStream iStr) throws IOException {
        StreamTokenizer st = new StreamTokenizer(iStr);
        // Text from # to the end of a line is skipped, so comments may stand anywhere between the
        // numbers.
        st.commentChar('#');
        Polygon p = new Polygon();

        st.nextToken();
        int n = (int)st.nval;
        for ( int i = 0 ; i < n ; i++ ) {
            st.nextToken();
            int x = (int)st.nval;
            st.nextToken();
            p.addPoint(x, (int)st.nval);
        }
        return p;
    }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        // The thread is not interrupted: it finishes its current frame and sleep before it sees
        // null.
        thread = null;
    }

    public void run() {
        while ( thread == Thread.currentThread() ) {
            frame();
            render();
            repaint();
            try {
                Thread.sleep(WAIT);
            }
            catch (InterruptedException e) {
            }
        }
    }

    // Enter in the name field.
    public void actionPerformed(ActionEvent e) {
        entered = true;
    }

    void frame() {
        // Taking and clearing clicked first means each press counts in one frame only; a press
        // during this frame is kept for the next.
        boolean click = clicked;
        clicked = false;
        switch ( mode ) {
            case MODE_TITLE :
                title.update();
                if ( click && title.EndOk() ) {
                    score = new int[5];
                    startStage(0);
                }
                break;
            case MODE_PLAY :
                play();
                break;
            case MODE_ENTRY :
                entry(click);
                break;
        }
    }

    private void startStage(int n) {
        stage = n;
        floor = new Floor(this, stageData, n);
        fruits = stageData.getFruits(n);
        fruitsNo = stageData.getFruitsNo(n);
        taken = new boolean[fruits.length];
        ponta.init();
        jani.init(stageData.getCharX(n, 1), stageData.getCharY(n, 1));
        mode = MODE_PLAY;
    }

    public void endStage() {
        if ( stage + 1 < stageData.getSuuStage() ) {
            startStage(stage + 1);
        }
        else {
            startEntry();
        }
    }

    private void play() {
        // The button turns Ponta into the statue while it is held.
        if ( button != zizou ) {
            zizou = button;
            if ( zizou ) {
                // Only a change of button reaches here, so zizouOn runs once per press and
                // zizouOff once per release, each before this frame's update.
                ponta.zizouOn(ponta.movingMode != Player.MODE_MISS);
            }
            else {
                ponta.zizouOff(ponta.zizou());
            }
        }
        ponta.update(mouseX, mouseY, zizou);
        jani.update();
        for ( int i = 0 ; i < fruits.length ; i++ ) {
            // Ponta's centre must fall inside the fruit's rectangle, right and bottom edges
            // excluded, and taken keeps a fruit from counting twice, so a fruit of kind 3 adds one
            // to score[3] once.
            if ( !taken[i] && fruits[i].contains(ponta.x, ponta.y) ) {
                taken[i] = true;
                score[fruitsNo[i]]++;
            }
        }
        // A miss ends with stop(): the game is over.
        if ( mode == MODE_PLAY && ( !ponta.enabled || !jani.enabled ) ) {
            startEntry();
        }
    }

    private void startEntry() {
        mode = MODE_ENTRY;
        msg1 = "";
        msg2 = "";
        entered = false;
        entryEnd = false;
        tfName.setEnabled(true);
        tfName.setVisible(true);
        tfName.requestFocus();
    }

    // The name is sent a frame after it is accepted, so that the wait message is painted first.
    private void entry(boolean click) {
        int msgNo;
        // The scores go out as decimal strings; a failed transmission re-enables the field so a
        // name can be sent again, while success waits for a click.
        if ( sending ) {
            sending = false;
            msgNo = scoreList.AddScore("" + score[0], "" + score[1], "" + score[2],
                                       "" + score[3], "" + score[4], tfName.getText());
            msg1 = scoreList.getMessage1(msgNo);
            msg2 = scoreList.getMessage2(msgNo);
            if ( scoreList.errorTrans(msgNo) ) {
                tfName.setEnabled(true);
            }
            else {
                entryEnd = true;
            }
        }
        else if ( entered ) {
            entered = false;
            // A negative number is a rejection whose message is shown; otherwise the wait message
            // is shown and the field locked until the send ends.
            msgNo = scoreList.checkName(tfName.getText());
            if ( msgNo < 0 ) {
                msg1 = scoreList.getMessage1(msgNo);
                msg2 = scoreList.getMessage2(msgNo);
            }
            else {
                msg1 = scoreList.getWaitMsg1();
                msg2 = scoreList.getWaitMsg2();
                tfName.setEnabled(false);
                sending = true;
            }
        }
        else if ( click && entryEnd ) {
            tfName.setVisible(false);
            title.Start();
            mode = MODE_TITLE;
        }
    }

    private void render() {
        Graphics g = offImage.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, width, height);
        switch ( mode ) {
            case MODE_TITLE :
                title.Paint(g, false);
                break;
            case MODE_PLAY :
                floor.paint(g);
                for ( int i = 0 ; i < fruits.length ; i++ ) {
                    if ( !taken[i] ) {
                        Rect2d f = fruits[i];
                        g.setColor(FRUITS_COLOR[fruitsNo[i]]);
                        // Fruit rectangles are in world pixels, so the floor's scroll is taken off
                        // to place them on screen.
                        g.fillOval(f.x1 - floor.scrollX, f.y1 - floor.scrollY,
                                   f.x2 - f.x1, f.y2 - f.y1);
                    }
                }
                jani.paint(g);
                ponta.paint(g);
                paintScore(g);
                break;
            case MODE_ENTRY :
                paintScore(g);
                g.setColor(Color.white);
                g.setFont(mediumFont);
                paintCenter(g, STR_NAME, height / 2 - 10);
                paintCenter(g, msg1, height / 2 + 50);
                paintCenter(g, msg2, height / 2 + 70);
                break;
        }
        g.dispose();
    }

    private void paintScore(Graphics g) {
        g.setFont(mediumFont);
        for ( int i = 0 ; i < score.length ; i++ ) {
            g.setColor(FRUITS_COLOR[i]);
            // Slot i is 50 pixels wide: kind 2 gets its dot at x 110 and its count at x 126, on
            // baseline 20.
            g.fillOval(10 + i * 50, 8, 12, 12);
            g.drawString("" + score[i], 26 + i * 50, 20);
        }
    }

    private void paintCenter(Graphics g, String s, int y) {
        // Always measured with mediumFm, so text is centred only when mediumFont is the current
        // font.
        g.drawString(s, (width - mediumFm.stringWidth(s)) / 2, y);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        g.drawImage(offImage, 0, 0, this);
    }
}
