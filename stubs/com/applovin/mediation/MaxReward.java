package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX, which needs the ad network's servers: an earned reward.
 */
public interface MaxReward {
}
