/*
 * An empty serializable type for advert sources that declares no fields.
 */
package com.evvenix.advert.bean;

import java.io.Serializable;

public class AdvertSourceBean implements Serializable {
}
