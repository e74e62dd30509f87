/* Stand-in for the H5 game SDK's game centre sign-in answer (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

public class GameLoginWupResponse {
}
