package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 交互式活体检测中用于访问提供的资源的真实类。
 */
public final class R {
    private R() {
    }
}
