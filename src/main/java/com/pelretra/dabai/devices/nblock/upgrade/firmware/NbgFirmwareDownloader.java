/*
 * Downloads a firmware file, saves it in the app cache under the given name, checks it against the
 * expected checksum and returns its contents as 128-byte packets padded with 0xFF. The stages run
 * in one RxJava chain in the order write, verify, re-read, split. The work runs on the IO
 * scheduler, and the ResultCallback is called on the Android main thread. No checksum packet is
 * added; instead the last packet is filled out to full size.
 */
package com.pelretra.dabai.devices.nblock.upgrade.firmware;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.devices.nblock.upgrade.callbacks.UpgradeCallbacks;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.utils.EncryptUtils;
import com.pelretra.utils.StorageUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class NbgFirmwareDownloader implements UpgradeCallbacks.FirmwareDownloader {
    @Override
    public void download(final String url, final String checksum,
                         final String fileName, final ResultCallback callback) {
        // Both doOnNext stages find the file by rebuilding the same cache path from fileName, so
        // the write must finish before the checksum step reads the file.
        RetrofitClient.getLongTimeoutService().downloadFileByUrl(url)
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                        String cachePath = StorageUtils.getCacheDirPath(VApplication.getAppContext());
                        // fileName is joined directly onto the cache path, so that path must end
                        // with a separator.
                        File file = new File(cachePath + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        writeToFile(responseBody, file);

                    }
                })
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                        String cachePath = StorageUtils.getCacheDirPath(VApplication.getAppContext());
                        File file = new File(cachePath + fileName);
                        // The comparison ignores case. On a mismatch the exception skips the read
                        // and split stages, and the chain ends in onError.
                        String fileChecksum = EncryptUtils.getFileChecksum(file);

                        if (!checksum.equalsIgnoreCase(fileChecksum)) {
                            throw new UnsupportedOperationException("文件包不完整");
                        }
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ByteBuf>>() {
                    @Override
                    public ObservableSource<ByteBuf> apply(ResponseBody responseBody) throws Exception {
                        // Replaces the response with the file contents loaded into a single
                        // buffer.
                        return readFileAsync(fileName);
                    }
                })
                .map(new Function<ByteBuf, ArrayList<byte[]>>() {
                    @Override
                    public ArrayList<byte[]> apply(ByteBuf byteBuf) throws Exception {

                        ArrayList<byte[]> list = new ArrayList<>();
                        int len = byteBuf.readableBytes();
                        // A zero-length file produces an empty packet list rather than an error.
                        if (len == 0) {
                            return list;
                        }
                        // Rounds up to whole 128-byte packets. For example, 300 bytes gives
                        // remainder 44 and total 2, so total becomes 3 and 84 bytes of 0xFF raise
                        // the length to 384.
                        int remainder = len % 128;
                        int total = len / 128;

                        if (remainder > 0) {
                            total++;
                            for (int i = 0; i < 128 - remainder; i++) {
                                byteBuf.writeByte(0xFF);
                            }
                        }

                        // After padding, the readable length is exactly total times 128, so each
                        // pass takes one full packet; the 384-byte example yields three.
                        for (int i = 0; i < total; i++) {

                            if (byteBuf.readableBytes() >= 128) {
                                byte[] bytes = byteBuf.readBytes(128)
                                        .array();
                                list.add(bytes);
                            } else {
                                byte[] bytes = byteBuf.readBytes(byteBuf.readableBytes())
                                        .array();
                                list.add(bytes);
                            }
                        }

                        return list;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<byte[]>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<byte[]> bytes) {
                        // With a null callback, the download and file write still happen; only the
                        // result is dropped.
                        if (callback == null) return;
                        callback.onSuccess(bytes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        // Covers both transport failures and the checksum exception, turning each
                        // into a message for onFailure.
                        String errorMessage = NetworkErrors.getErrorMessage(e);
                        callback.onFailure(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) return;
                        callback.onComplete();
                    }
                });
    }

    /**
     * Streams the body to disk 1 KB at a time. Try-with-resources closes the body, the input
     * stream and the file stream whether or not copying succeeds.
     */
    private void writeToFile(ResponseBody body, File file) throws IOException {
        try (ResponseBody responseBody = body;
             InputStream inputStream = responseBody.byteStream();
             OutputStream outputStream = new FileOutputStream(file)) {
            int bytesRead;
            byte[] buffer = new byte[1024];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }
    }

    /**
     * Emits the whole cached file as one buffer, which starts at 200 KB and is grown by Netty as
     * bytes are written, then completes.
     */
    private Observable<ByteBuf> readFileAsync(final String fileName) {
        return Observable.create(new ObservableOnSubscribe<ByteBuf>() {
            @Override
            public void subscribe(ObservableEmitter<ByteBuf> e) throws Exception {
                ByteBuf byteBuf = Unpooled.buffer(200 * 1024);

                String cachePath = StorageUtils.getCacheDirPath(VApplication.getAppContext());
                File file = new File(cachePath + fileName);
                InputStream inputStream = new FileInputStream(file);

                int bytesRead;
                byte[] buffer = new byte[1024];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteBuf.writeBytes(buffer, 0, bytesRead);
                }
                e.onNext(byteBuf);
                e.onComplete();
                inputStream.close();

            }
        });
    }

}
