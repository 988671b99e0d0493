/*
 * Receives location outcomes: a timeout, or a fix flagged as usable or not.
 */
package com.pelretra.dabai.location;

import android.location.Location;

public interface LocationListener {
    void onLocationUnavailable();

    void onLocationResult(boolean available, Location location);
}
