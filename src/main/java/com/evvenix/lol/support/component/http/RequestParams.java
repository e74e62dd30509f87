/*
 * Holds text fields and files in insertion order, which ApiClient sends as a form, as query
 * parameters or as multipart parts.
 */
package com.evvenix.lol.support.component.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields and files of an old-style request.
 */
public class RequestParams {

    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null value is stored as an empty string. A repeated key replaces the value but keeps
        // its first place.
        fields.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        fields.put(key, String.valueOf(value));
    }

    public void put(String key, File file) throws FileNotFoundException {
        // Fails at once for a null or missing file, before any request is built.
        if (file == null || !file.exists()) throw new FileNotFoundException(String.valueOf(file));
        files.put(key, file);
    }
}
