/* Stand-in for the H5 game SDK's host crypto service (not served). */
package com.tencent.mtt.game.base.b;

import android.content.pm.Signature;

import java.io.File;

public interface GameCrypto {
    byte[] encrypt(byte[] data);
    byte[] decrypt(byte[] data);
    String toHex(byte[] data);
    void saveFile(File file, String text);
    String readFile(File file);
    String signString(byte[] data, byte[] key);
    String hashString(String text);
    String digestString(String text);
    Signature[] getSignatures(String packageName);
}
