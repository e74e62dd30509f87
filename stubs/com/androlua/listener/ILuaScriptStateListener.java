/* Stand-in for AndroLua (not served): the results of a Lua script run. */
package com.androlua.listener;

public interface ILuaScriptStateListener {
    void updateLuaResult(String result);

    void resultLuaData(String result, String requestCode);

    void checkLuaUpdateResult(String result, String requestCode);

    void runLuaDataError(String error, String requestCode);
}
