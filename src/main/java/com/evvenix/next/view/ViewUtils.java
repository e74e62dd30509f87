/*
 * Static init hook taking a Context, whose body is empty.
 */
package com.evvenix.next.view;

import android.content.Context;

public class ViewUtils {

    public static void init(Context context) {
    }
}
