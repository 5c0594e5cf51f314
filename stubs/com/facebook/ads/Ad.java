package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not brought in): no ad server here, so no ad ever fills. */
public interface Ad {
}
