package com.evvenix.share;

import com.evvenix.share.view.EmptyShareBottomDialog;

/**
 * SharePlatformDialog 的平台点击回调
 */
public interface OnSharePlatformClickListener extends EmptyShareBottomDialog.OnEmptyPlatformClickListener {
}
