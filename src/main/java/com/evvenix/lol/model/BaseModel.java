package com.evvenix.lol.model;

import java.io.Serializable;

/**
 * Common parent of the response models in this package.
 */
public class BaseModel implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
