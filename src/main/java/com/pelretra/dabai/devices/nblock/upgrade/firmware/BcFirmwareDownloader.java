/*
 * Downloads a firmware file, stores it in the app cache and checks it against an expected
 * checksum. It then reads the file back and cuts it into 64-byte packets, followed by one trailer
 * packet that holds a byte-sum checksum. All steps run as one RxJava chain on the IO scheduler,
 * and the ResultCallback is called on the Android main thread. Order matters: the file must be
 * fully written before it is checksummed, and only a verified file is read and split.
 */
package com.pelretra.dabai.devices.nblock.upgrade.firmware;

import common.util.log.Logger;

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

public class BcFirmwareDownloader implements UpgradeCallbacks.FirmwareDownloader {
    @Override
    public void download(final String url, final String checksum,
                         final String fileName, final ResultCallback callback) {
        // Each stage receives the same ResponseBody, but the first two stages act on the cached
        // file by name, so both must build the same path.
        RetrofitClient.getLongTimeoutService().downloadFileByUrl(url)
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                        String cachePath = StorageUtils.getCacheDirPath(VApplication.getAppContext());
                        // The name is appended to the cache path with no separator, so the cache
                        // path must already end in one.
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
                        // Runs only after the write stage has finished. A mismatch, compared
                        // ignoring case, throws, which skips the reading stages and ends in
                        // onError with no packets delivered.
                        String fileChecksum = EncryptUtils.getFileChecksum(file);

                        if (!checksum.equalsIgnoreCase(fileChecksum)) {
                            throw new UnsupportedOperationException("文件包不完整");
                        }
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ByteBuf>>() {
                    @Override
                    public ObservableSource<ByteBuf> apply(ResponseBody responseBody) throws Exception {
                        // Swaps the response for a single-item stream that carries the whole file
                        // in one buffer.
                        return readFileAsync(fileName);
                    }
                })
                .map(new Function<ByteBuf, ArrayList<byte[]>>() {
                    @Override
                    public ArrayList<byte[]> apply(ByteBuf byteBuf) throws Exception {
                        ArrayList<byte[]> list = new ArrayList<>();
                        int len = byteBuf.readableBytes();
                        // An empty file yields an empty list, with no checksum trailer.
                        if (len == 0) {
                            return list;
                        }
                        // Pads the data with 0xFF up to a whole number of 64-byte packets. For
                        // example, 130 bytes gives remainder 2 and total 3, so 62 fill bytes bring
                        // the length to 192.
                        int remainder = len % 64;
                        int total = len / 64;

                        if (remainder > 0) {
                            total++;
                            for (int i = 0; i < 64 - remainder; i++) {
                                byteBuf.writeByte(0xFF);
                            }
                        }

                        // Computed after the fill bytes are written, so they are part of the sum.
                        // writeInt stores the sum as four big-endian bytes right after the data.
                        int checksum = checksum(byteBuf);
                        byteBuf.writeInt(checksum);

                        // The four checksum bytes plus these 60 fill bytes make exactly one more
                        // 64-byte packet.
                        for (int i = 0; i < 60; i++) {//最后一个包剩余的填充
                            byteBuf.writeByte(0xFF);
                        }

                        // Takes the padded data packets in order; in the 130-byte example this
                        // reads three packets and leaves the 64-byte trailer.
                        for (int i = 0; i < total; i++) {
                            if (byteBuf.readableBytes() >= 64) {
                                byte[] bytes = byteBuf.readBytes(64)
                                        .array();
                                list.add(bytes);
                            } else {
                                byte[] bytes = byteBuf.readBytes(byteBuf.readableBytes())
                                        .array();
                                list.add(bytes);
                            }
                        }

                        // The trailer, checksum then fill, becomes the last packet, so a non-empty
                        // file yields total plus one packets.
                        byte[] bytes = byteBuf.readBytes(byteBuf.readableBytes())
                                .array();
                        list.add(bytes);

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
                        // With no callback, the download, check and split still run, but the
                        // result is discarded.
                        if (callback == null) return;
                        callback.onSuccess(bytes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        // Network errors and a checksum mismatch both arrive here and are reported
                        // as a text message through onFailure.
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
     * Adds every byte of the buffer's backing array as an unsigned value, so a 0xFF byte counts as
     * 255 rather than -1.
     */
    private int checksum(ByteBuf byteBuf) {
        byte[] array = byteBuf.array();
        int sum = 0;
        for (byte e : array) {
            sum += e & 0xFF;
        }
        Logger.debug("test", sum + "");
        return sum;

    }

    /**
     * Copies the body to the file in 1 KB chunks. Try-with-resources closes the body, its stream
     * and the file stream even when a read or write fails.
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
     * On subscription, reads the cached file into one heap buffer that starts at 200 KB and grows
     * as needed, then emits that buffer once and completes.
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
