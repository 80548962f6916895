package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config, whose server can't be had here: one active value.
 */
public interface FirebaseRemoteConfigValue {
    String asString();
}
