/*
 * Chooses one owner at random, weighted by each advertiser's rate. It sums the rates, draws a
 * point in [0, total) and walks a running sum until the sum reaches that point.
 */
package com.valretix.core.crew.strategy;

import android.util.Log;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class RandomStratery implements IOptionStrategy {

    private final Random random = new Random();

    @Override
    public PlatformOwner choose(Collection<PlatformOwner> platforms) {
        int[] rates = new int[platforms.size()];
        PlatformOwner platformOwner = null;
        List<PlatformOwner> platList = new ArrayList<>(platforms);
        double totol = 0.0;
        for (int i = 0; i < rates.length; i++) {
            PlatformOwner temp = platList.get(i);
            totol += temp.getAdvertisers().getRate();
        }
        // e.g. rates 2, 3 and 5 give a total of 10; a shoot of 4.2 is above 2, and the running sum
        // 5 reaches it, so index 1 wins.
        double shoot = random.nextDouble() * totol;
        Log.e("ValretixAds__random ", "totol=" + totol + " shoot=" + shoot);
        // An empty collection leaves the total at 0 and makes this get(0) throw.
        if (shoot <= platList.get(0).getAdvertisers().getRate()) {
            Log.e("ValretixAds__random1 ", "0");

            platformOwner = platList.get(0);
        } else {
            double temp = platList.get(0).getAdvertisers().getRate();
            for (int i = 1; i < platList.size(); i++) {
                PlatformOwner pf = platList.get(i);
                temp += pf.getAdvertisers().getRate();
                if (temp >= shoot) {
                    Log.e("ValretixAds__random2 ", "" + i);
                    platformOwner = platList.get(i);
                    break;
                }
            }

            // If the running sum never reaches shoot, the last owner is returned.
            if (platformOwner == null) {
                int pro = platList.size()-1;
                Log.e("ValretixAds__random3 ", "" + pro);
                platformOwner = platList.get(pro);
            }
        }

        return platformOwner;
    }
}
