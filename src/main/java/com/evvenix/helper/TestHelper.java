/*
 * Eagerly created single instance holding a mutable public integer code, plus one constant code
 * value.
 */
package com.evvenix.helper;

public class TestHelper {

    private static final TestHelper ourInstance = new TestHelper();
    public int testCode = 0;
    public static final int NODBDECODE = 1;
    public static TestHelper getInstance() {
        return ourInstance;
    }

    private TestHelper() {
    }
}
