/*
 * Outer layer of a parsed response; its only own field, data, holds the ads and request id.
 */
package com.evvenix.advert.bean.inmobi;

import com.pelrodex.base.entity.BaseBean;

/**
 * @des 广告详情列表的上层bean
 */
public class InMobiAdvertDetailListBean extends BaseBean {

	private InMobiAdvertDetail data;

	public InMobiAdvertDetail getData() {
		return data;
	}

	public void setData(InMobiAdvertDetail data) {
		this.data = data;
	}
}
