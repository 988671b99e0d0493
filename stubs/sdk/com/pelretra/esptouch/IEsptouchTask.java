/*
 * Stand-in for the Wi-Fi provisioning ("smart config") library the app calls (com.pelretra.esptouch,
 * not in the tree, served by no registry): the provisioning task. See EsptouchTask.
 */
package com.pelretra.esptouch;

import java.util.List;

public interface IEsptouchTask {
    /**
     * Sends the credentials until expectTaskResultCount devices answered (0: until the timeout) or
     * the task is interrupted. Blocks; never returns an empty list: without any answer it holds one
     * result that is not a success (cancelled when interrupted).
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();

    boolean isCancelled();
}
