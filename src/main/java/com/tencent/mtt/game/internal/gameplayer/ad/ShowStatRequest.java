/*
 * Sends the show-impression report from the worker thread. It makes a GET to the view's
 * showStatUrl with two headers taken from host info, reads the body to the end and logs. Any
 * exception, including one from a null or malformed URL, is printed and swallowed.
 */
package com.tencent.mtt.game.internal.gameplayer.ad;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.d.GameLogHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ShowStatRequest implements Runnable {
    final AdFloatView adView;

    ShowStatRequest(AdFloatView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            // The URL is read when the task runs, so a value set after reportShow but before this
            // executes is the one used.
            URL url = new URL(adView.showStatUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Q-GUID", GameServiceLocator.getInstance().getHostInfo().getAppSignature());
            conn.setRequestProperty("Q-UA2", GameServiceLocator.getInstance().getHostInfo().isTestMode());
            conn.connect();
            InputStream is = conn.getInputStream();

            //简单地把流读完
            while (is.read() != -1) {

            }

            is.close();
            conn.disconnect();

            GameLogHelper.logEvent("GameAdFloatView", "Show Stat Req Sent. " + adView.showStatUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
