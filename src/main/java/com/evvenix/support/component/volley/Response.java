package com.evvenix.support.component.volley;

/**
 * Callbacks of a GameApiClient request, called on the main thread.
 */
public class Response {

    public abstract static class Listener<T> {
        public void onStart() {
        }

        public abstract void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
