// Stand-in for the Mob SMSSDK search engine: no SMS SDK can be had here; it has no dictionary to load, so prepare runs the callback at once.
package cn.smssdk.gui;

import android.content.Context;

public class SearchEngine {

    public static void prepare(Context context, Runnable afterPrepare) {
        afterPrepare.run();
    }
}
