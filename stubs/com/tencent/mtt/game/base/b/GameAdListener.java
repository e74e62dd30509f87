/* Stand-in for the H5 game SDK's host ad listener (not served). */
package com.tencent.mtt.game.base.b;

public interface GameAdListener {
}
