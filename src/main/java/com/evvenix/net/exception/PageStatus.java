/*
 * Page display states: no network, no data, API error, loading, and complete.
 */
package com.evvenix.net.exception;

public enum PageStatus {
    NO_NET,NO_DATA,API_ERROR,LOADING,COMPLETE
}
