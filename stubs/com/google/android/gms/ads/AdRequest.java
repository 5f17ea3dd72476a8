// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request and the
// test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> _TestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            _TestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(_TestDevices));
        }
    }
}
