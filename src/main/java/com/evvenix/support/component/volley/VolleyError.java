package com.evvenix.support.component.volley;

/**
 * Failure of a network request.
 */
public class VolleyError extends Exception {

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }
}
