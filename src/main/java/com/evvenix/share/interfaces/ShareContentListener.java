package com.evvenix.share.interfaces;

import com.evvenix.model.ShareContentModel;

/** Supplies the content to share on a platform. */
public interface ShareContentListener {
    ShareContentModel getShareContent(ShareEnum.PlatformType platformType);
}
