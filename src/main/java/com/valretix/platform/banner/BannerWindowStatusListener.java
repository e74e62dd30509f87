/*
 * Banner-specific marker interface that adds nothing to IWindowStatusListener.
 */
package com.valretix.platform.banner;

interface BannerWindowStatusListener extends IWindowStatusListener {

}
