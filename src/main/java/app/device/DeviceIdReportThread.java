/*
 * Background thread that copies one device id from DeviceIdManager into the stores it did not come
 * from, chosen by its action code.
 */
package app.device;

class DeviceIdReportThread extends Thread {
    final DeviceIdManager manager;
    final int action;
    final String deviceId;

    DeviceIdReportThread(DeviceIdManager manager, int action, String deviceId) {
        this.manager = manager;
        this.action = action;
        this.deviceId = deviceId;
    }

    // action tells where the id came from; it is copied to the other stores
    @Override
    public void run() {
        super.run();
        final String id = deviceId;
        // Code 0 means a server id, so all three stores are written. Codes 1, 2 and 3 mean
        // settings, file and preferences, and each skips writing back to its own source. Any other
        // value writes nothing.
        switch (action) {
            case 0:
                manager.persistToSettings(id);
                manager.saveToPrefs(id);
                manager.cacheDeviceId(id);
                break;
            case 1:
                manager.saveToPrefs(id);
                manager.cacheDeviceId(id);
                break;
            case 2:
                manager.persistToSettings(id);
                manager.saveToPrefs(id);
                break;
            case 3:
                manager.persistToSettings(id);
                manager.cacheDeviceId(id);
                break;
            default:
                break;
        }
    }
}
