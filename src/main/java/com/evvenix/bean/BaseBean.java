package com.evvenix.bean;

import java.io.Serializable;

/**
 * Base of the old answer beans.
 */
public class BaseBean implements Serializable {
}
