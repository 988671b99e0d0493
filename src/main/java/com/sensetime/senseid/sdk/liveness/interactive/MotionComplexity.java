package com.sensetime.senseid.sdk.liveness.interactive;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 挑战复杂度
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD})
@Keep
public @interface MotionComplexity {
    /**
     * 初级
     */
    int EASY = 1;

    /**
     * 中级
     */
    int NORMAL = 2;

    /**
     * 高级
     */
    int HARD = 3;

    /**
     * 地狱模式
     */
    int HELL = 4;
}
