/*
 * Turns vertical scroll distance into hide and show callbacks, and switches state only after more
 * than 20 pixels of scrolling in the direction that would change it.
 */
package com.calvoria.ThireteenFriend.listener;

import android.support.v7.widget.RecyclerView;

public class FabScrollListenner extends RecyclerView.OnScrollListener {

    private static final int THRESHOLE=20;
    private int distance=0;
    private boolean visible=true;
    private HideScrollListenner hideScrollListenner;

    public FabScrollListenner(HideScrollListenner hideScrollListenner){
        this.hideScrollListenner=hideScrollListenner;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before this event's dy is added. While visible, a dy of 15 and
        // then 10 reaches 25, and onHide fires on the third event.
        if(distance>THRESHOLE && visible){
            visible=false;
            hideScrollListenner.onHide();
            distance=0;
        }else if(distance<-THRESHOLE && !visible){
            visible=true;
            hideScrollListenner.onShow();
            distance=0;
        }
        if((visible && dy>0) || (!visible && dy<0)){
            distance+=dy;
        }
    }

}
