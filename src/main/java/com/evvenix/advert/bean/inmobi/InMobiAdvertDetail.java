/*
 * Groups the parsed ad list with the response's request id; the list is null until set, so check
 * before iterating.
 */
package com.evvenix.advert.bean.inmobi;

import java.util.List;

/**
 * @des 广告详情类
 */
public class InMobiAdvertDetail {

	private List<InMobiAdDetailBean> ads;
	private String requestId;

	public List<InMobiAdDetailBean> getAds() {
		return ads;
	}
	public void setAds(List<InMobiAdDetailBean> ads) {
		this.ads = ads;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getRequestId() {
		return requestId;
	}
}
