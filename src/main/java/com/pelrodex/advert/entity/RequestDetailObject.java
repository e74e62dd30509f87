/*
 * Describes one request entry: a type string, a uri, and two string-to-string maps for headers and
 * query-string parameters. BeaconsDetailBean keeps lists of these. The maps are stored and
 * returned as given, so a null map means none was set.
 */
package com.pelrodex.advert.entity;

import java.util.Map;

public class RequestDetailObject {

    private String type;
    private String uri;
    /**
     * Keys and values are both strings, and nothing in this class merges query_string_parameters
     * into uri.
     */
    private Map<String, String> header;
    private Map<String, String> query_string_parameters;

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getQuery_string_parameters() {
        return query_string_parameters;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setQuery_string_parameters(Map<String, String> query_string_parameters) {
        this.query_string_parameters = query_string_parameters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
