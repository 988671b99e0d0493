package com.sensetime.senseid.sdk.liveness.interactive;

import androidx.annotation.Keep;

/**
 * 检测状态
 * 开发者可以根据此接口对每个动作进行活体检测结果的判断
 */
@Keep
public interface LivenessState {
    /**
     * 根据动作结果，对检测成功及失败进行判断
     * @param detectResult  单个动作的检测结果
     */
    void checkResult(DetectResult detectResult);
}
