/*
 * Starts an image upload through a FileUploader-backed model and sends the outcome back to the
 * attached view. upload passes the file list, the compress flag and bizModule to the model along
 * with a callback. Success delivers the results to showUploadResult, and both failure and error go
 * to showUploadError. Each callback first checks that a view is still attached and implements the
 * upload view, so a result that arrives after detach is dropped.
 */
package com.pelretra.dabai.file.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.FileResult;
import com.pelretra.dabai.file.contract.FileContract;
import com.pelretra.dabai.user.data.FileUploader;

import java.util.ArrayList;

public class FileListPresenter extends BasePresenter implements FileContract.FileUploadAction {
    /**
     * Created with the presenter and kept for its lifetime, so every upload goes through this one
     * model.
     */
    private FileContract.FileUploadModel model = new FileUploader();

    @Override
    public void upload(ArrayList<String> files, boolean compress, String bizModule) {
        model.uploadImages(files, compress, bizModule, new ResultCallback<ArrayList<FileResult>>() {
            @Override
            public void onSuccess(ArrayList<FileResult> result) {
                if (isViewAttached() && getView() instanceof FileContract.FileUploadView) {
                    ((FileContract.FileUploadView) getView()).showUploadResult(result);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (isViewAttached() && getView() instanceof FileContract.FileUploadView) {
                    ((FileContract.FileUploadView) getView()).showUploadError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached() && getView() instanceof FileContract.FileUploadView) {
                    ((FileContract.FileUploadView) getView()).showUploadError(errorMessage);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
