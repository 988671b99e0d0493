package com.pelretra.dabai.bean.result;

/** A city grid (community) entry; the app reads no field of it. */
public class CityGridListResult {
}
