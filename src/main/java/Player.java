/*
 * Moves a player character toward a target point given in screen pixels, one frame per update
 * call. Each update first changes Xspeed and Yspeed by movingMode, then calls the inherited update
 * and rounds x and y through main.floor. A second switch then checks the floor and picks the next
 * movingMode. The screen position stays at paintx and painty, set to the middle of main in init.
 * Methods such as startMiss and startChakusui do nothing here; Ponta overrides them.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class Player extends IWorldChar{
    protected static final  int NX = 16;
    protected static final  int NY = 24;
    protected static final  int SPEED_MAX = 8;
    protected static final  int SPEED_X_KASOKU = 1;
    protected static final  int SPEED_X = SPEED_MAX;
    /**
     * A jump starts at Yspeed -17 and gains 1 per frame, so it reaches 0 after 17 frames unless it
     * is cut short.
     */
    protected static final  int SPEED_JUMP = 17;
    protected static final  int SPEED_RAKKA = 16;
    protected static final  int CHOUSEI_FUNE = 4;
    protected                int muki;
        protected static final  int MUKI_HIDARI = 0;
        protected static final  int MUKI_MIGI = 1;
        protected static final  int MUKI_NAKA = 2;
    /**
     * The y at the moment of entering MODE_MIZU; update compares later y values with it against
     * SHIZUMI.
     */
    protected                int chakusuiY;
    protected static final  int SHIZUMI = 28;
    /**
     * kyoriStop[i] holds 1 + 2 + ... + (i + 1), the pixels covered when speed i + 1 drops by one
     * per frame to zero; SPEED_X equals SPEED_MAX so index |Xspeed| - 1 stays in range.
     */
    protected                int kyoriStop[] = new int[SPEED_MAX];
    protected                int movingMode;
        protected static final  int MODE_RAKKA = 1;
        protected static final  int MODE_JUMP = 2;
        protected static final  int MODE_CHAKUCHI = 3;
        protected static final  int MODE_MISS = 4;
        protected static final  int MODE_ZIZOU = 5;
        protected static final  int MODE_GOAL = 6;
        protected static final  int MODE_MIZU = 7;

    // 丸める前の位置
    protected                int     svX;
    protected                int     svY;

     
    Player(Image[] images,
           int[]   INDEX_FRONT,
           int[]   COUNTER_TABLE,
           Applet  applet) {
        super( images,
                 INDEX_FRONT,
                 COUNTER_TABLE,
                 NX,
                 NY,
                 applet  );

        // 各速度から止まるまでに進む距離
        for ( int i = 0 ; i < SPEED_MAX ; i++ ) {
            // Example: for i = 2 the inner loop adds 3, 2 and 1, giving 6.
            kyoriStop[i] = 0;
            for ( int j = i + 1 ; j > 0 ; j-- ) {
                kyoriStop[i] += j;
            }
        }
    }

    
    public void init() {
        super.init(15,
                   15);
        movingMode = MODE_RAKKA;

        SetWidthHeight();
        // Subtraction binds before the shift, so this adds (paintny - ny) / 2 to paintny.
        paintny += paintny - ny >> 1;
        
        paintx = main.width  >> 1;
        painty = main.height >> 1;
    }
    
    private Color col = Color.white;
    protected   Char c;
    
    public void paint(Graphics g) {
        super.paint(g);
    }

    
    // 座標Ｘと座標Ｙは画面上の座標(pixel)で与える    
    public void update(int targetX, int targetY, boolean zizou) {
        // Only the falling, jumping, landed and water modes follow the target; MODE_MISS and
        // MODE_ZIZOU just fall faster by one per frame up to SPEED_RAKKA, and MODE_GOAL changes no
        // speed.
        if ( enabled ) {
            switch ( movingMode ) {
                case MODE_RAKKA :
                    updateXspeed(targetX);
                    updateYspeed(targetY);
                    break;
                case MODE_JUMP :
                    updateXspeed(targetX);
                    updateYspeed(targetY);
                    break;
                case MODE_CHAKUCHI :
                    updateXspeed(targetX);
                    break;
                case MODE_MISS :
                    if ( Yspeed < SPEED_RAKKA ) {
                        Yspeed++;
                    }
                    break;
                case MODE_ZIZOU :
                    if ( Yspeed < SPEED_RAKKA ) {
                        Yspeed++;
                    }
                    break;
                case MODE_MIZU :
                    updateXspeed(targetX);
                    break;
            }
        }
        
        super.update();
        svX = x;
        svY = y;
        x = main.floor.marumeX(x);
        y = main.floor.marumeY(y);

        if ( enabled ) {
            switch ( movingMode ) {
                case MODE_RAKKA :   
                    // updateSub returns true once it has started a miss or a goal, and returning
                    // here keeps this frame's mode logic from overriding that new mode.
                    if ( updateSub() ) return;
                    // On landing, muki picks CounterTable 0 for MUKI_HIDARI or 5 otherwise.
                    if ( chakuchiCheck(2) ) {
                        Yspeed = 0;
                        movingMode = MODE_CHAKUCHI;
                        if ( muki == MUKI_HIDARI ) {
                            CounterTable = 0;
                            CounterWait = 1;
                        }
                        else {
                            CounterTable = 5;
                            CounterWait = 1;
                        }
                    }
                    break;
                case MODE_JUMP :   
                    if ( updateSub() ) return;
                    if ( CounterWait > 0 ) {
                        CounterWait++;
                    }
                    // The jump turns into MODE_RAKKA once the target is at or below painty or the
                    // rising speed has run down to 0.
                    if ( painty <= targetY || Yspeed == 0 ) {
                        Yspeed = 0;
                        movingMode = MODE_RAKKA;
                    }
                    break;
                case MODE_CHAKUCHI :
                    if ( updateSub() ) return;
                    if ( !chakuchiCheck(2) ) {
                        movingMode = MODE_RAKKA;
                        setJumpImage();
                        break;
                    }
                    // A target more than half the height above painty starts a jump, both on
                    // ground and in water.
                    if ( targetY < painty - (ny >> 1)){ 
                        startJump();
                    }
                    break;
                case MODE_MISS :
                    setPaintPos();
                    // Once painty passes main.height plus a full paintny, the character is
                    // stopped.
                    if ( painty > main.height + paintny ) {
                        stop();
                    }
                    break;                   
                case MODE_ZIZOU :
                    if ( updateSub() ) return;
                    break;                   
                case MODE_GOAL :
                    if ( main.floor.updateGoal() ) {
                        main.endStage();
                    }
                    break;
                case MODE_MIZU :
                    if ( updateSub() ) return;
                    if ( CounterWait > 0 ) {
                        CounterWait++;
                    }
                    // If the target is above, the character jumps out of the water; otherwise
                    // sinking more than SHIZUMI below chakusuiY calls startMiss, e.g. chakusuiY
                    // 100 and y 129 gives 29 > 28.
                    if ( targetY < painty - (ny >> 1) ){ 
                        startJump();
                    }
                    else if ( y - chakusuiY > SHIZUMI ) {
                        startMiss();
                    }
                    break;                   
            }
        }
    }
    
    private void setJumpImage() {
        if ( muki == MUKI_HIDARI ) {
            CounterTable = 10;
            CounterWait = 1;
        }
        else {
            CounterTable = 13;
            CounterWait = 1;
        }
    }
    
    /**
     * Checks collisions, then acts on the floor char under (x, y): 3 calls startMiss and 6
     * startGoal, both returning true; 5 calls startChakusui only in MODE_RAKKA or MODE_ZIZOU, so
     * it is not repeated while in MODE_MIZU. All other cases return false.
     */
    protected boolean updateSub(){
        shoutotsuCheck();
        if ( flgShoutotsu ) {
        }

        switch ( main.floor.getFloorChar(x, y) ) {
         case 3 :
             startMiss();
             return true;
         case 5 :
             if ( movingMode == MODE_RAKKA || movingMode == MODE_ZIZOU ) {
                 startChakusui();
             }
             break;
         case 6 :
             startGoal();
             return true;
        }
        return false;
    }
    
    protected void startMiss() {
    }

    protected void startGoal() {
    }

    private void startJump() {
        Yspeed = - SPEED_JUMP;
        movingMode = MODE_JUMP;
        setJumpImage();
    }

    protected void startChakusui() {
    }

    protected void shibuki(int x, int y) {
    }

    protected void kemuri(int x, int y, int mode) {
    }
    
    protected void zizouOn(boolean flg) {
    }

    protected void zizouOff(boolean flg) {
    }

    
    
    
    

    // =========================== Sub Control =============================        

    
    protected void rightOrLeft() {
        // Swaps CounterTable to the matching index for the new muki: for MUKI_MIGI, 0–3 becomes 5,
        // 17 becomes 18 and 10–11 becomes 13; for MUKI_HIDARI the reverse. CounterWait restarts at
        // 1 except on the 17/18 swap, and other indices stay unchanged.
        if ( muki == MUKI_MIGI ) {
            if ( CounterTable >= 0 && CounterTable <= 3 ) {
                CounterTable = 5;
                CounterWait = 1;
            }
            else if ( CounterTable == 17 ) {
                CounterTable = 18;
            }
            else if ( CounterTable >= 10 && CounterTable <= 11 ) {
                CounterTable = 13;
                CounterWait = 1;
            }
        }
        else if ( muki == MUKI_HIDARI ) {
            if ( CounterTable >= 5 && CounterTable <= 8 ) {
                CounterTable = 0;
                CounterWait = 1;
            }
            else if ( CounterTable == 18 ) {
                CounterTable = 17;
            }
            else if ( CounterTable >= 13 && CounterTable <= 14 ) {
                CounterTable = 10;
                CounterWait = 1;
            }

        }
    }
    
    /**
     * Speeds Xspeed up by 1 per frame toward targetX. It brakes once the stopping distance for the
     * current speed reaches the gap left beyond half of nx, and inside that half width it slows to
     * 0.
     */
    protected void updateXspeed(int targetX) {
        int dX;
        
        dX = targetX - (paintx);
        if ( dX  > nx >> 1) {
            if ( muki != MUKI_MIGI ) {
                muki = MUKI_MIGI;
            }                    
            // Example: Xspeed 3 reads kyoriStop[2] = 6; if dX - nx/2 is 5, then 6 >= 5 and it
            // brakes to 2, while at 7 it would speed up to 4.
            if ( Xspeed > 0 && kyoriStop[Xspeed - 1] >= dX - (nx >> 1) ) {
                Xspeed--;
            }
            else if ( Xspeed < SPEED_X ) {
                Xspeed++;
            }
            rightOrLeft() ;
        }
        else if ( dX < - (nx >> 1) ) {
            if ( muki != MUKI_HIDARI ) {
                muki = MUKI_HIDARI;
            }                    
            if ( Xspeed < 0 && kyoriStop[-Xspeed - 1] >= - dX - (nx >> 1) ) {
                Xspeed++;
            }
            else if ( Xspeed > - SPEED_X ) {
                Xspeed--;
            }

            rightOrLeft();
        }
        else {
            if ( Xspeed > 0 ) {
                Xspeed--;
            }
            else if ( Xspeed < 0 ) {
                Xspeed++;
            }
            if ( CounterWait > 0 && CounterTable <= 8) {
                CounterWait++;
            }
        }
    }

    /**
     * While the target is above the character's top half, Yspeed gains 1 but is held at most 2, so
     * falling stays slow; otherwise it grows by 1 up to SPEED_RAKKA.
     */
    protected void updateYspeed(int targetY) {
        if ( targetY < painty - (ny >> 1) ) {
            if ( Yspeed < 2){ Yspeed++; }
            else            { Yspeed = 2;  }
        }
        else {
            if ( Yspeed < SPEED_RAKKA ) {
                Yspeed++;
            }
            if ( CounterWait > 0 ) {
                CounterWait++;
            }
        }
    }

}
