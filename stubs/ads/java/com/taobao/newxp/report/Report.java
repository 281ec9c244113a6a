// Stand-in for the missing part of the ad SDK: a show or click report to the ad service. This build
// has no ad service, so send() sends nothing.
package com.taobao.newxp.report;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.entity.ExchangeEntity;

public class Report {

	public static class Builder {

		public Builder(ExchangeEntity entity) {
		}

		public Builder setAction(int action) {
			return this;
		}

		public Builder setPage(int page) {
			return this;
		}

		public Builder setPosition(int position) {
			return this;
		}

		public Builder setPromoters(Promoter[] promoters) {
			return this;
		}

		public Report build() {
			return new Report();
		}
	}

	public void send() {
	}
}
