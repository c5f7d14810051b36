/*
 * Parses the data of all stages from a text stream and serves it by stage index. The stream holds
 * the stage count, then for each stage a polygon count and that many polygons. Next come a fruit
 * count with a number and four corner values for each fruit, then a char count with a number,
 * column and row for each char. Char positions become pixel values while reading, and the getters
 * return the stored arrays.
 */
import java.awt.Polygon;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

class StageData {
    protected int   suuStage;       // = nummStages, nStage
    protected Polygon stageData[][];     // = data of All Stages
    protected int   fruitsNo[][];
    protected Rect2d fruits[][];
    protected int   charNo[][];
    protected int   charX[][];
    protected int   charY[][];

    public StageData(InputStream iStr
                      ) throws IOException {
        StreamTokenizer st = new StreamTokenizer(iStr);
        // Text from # to the end of a line is skipped; numbers are read as doubles and cast to
        // int, dropping any fraction.
        st.commentChar('#');

        st.nextToken();
        suuStage = (int)st.nval;

        stageData     = new Polygon[suuStage][];
        fruitsNo      = new int[suuStage][];
        fruits        = new Rect2d[suuStage][];
        charNo        = new int[suuStage][];
        charX         = new int[suuStage][];
        charY         = new int[suuStage][];

        for ( int i = 0 ; i < suuStage ; i++ )  {
            //stageData
            st.nextToken();
            stageData[i] = new Polygon[(int)st.nval];
            for ( int j = 0 ; j < stageData[i].length ; j++ )  {
                // Game.readPolygon reads straight from iStr, which the tokenizer also reads, so
                // the polygon data must sit exactly where this read order expects it.
                stageData[i][j] = Game.readPolygon(iStr);
            }

            //fruitsNo
            st.nextToken();
            fruitsNo[i] = new int[(int)st.nval];
            fruits[i] = new Rect2d[(int)st.nval];
            for ( int j = 0 ; j < fruitsNo[i].length ; j++ )  {
                st.nextToken();
                fruitsNo[i][j] = (int)st.nval;

                int x1,y1,x2,y2;
                st.nextToken();
                x1 = (int)st.nval;
                st.nextToken();
                y1 = (int)st.nval;
                st.nextToken();
                x2 = (int)st.nval;
                st.nextToken();
                y2 = (int)st.nval;
                fruits[i][j] = new Rect2d();
                fruits[i][j].set(x1, y1, x2, y2);
            }


            //charNo
            st.nextToken();
            charNo[i] = new int[(int)st.nval];
            charX[i]  = new int[(int)st.nval];
            charY[i]  = new int[(int)st.nval];
            for ( int j = 0 ; j < charNo[i].length ; j++ )  {
                st.nextToken();
                charNo[i][j] = (int)st.nval;
                // マス目の中心の座標に変換
                st.nextToken();
                // Example: column 3 becomes 3 * Floor.MASU + Floor.MASU / 2 pixels.
                charX[i][j] = (int)st.nval * Floor.MASU + Floor.MASU / 2;
                st.nextToken();
                charY[i][j] = (int)st.nval * Floor.MASU + Floor.MASU / 2;
            }
        }
    }

    /**
     * Writes the stage count, every polygon point, and each char's number and pixel position;
     * fruits and the polygon counts are not written.
     */
    public String toString() {
        String temp = new String();
        temp +=  suuStage + "\n";

        for ( int i = 0 ; i < suuStage ; i++ )  {
            //stageData
            for ( int j = 0 ; j < stageData[i].length ; j++ )  {
                for ( int k = 0 ; k < stageData[i][j].npoints ; k++ ) {
                    temp += " "  + 
                            stageData[i][j].xpoints[k] + " " + 
                            stageData[i][j].ypoints[k] + "\n";
                }
            }

            //charNo
            temp +=  charNo[i].length + "\n";
            for ( int j = 0 ; j < charNo[i].length ; j++ )  {
                temp +=  charNo[i][j] + " " +
                          charX[i][j] + " " +
                          charY[i][j] + "\n";
            }
        }
        return temp;
    }

    public int getSuuStage() {
        return suuStage;
    }

    /**
     * Returns the stored array itself, as the other per-stage getters do, so changes made by a
     * caller alter this data.
     */
    public Polygon[] getStage(int nStage) {
        return stageData[nStage];
    }

    public int[] getFruitsNo(int nStage) {
        return fruitsNo[nStage];
    }

    public Rect2d[] getFruits(int nStage) {
        return fruits[nStage];
    }

    public int[] getCharNo(int nStage) {
        return charNo[nStage];
    }

    public int[] getCharX(int nStage) {
        return charX[nStage];
    }

    public int[] getCharY(int nStage) {
        return charY[nStage];
    }

    /**
     * Returns the x of the first char whose number equals num, or -1 if the stage has no such
     * char.
     */
    public int getCharX(int nStage, int num) {
        for ( int i = 0 ; i < charNo[nStage].length ; i++ ) {
            if ( charNo[nStage][i] == num ) {
                return charX[nStage][i];
            }
        }
        return -1;
    }
    
    /**
     * The same search as getCharX, returning y, or -1 if no char matches.
     */
    public int getCharY(int nStage, int num) {
        for ( int i = 0 ; i < charNo[nStage].length ; i++ ) {
            if ( charNo[nStage][i] == num ) {
                return charY[nStage][i];
            }
        }
        return -1;
    }
}
