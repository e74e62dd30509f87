/* Stand-in for the calsator ad SDK's advert model handed to the services (not in the tree): the advertised package and the address to open. */
package com.calsator.libs.bean;

import java.io.Serializable;

public class AdvertModel implements Serializable {
    public String packageName;
    public String url;
}
