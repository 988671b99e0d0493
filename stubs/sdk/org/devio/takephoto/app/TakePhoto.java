/*
 * Stand-in for TakePhoto (org.devio.takephoto, not served by Maven Central): picks images from the
 * album and hands their file paths back to a TakeResultListener.
 */
package org.devio.takephoto.app;

import android.content.Intent;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Opens the album; up to limit images come back in takeSuccess. */
    void onPickMultiple(int limit);

    /** Hand on the activity's results; the album's answer is read here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
