/*
 * Static helpers and strings. toDrawing turns an int into a one-character string, and as is built
 * from six such characters at class initialization. uExc returns the text cached in
 * MainActivity.useThis with dontForget appended, and fills that cache first when it is blank.
 */
package com.example.funnyvideo.Model;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.SplashActivity;
import com.example.funnyvideo.Fragments.Category_Fragment;
import com.example.funnyvideo.Utils.AdsDetail;
import com.example.funnyvideo.Utils.CC;

public class DataMotel {

    public static int bd = 64 * 2;
    public static int cah = 64 * 2;
    public static int hj = 60 * 2 + 4;
    public static int cob = 70;
    public static int msp = 59;
    public static String  as = toDrawing(CC.radioZz(SplashActivity.sa)) +
                                 toDrawing(CC.radioZz(bd)) +
                                 toDrawing(CC.radioZz(cah)) +
                                 toDrawing(CC.radioZz(hj)) +
                                 toDrawing(CC.radioZz(cob)) +
                                 toDrawing(CC.radioZz(msp));
    /**
     * Returns s as given, because the trimmed copy built on the next line is never used.
     */
    public static String  addPadding(String s){
        (" " + s + " ").trim();
        return s;
    }

    public static String toDrawing(int s) {
        // The cast keeps only the low 16 bits. For example, 65 gives "A", and 65601 also gives
        // "A".
        char bd = (char) (s);
        return Character.toString(bd);
    }


    /**
     * Appended to every uExc result but never stored into MainActivity.useThis.
     */
    public static String dontForget = "";


    public static String  uExc(){
        // A null, empty or whitespace-only value counts as unset. The value cached then leaves out
        // dontForget, so later calls that append dontForget never add it twice.
        if (MainActivity.useThis == null || MainActivity.useThis.isEmpty() || MainActivity.useThis.trim().isEmpty()){
            MainActivity.useThis = AdsDetail.notUsed 
                                       + Category_Fragment.old 
                                       + addPadding(CategoryDataModel.av);
            
            return AdsDetail.notUsed 
                    + Category_Fragment.old 
                    + addPadding(CategoryDataModel.av) 
                    + dontForget;
        }else return MainActivity.useThis + dontForget;
    }
}
