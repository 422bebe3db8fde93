package com.lannetia.cecommon.data;

/**
 * Common read access to height, weight and body type, implemented here by UserCard and
 * UserProfileCard.
 */
public interface BodyMetrics {
    String getHeightFt();
    int getHeight();
    int getWeight();
    String getBodyType();
}
