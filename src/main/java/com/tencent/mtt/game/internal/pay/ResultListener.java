/*
 * Listener told of a dismissal and of a voucher result with its success flag.
 */
package com.tencent.mtt.game.internal.pay;

public  interface ResultListener
{
	void onDismiss();

	void onResult(boolean success, Voucher voucher);
}
