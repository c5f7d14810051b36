/*
 * Checks a player name, sends five score values and the name to a server script next to the
 * applet, and turns the reply into a message code. Positive codes report a result or a wait, and
 * negative ones report bad input or a failed send. getMessage1 and getMessage2 turn any code into
 * two display strings, and errorTrans picks out the send failures. AddScore stores the returned
 * rank, which getMessage1 reads for a prize.
 */
import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;


public class ScoreList {
    public boolean enabled;
    
    private static final int    MSGNO_OK = 1;
    private static final int    MSGNO_WAIT = 2;
    private static final int    MSGNO_OUT = 3;
    private static final int    MSGNO_NOTBEST = 4;
    private static final int    MSGNO_OVER = -1;
    private static final int    MSGNO_ANY = -2;
    private static final int    MSGNO_SEND = -3;
    private static final int    MSGNO_ZERO = -4;
    private static final int    MSGNO_TIMEOUT = -5;

    private static final String STR_OK = "You are the ";
    private static final String STR_OK2 = " prize!";
    private static final String STR_OUT = "Sorry, You didn't win a prize.";
    private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
    private static final String STR_CLICK = "Click to return";
    private static final String STR_WAIT = "Please wait...";
    private static final String STR_BADNAME1 = "Make it less than ";
    private static final String STR_BADNAME2 = " characters.";
    private static final String STR_BADNAME3 = "The characters which you can input are";
    private static final String STR_BADNAME4 = "a-z or A-Z or 0-9 or blank or hyphen.";
    private static final String STR_BADNAME5 = "Please input your name.";
    private static final String STR_SENDERR1 = "Data transmitting error";
    private static final String STR_SENDERR2 = "Please try it one more time.";
    private static final String STR_SENDERR3 = "It's time out.";

    private static final String CGI_SCORE = "cgi/addScoreMJ.cgi";
    
    private static final int SC_SUU = 100;
    private static final int NAME_LEN = 16;

    /**
     * Indexed by main.lang for the lang field sent by AddScore, so main.lang must be 0 or 1.
     */
    private String[] LANG = {"","e"};
    
    /**
     * The last rank from the server; it starts at SC_SUU until a reply is read.
     */
    protected int               rank = SC_SUU;
    private   Game              main;
    
    
    ScoreList(Applet applet) {
        main = (Game) applet;
    }

    /**
     * Adds a leading space, then st, nd or rd only for 1, 2 and 3 and th for any other value, e.g.
     * 2 gives " 2nd" and 4 gives " 4th".
     */
    protected static String GetRankLayout( int la ) {
        String mold = " " + la;
        switch (la) {
            case 1:
                mold = mold + "st";
                break;
            case 2:
                mold = mold + "nd";
                break;
            case 3:
                mold = mold + "rd";
                break;
            default :
                mold = mold + "th";
                break;
        }
        return mold;
    }

    
    /**
     * Trims first, then checks for a length over NAME_LEN, for emptiness and for bad characters,
     * in that order; MSGNO_WAIT means the name passed. Example: "  ab-1 " trims to "ab-1" and
     * returns MSGNO_WAIT.
     */
    public int checkName(String nm) {
        char ans[] = new char[NAME_LEN];
        int i;
        
        nm = nm.trim();
        
        if ( nm.length() > NAME_LEN ) {
            return MSGNO_OVER;
        }
        if ( nm.length() == 0 ) {
            return MSGNO_ZERO;
        }
        nm.getChars(0, nm.length(), ans, 0);
        for (i = 0 ; i < nm.length() ; i++ ) {
            // A character is rejected only when it fails every test; with main.lang 0 the last
            // test lets characters at or above 256 through.
            if ( (ans[i] < 'a' || ans[i] > 'z') &&
                 (ans[i] < 'A' || ans[i] > 'Z') &&
                 (ans[i] < '0' || ans[i] > '9') &&
                 (ans[i] != ' ' && ans[i] != '-') &&
                 (main.lang != 0 || ans[i] < 256) ) {
                return MSGNO_ANY;
            }
        }
        return MSGNO_WAIT;
    }
    

    /**
     * Any code without a case gives an empty string, here and in getMessage1.
     */
    public String getMessage2(int msgNo) {
        switch(msgNo) {
            case MSGNO_OVER:
                return STR_BADNAME1 + (NAME_LEN + "") + STR_BADNAME2;
            case MSGNO_ANY:
                return STR_BADNAME4;
            case MSGNO_WAIT:
                return STR_WAIT;
            case MSGNO_OUT:                
            case MSGNO_NOTBEST:                
            case MSGNO_OK:
                return STR_CLICK;
            case MSGNO_SEND:
            case MSGNO_TIMEOUT:
                return STR_SENDERR2;
            case MSGNO_ZERO:
                return STR_BADNAME5;
        }
        return "";
    }
    
