/*
 * Declares the three roles for uploading files: a view that receives the upload results or an
 * error text, an action that starts an upload, and a model that uploads either as an Observable or
 * through a callback.
 */
package com.pelretra.dabai.file.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.FileResult;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface FileContract {

    interface FileUploadView {

        void showUploadResult(ArrayList<FileResult> result);

        void showUploadError(String error);

    }

    interface FileUploadAction {

        void upload(ArrayList<String> filePaths, boolean multiple, String postfix);

    }

    interface FileUploadModel {

        Observable<ArrayList<FileResult>> uploadImagesRx(ArrayList<String> filePaths, boolean multiple, String postfix);

        void uploadImages(ArrayList<String> filePaths, boolean multiple, String postfix, ResultCallback<ArrayList<FileResult>> resultCallback);

    }
}
