/* Stand-in for the MobSDK communicator (not served): there is no Mob back end, so every request fails with NetworkError. */
package com.mob;

import java.util.HashMap;

public class MobCommunicator {
    public MobCommunicator(int publicKeyLength, String publicKey, String modulus) {
    }

    public Object requestSynchronized(HashMap<String, String> headers, HashMap<String, Object> params, String url, boolean gzip)
            throws Throwable {
        throw new NetworkError("{\"status\":503,\"res\":\"no Mob service in this build\"}");
    }

    public static class NetworkError extends Exception {
        public NetworkError(String message) {
            super(message);
        }
    }
}
