/*
 * Outer layer of a parsed ad list response; its data field holds the result code and the ad.
 */
package com.evvenix.advert.bean.adwo;

import com.evvenix.bean.BaseBean;

/**
 * @des 沃广告的数据处理bean, 本bean作为列表解析的上层bean
 */
public class AdWoAdvertListBean extends BaseBean {

	private AdWoAdvertListDetailBean data;

	public AdWoAdvertListDetailBean getData() {
		return data;
	}

	public void setData(AdWoAdvertListDetailBean data) {
		this.data = data;
	}
}
