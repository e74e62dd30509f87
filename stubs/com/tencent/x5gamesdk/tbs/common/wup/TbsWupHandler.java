/* Stand-in for the X5 game SDK's WUP handler of the core (not served). */
package com.tencent.x5gamesdk.tbs.common.wup;

public class TbsWupHandler {
}
