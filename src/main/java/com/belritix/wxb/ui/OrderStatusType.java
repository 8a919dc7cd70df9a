package com.belritix.wxb.ui;

/**
 * The order list's tabs. statusValue is the filter the server's order list takes: 0 all, 1 to
 * handle, 2 in service, 3 claims.
 */
public enum OrderStatusType {
	All(0), Inactive(1), Active(2), Claim(3);

	final int statusValue;

	OrderStatusType(int statusValue) {
		this.statusValue = statusValue;
	}

	int getCode() {
		return statusValue;
	}

	static OrderStatusType fromCode(int code) {
		for (OrderStatusType type : values()) {
			if (type.statusValue == code) {
				return type;
			}
		}
		return All;
	}
}
