/*
 * Serializable wrapper for a single version string, read-only and null until filled.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;

public class VersionModel implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }
}
