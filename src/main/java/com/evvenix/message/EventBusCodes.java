/*
 * Integer event codes, declared static but not final, so reassignable.
 */
package com.evvenix.message;

public class EventBusCodes {
    public static int MOBPUSHSETALIN = 1;
    public static int MOBPUSHUNSETALIN = 2;
    public static int SHANGHAIDAMAGECREATE = 3;
}