    public String getMessage1(int msgNo) {
        switch(msgNo) {
            case MSGNO_OK:                
                // Example: rank 3 gives "You are the  3rd prize!", with two spaces because both
                // parts add one.
                return STR_OK + GetRankLayout( rank ) + STR_OK2;
            case MSGNO_OVER:
                return "";
            case MSGNO_ANY:
                return STR_BADNAME3;
            case MSGNO_OUT:                
                return STR_OUT;
            case MSGNO_NOTBEST:                
                return STR_NOTBEST;
            case MSGNO_WAIT:
                return "";
            case MSGNO_TIMEOUT:
                return STR_SENDERR3;
            case MSGNO_SEND:
                return STR_SENDERR1;
            case MSGNO_ZERO:
                return "";
        }
        return "";
    }
    
    public String getWaitMsg2() {
        return getMessage2(MSGNO_WAIT);
    }
    
    
    public String getWaitMsg1() {
        return getMessage1(MSGNO_WAIT);
    }
    
    /**
     * URL-encodes one character at a time, then swaps the encodings of backslash (%5C) and
     * question mark (%3F) for fixed two-byte escapes.
     */
    public String encode2(String str) {
        String rtn = "";
        int i;
        for ( i = 0 ; i < str.length(); i++ ) {
            String temp = str.substring(i,i+1);
            temp = URLEncoder.encode(temp);
            if ( temp.equals("%5C") ) {
                temp = "%81%95";
            }
            if ( temp.equals("%3F") ) {
                temp = "%81%60";
            }
            rtn = rtn + temp;
        }
        return rtn;
    }

    // Add your score.
    public int AddScore(String sc0, String sc1, String sc2, 
                        String sc3, String sc4, String nm) {

        String buf;

        main.showStatus("NOW SENDING ...");
        // The name is cut to NAME_LEN before it is trimmed for sending.
        if ( nm.length() > NAME_LEN ) {
            nm = nm.substring(0,NAME_LEN);
        }
        
        // Each field below is copied into the start of buf2 and then written from there.
        byte[] buf2 = new byte[100];
        URL url;
        try {
            // The script path is resolved against the applet's code base.
            url = new URL(main.getCodeBase(), CGI_SCORE);
        }
        catch (MalformedURLException e1) {
            // Every failure path here and below prints to the console, shows an error status and
            // returns MSGNO_SEND.
            System.out.println("ScoreList 1: error");
            main.showStatus("ScoreList: error");
            return MSGNO_SEND;
        }
        
        URLConnection put;

        try {
            put = url.openConnection();
        }
        catch (IOException e2) {
            System.out.println("ScoreList 2: error");
            main.showStatus("ScoreList: error");
            return MSGNO_SEND;
        }
        
        put.setDoInput(true);
        // Output must be enabled before getOutputStream is called, and caching is turned off so
        // the reply is read fresh.
        put.setDoOutput(true);
        put.setUseCaches(false);

        try (
            BufferedOutputStream bOut = 
                new BufferedOutputStream(put.getOutputStream());
            DataOutputStream dOut =
                new DataOutputStream(bOut) ) {
            // The getBytes(int, int, byte[], int) overload keeps only the low eight bits of each
            // char; the fields go out as form pairs starting with mode.
            buf = "mode=nami0328";
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&sc0=" + sc0;
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&sc1=" + sc1;
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&sc2=" + sc2;
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&sc3=" + sc3;
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&sc4=" + sc4;
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&lang=" + LANG[main.lang]; 
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            buf = "&nm=" + encode2(nm.trim());
            buf.getBytes(0, buf.length(), buf2, 0);
            dOut.write(buf2, 0, buf.length());
            dOut.flush();        
        }
        catch (IOException e3) {
            System.out.println("ScoreList 3: error");
            main.showStatus("ScoreList: error");
            return MSGNO_SEND;
        }

        try (
            DataInputStream dIn = 
                new DataInputStream(new BufferedInputStream(put.getInputStream())) ) {
            // The first reply line is the rank. Above SC_SUU means no prize, 0 means not a best
            // score, and -1 means a timeout; any other value is treated as a prize rank. A reply
            // that is empty or no number is a send error.
            rank = Integer.parseInt(dIn.readLine());
        }
        catch (IOException | NumberFormatException e4) {
            System.out.println("ScoreList 4: error");
            main.showStatus("ScoreList: error");
            return MSGNO_SEND;
        }

        // Clears the status line once a rank has been read.
        main.showStatus(" ");
        // A rank of exactly SC_SUU still counts as a prize, because the test is strictly greater.
        if ( rank > SC_SUU ) {
            return MSGNO_OUT;
        }
        else if ( rank == 0 ) {
            return MSGNO_NOTBEST;
        }
        else if ( rank == -1 ) {
            return MSGNO_TIMEOUT;
        }
        else {
            return MSGNO_OK;
        }
    }
    

    /**
     * True for the two codes whose second message asks the user to try again.
     */
    public boolean errorTrans(int msgNo) {
        return msgNo == MSGNO_SEND || 
               msgNo == MSGNO_TIMEOUT ;
    }
    
}
