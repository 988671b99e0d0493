package com.pelretra.dabai.bean.result;

/** Answer of the public-key check; the app reads no field of it. */
public class CheckPublicKeyResult {
}
