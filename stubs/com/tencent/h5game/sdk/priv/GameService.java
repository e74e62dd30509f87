/* Stand-in for the H5 game SDK's host service interface (not served): the calls a game player makes on the host, in process or bound. */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface GameService {
    String getAppId(String appType) throws RemoteException;
    void getExistAccount(String loginType, ResultCallback callback) throws RemoteException;
    void getToken(String loginType, String openId, ResultCallback callback) throws RemoteException;
    void refreshToken(String loginType, String openId, ResultCallback callback) throws RemoteException;
    String getOtherToken(String loginType, String openId, String key) throws RemoteException;
    void createShortcut(String name, Bitmap icon, String entry, ResultCallback callback) throws RemoteException;
    boolean isTypeSupported(String name) throws RemoteException;
    boolean isFeatureSupported() throws RemoteException;
    void visitUserCenter(int userId, String nick) throws RemoteException;
    boolean supportUserCenter() throws RemoteException;
    boolean doOpenUrl(String url) throws RemoteException;
    boolean hasPayCenter() throws RemoteException;
    String getMidasOfferId() throws RemoteException;
    String getPf(String extraData) throws RemoteException;

    abstract class GameServiceStub extends Binder implements GameService {
        /** A binder from this process is the service itself; a remote one is not supported here. */
        public static GameService asInterface(IBinder binder) {
            return binder instanceof GameService ? (GameService) binder : null;
        }
    }
}
