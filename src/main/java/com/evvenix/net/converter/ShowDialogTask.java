/*
 * Runnable run on the main handler that shows a DialogHttpReturn with the stored message over the
 * current top activity.
 */
package com.evvenix.net.converter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.pelrodex.base.BaseActivity;

class ShowDialogTask implements Runnable{

    final String message;
    final GsonResponseBodyConverter converter;

    ShowDialogTask(GsonResponseBodyConverter converter, String message){
        this.converter=converter;
        this.message=message;
    }

    @Override
    public void run() {
        try{
            // If the top activity is not a FragmentActivity, the cast throws and lands in the
            // catch. If it is null, show2 returns without showing anything.
            Activity topActivity= BaseActivity.getTopActivity();
            DialogHttpReturn dialogHttpReturn=new DialogHttpReturn();
            dialogHttpReturn.setMessage(this.message);
            dialogHttpReturn.show2((FragmentActivity) topActivity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
