/*
 * Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which no
 * registry serves. Each builder builds the fields of its hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> mFields = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			mFields.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mFields.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mFields.put("&el", label);
			return this;
		}

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>(mFields);
			hit.put("&t", "event");
			return hit;
		}
	}

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	public static class ExceptionBuilder {
		private final Map<String, String> mFields = new HashMap<String, String>();

		public ExceptionBuilder setDescription(String description) {
			mFields.put("&exd", description);
			return this;
		}

		public ExceptionBuilder setFatal(boolean fatal) {
			mFields.put("&exf", fatal ? "1" : "0");
			return this;
		}

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>(mFields);
			hit.put("&t", "exception");
			return hit;
		}
	}
}
