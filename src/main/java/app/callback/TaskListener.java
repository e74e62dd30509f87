/*
 * Callback with one no-argument method, called when some work has finished.
 */
package app.callback;

public interface TaskListener {
    void onDone();
}
