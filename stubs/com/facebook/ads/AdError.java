package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not brought in): no ad server here, so no ad ever fills. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
