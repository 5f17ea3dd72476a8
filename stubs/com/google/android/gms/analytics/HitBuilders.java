// Stand-in for Google Analytics, which no registry here serves: builders of a hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders keep only the hit type, category and action; Google Analytics builders also set labels,
 * values and more.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> _Hit = new HashMap<>();

        public EventBuilder() {
            _Hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            _Hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            _Hit.put("&ea", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(_Hit);
        }
    }
}
