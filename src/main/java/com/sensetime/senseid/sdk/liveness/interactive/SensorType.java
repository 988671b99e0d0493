/*
 * Lists the motion sensor kinds, each paired with a fixed integer code from 0 to 3.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

enum SensorType {
    ACCLERATION(0), ROTATION_RATE(1), GRAVITY(2), MAGNETIC_FIELD(3);

    private int mValue;

    SensorType(int val) {
        this.mValue = val;
    }

    final int getValue() {
        return this.mValue;
    }
}
