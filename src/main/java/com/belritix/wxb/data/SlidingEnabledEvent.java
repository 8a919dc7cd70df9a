/*
 * Carries one boolean enabled flag, fixed at construction and read through isEnabled.
 */
package com.belritix.wxb.data;

@SuppressWarnings("UnusedDeclaration")
public class SlidingEnabledEvent {
	private boolean enabled;

	public SlidingEnabledEvent(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
