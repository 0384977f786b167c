/*
 * Names the ad unit indexes; BANNER, zero, is what AdBannerLoader's short form requests.
 */
package com.MelvoTix.World_News;

/**
 * Ad configuration: the ad units a banner slot can hold.
 */
public final class AdSettings {
	public static final class AdUnits {
		public static final int BANNER = 0;

		private AdUnits() {}
	}

	private AdSettings() {}
}
