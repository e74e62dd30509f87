/*
 * Lazily creates a shared Gson on the first request, checking again inside a lock on the class
 * before it builds one.
 */
package app.device;

import com.google.gson.Gson;

public class GsonProvider {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
