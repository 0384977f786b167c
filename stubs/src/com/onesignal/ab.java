/*
 * Stand-in for the OneSignal push service's opened-notification result (shrunk name
 * com.onesignal.ab): a is the notification, its a whether the app was in focus, its d the payload
 * whose k is the launch URL.
 */
package com.onesignal;

public final class ab {
	public final Notification a;

	ab(Notification notification) {
		a = notification;
	}

	public static final class Notification {
		public final boolean a;
		public final Payload d;

		Notification(boolean appInFocus, Payload payload) {
			a = appInFocus;
			d = payload;
		}
	}

	public static final class Payload {
		public final String k;

		Payload(String launchUrl) {
			k = launchUrl;
		}
	}
}
