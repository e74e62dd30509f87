/*
 * An empty serializable advert detail type that declares no fields and carries no data.
 */
package com.evvenix.advert.bean.inmobi;

import java.io.Serializable;

public class InMobiAdDetailBean implements Serializable {
}
