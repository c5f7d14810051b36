/*
 * A Player variant run together with a Janis object. Each visible frame it checks contact with
 * jani and reports its target and screen position before moving. Its overrides add stops on the
 * other three sides and keep main.floor's paint position on the character. They also fill in the
 * miss, goal, water and zizou transitions.
 */
import java.applet.Applet;
import java.awt.Image;

public class Ponta extends Player {

    private Janis jani;
    
    Ponta(Image[] images,
           int[] INDEX_FRONT,
           int[] COUNTER_TABLE,
           Applet applet,
           Janis jani0   ) {
        super( images,
                 INDEX_FRONT,
                 COUNTER_TABLE,
                 applet );
        jani = jani0;
    }

    
    public void init() {
        super.init();
        main.floor.setPaintPos(paintx, painty, x, y);

        CounterTable = 13;
        CounterWait = 1;
        muki = MUKI_MIGI;
    }
    
    // 座標Ｘと座標Ｙは画面上の座標(pixel)で与える    
    public void update(int targetX, int targetY, boolean zizou) {
        // Player.update runs only while the character is visible, so after startGoal hides it, it
        // no longer moves.
        if ( enabled && visible ) {
            if ( jani.atariHantei(this) ) {
                jani.tsukamaru(x, y, Xspeed, Yspeed, movingMode);
            }
            jani.fromPonta(targetX, targetY, zizou, paintx, painty);
        }
        if ( visible ) {
            super.update(targetX, targetY, zizou);
        }
    }
    
    
    protected boolean updateSub(){
        if ( super.updateSub() ) return true;
        
        // chakuchiCheck with 0, 1 and 3 stops rising, rightward and leftward motion, alongside the
        // 2 that Player uses for landing.
        if ( Yspeed < 0 ) {
            if ( chakuchiCheck(0) ) {
                Yspeed = 0;
            }
        }
        
        if ( Xspeed > 0 ) {
            if ( chakuchiCheck(1) ) {
                Xspeed = 0;
            }
        }
        else if ( Xspeed < 0 ) {
            if ( chakuchiCheck(3) ) {
                Xspeed = 0;
            }
        }

        // In water the position given to the floor is offset CHOUSEI_FUNE pixels left.
        if ( movingMode == MODE_MIZU ) {
            main.floor.setPaintPos(paintx, painty, x-CHOUSEI_FUNE, y);
        }
        else {
            main.floor.setPaintPos(paintx, painty, x, y);
        }
        return false;
    }

    protected void startMiss() {    
        Xspeed = 0;
        // A short hop of -5, which MODE_MISS then turns into a fall off the screen.
        Yspeed = -5;
        CounterTable = 19;
        CounterWait = 0;
        movingMode = MODE_MISS;
    }

    protected void startGoal() {
        Xspeed = 0;
        Yspeed = 0;
        hide();
        jani.pontaGoal();
    }

    protected void startChakusui() {
        Yspeed = 2;
        wpos.set(x, y);
        main.floor.henkanW2R(wpos);
        // The water position from henkanW2R, raised by half the height, becomes the new y and also
        // chakusuiY, which sinking is measured from.
        y = wpos.y - (ny >> 1);
        shibuki(x, y);

        chakusuiY = y;

        if ( muki == MUKI_HIDARI ) {
            CounterTable = 17;
        }
        else {
            CounterTable = 18;
        }
        CounterWait = 2;
        movingMode = MODE_MIZU;
    }

    protected void zizouOn(boolean flg) {
        if ( flg ) {
            kemuri(x, y, 0);
            CounterTable = 16;
            CounterWait = 0;
            Xspeed = 0;
            movingMode = MODE_ZIZOU;
        }
    }

    protected void zizouOff(boolean flg) {
        if ( flg ) {
            kemuri(x, y, 0);
            CounterTable = 10;
            CounterWait = 1;
            movingMode = MODE_RAKKA;
        }
    }

    public boolean zizou() {
        return movingMode == MODE_ZIZOU;
    }
}
