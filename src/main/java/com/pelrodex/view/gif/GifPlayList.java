/*
 * Rotates playback through an ordered list of TagGifNodeView items, one at a time. Each added view
 * gets a complete listener that posts to the handler, moves current to the next view (wrapping to
 * the first) and starts it. Play and pause act only on current.
 */
package com.pelrodex.view.gif;

import android.os.Handler;
import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.List;

public class GifPlayList {
    private List<TagGifNodeView> views = new ArrayList<>();
    private TagGifNodeView current;
    private View anchorView;
    private Handler handler;

    public GifPlayList(Handler handler){
        this.handler = handler;
    }

    private TagGifNodeView nextView(){
        // With 3 views and current at index 2, the next index wraps to 0. If current is not in the
        // list, indexOf gives -1 and index 0 is chosen.
        current = views.get(views.indexOf(current) < views.size() - 1 ? views.indexOf(current) + 1 : 0);
        return current;
    }

    public void clear(){
        views.clear();
    }

    public void setAnchorView(View view){
        anchorView = view;
    }

    public void add(TagGifNodeView view){
        if(view == null || views.contains(view)){
            return;
        }
        // Posting defers the switch until after the finishing drawable's callback returns.
        view.setCompleteListener(index -> handler.post(() -> nextView().resumeByType()));

        // Current is replaced only when it is unset or no longer listed, for example after
        // clear().
        if(current == null || !views.contains(current)){
            current = view;
        }

        views.add(view);
    }

    public int getAnchorTop(){
        return anchorView.getTop();
    }

    public void pause(){
        current.pause();
    }

    public int size(){
        return views.size();
    }


    public void play(){
        if(views.isEmpty()){
            return;
        } else {
            if (!NetworkUtil2.isNetworkAvailable(current.getContext())) {
                return;
            }
        }
        // The list size is passed on, so a single-view list gets no loop limit or completion
        // callback.
        current.resumeOrPlay(views.size());
    }

}
