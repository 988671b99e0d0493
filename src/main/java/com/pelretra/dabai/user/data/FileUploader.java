package com.pelretra.dabai.user.data;

import android.text.TextUtils;
import android.util.Base64;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.FileResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.file.contract.FileContract;
import com.pelretra.dabai.utils.UserPrefs;

import common.util.log.Logger;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUploader implements FileContract.FileUploadModel {
    @Override
    public Observable<ArrayList<FileResult>> uploadImagesRx(ArrayList<String> filePaths, boolean multiple, String postfix) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < filePaths.size(); i++) {
            // The file's contents are read when the body is written, not here, so a missing path
            // is noticed only once the request runs.
            File file = new File(filePaths.get(i));
            Logger.debug("file", file.length() + "");
            // Part names here join image with the file name, so /sd/a.jpg gives imagea.jpg;
            // uploadImages numbers its parts instead.
            builder.addFormDataPart("image" + file.getName(), file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody requestBody = builder.build();
        return RetrofitClient.getLongTimeoutService()
                .uploadFilesRx("http://api.example:6090/", UserPrefs.getLoginTokenWithType(), "1", multiple, postfix, requestBody);
    }

    @Override
    public void uploadImages(ArrayList<String> filePaths, boolean multiple, String postfix, final ResultCallback<ArrayList<FileResult>> resultCallback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            Logger.debug("file", file.getName());
            // Parts are numbered by position, so two paths give image0 and image1.
            builder.addFormDataPart("image" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody requestBody = builder.build();
        RetrofitClient.getLongTimeoutService().uploadFiles("http://api.example:6090/",
                UserPrefs.getLoginTokenWithType(),
                "1",
                multiple,
                postfix,
                requestBody).enqueue(new Callback<ArrayList<FileResult>>() {
            @Override
            public void onResponse(Call<ArrayList<FileResult>> call, Response<ArrayList<FileResult>> response) {
                if (response.isSuccessful()) {
                    // The list parsed by the converter is passed on as it is.
                    ArrayList<FileResult> fileResults = response.body();
                    resultCallback.onSuccess(fileResults);
                    resultCallback.onComplete();
                } else {
                    try {
                        // This method passes the raw error body text to onError directly instead
                        // of going through NetworkErrors.
                        String error = response.errorBody().string();
                        resultCallback.onError(error);
                        resultCallback.onComplete();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FileResult>> call, Throwable t) {
                String message = NetworkErrors.getErrorMessage(t);
                resultCallback.onFailure(message);
                resultCallback.onComplete();
            }
        });
    }
    /**
     * Returns the Base64 text of the whole file at path url, or null when url is null or empty or
     * the read fails. Base64.DEFAULT wraps long output onto several lines; a 3-byte file gives 4
     * characters.
     */
    public static String encodeFileToBase64(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String res = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            byte[] bytes = new byte[fis.available()];//创建合适文件大小的数组
            fis.read(bytes);//读取文件中的内容到bytes[]
            res = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether the read succeeded or threw.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
