/*
 * Connects to a remote device over the P2P SDK, then runs two background reader threads and a
 * caller-driven audio writer on the shared session. Both readers call the synchronized connect,
 * which returns at once if the SDK's run flag is already set, so only the first caller starts a
 * connection. When a read reports the session gone, the reader closes it once through
 * sessionClosed and starts a new thread of its kind, which reconnects. Photo bytes go through
 * cutString, which collects hex text until a complete image frame is present. Results reach the
 * page as what = 100 messages through postStatus.
 */
package com.selrero.p2ptester.ReadWriteTester;

import android.content.Context;
import android.os.Handler;

import com.p2p.P2PSDK;
import com.p2p.pppp_api.PPCS_APIs;
import com.selrero.p2ptester.Model.ConnectParam;
import com.selrero.p2ptester.Model.DIDModel;
import com.selrero.p2ptester.Model.SessionModel;
import com.selrero.p2ptester.Util.LogUtil;
import com.selrero.p2ptester.Util.P2PUtil;
import com.selrero.p2ptester.Util.StringUtils;

import java.util.Arrays;

/**
 * P2P连接读写测试
 */
public class ReadWriteTester {

    //P2P SDK
    public final P2PSDK mP2PSDK;
    public final Context mContext;
    public final Handler mHandle;

    //模拟器实体
    public DIDModel model;
    /**
     * The current session, or null when none is open. Readers and writeAudio copy it into a local
     * before use, so a concurrent sessionClosed only affects later passes.
     */
    public SessionModel info = null;

    /**
     * Raw return of the last connect attempt, so it may be a negative error code; stopTester
     * force-closes whatever it holds.
     */
    public int mSession;

    /**
     * isTesterRun gates every loop and is cleared by stopTester or a failed connect; each data
     * flag stops only its own loop or write path.
     */
    public boolean isTesterRun;
    public boolean isReadAudioDate;
    public boolean isWriteAudioDate;
    public boolean isReadPhotoDate;

    //连接参数，各种超时时间及数据读取写入大小
    public ConnectParam connectParam;

    //通道编号
    public final byte CH_CMD = 0;
    /**
     * Photo reads use channel 0, audio reads channel 1 and audio writes channel 2.
     */
    public final byte CH_DATA = 1;
    public final byte CH_DATA_ = 2;

    /**
     * Configures the shared SDK singleton with this context before any connect.
     */
    public ReadWriteTester(Context ctx, Handler h){
        mContext = ctx;
        mHandle = h;
        mP2PSDK = P2PSDK.getInstance();
        mP2PSDK.configP2PSDK(mContext);
    }

    /**
     * 启动 声音，图片读取测试，连接模拟器
     * @param model
     */
    public void startTester(DIDModel model, ConnectParam param){
        // A null param falls back to the defaults in ConnectParam; each of the two reader threads
        // started below connects if no connection is running.
        this.model = model;

        if (param != null)
            this.connectParam = param;
        else
            connectParam = new ConnectParam();

        readAudio();
        readPhoto();
    }

    /**
     * Accepts threadNum only from 0 to 8 and an initString of at least 18 characters. It also
     * replaces model.did with the SDK's checked form, so the model is changed even when the method
     * returns false.
     */
    public boolean checkDID(DIDModel model){
        if(model.threadNum > 8 || model.threadNum < 0){
            return false;
        }
        model.did = mP2PSDK.checkDID(model.did);
        if(model.did == null){
            LogUtil.e(mP2PSDK.mLastResultString);
            return false;
        }

        if(model.initString == null || model.initString.length() < 18){
            return false;
        }

        return true;
    }

    //通道中待发送数据的上限（128 × 1004 字节），超过则放弃本次写入
    public int mTotalWriteSize = 128 * 1004;

    /*
        连接模拟器
     */
    private synchronized void connect(){
        // A second caller, such as the other reader thread, returns here without a new attempt
        // because the first call has already set the flag.
        if(mP2PSDK.mIsReadWriteTesterRun){
            return;
        }
        // Set before initialization so the retry loop runs; both flags are cleared again if
        // initializeP2P or all three connect attempts fail.
        isTesterRun = true;
        mP2PSDK.mIsReadWriteTesterRun = true;
        int gRet = 0;

        byte bEnableLanSearch = 7;
        int UDPPort = 0;
        mP2PSDK.updateDIDModel(model);

        gRet = mP2PSDK.initializeP2P(model.initString);

        if(gRet != 0){
            isTesterRun = false;
            mP2PSDK.mIsReadWriteTesterRun = false;
            postStatus(gRet);
            return;
        }
        mP2PSDK.networkDetect(model.initString);
        // Up to three attempts 300 apart. The isTesterRun check lets stopTester end the retries
        // early.
        for(int item = 0; item < 3 && isTesterRun; item++){
            gRet = PPCS_APIs.PPCS_Connect(model.did, bEnableLanSearch, UDPPort);
            mSession = gRet;

            // Example: attempts returning -3, -3, then 5 store session 5 in info and post 300;
            // three negatives post the last error code.
            if((gRet >= 0))
            {
                //返回值大于等于0 为 session Id
                info = mP2PSDK.checkSession(gRet);
                isTesterRun = true;
                mP2PSDK.mIsReadWriteTesterRun = true;
                break;
            }
            P2PUtil.mSleep(300);
        }
        if(gRet < 0){
            isTesterRun = false;
            mP2PSDK.mIsReadWriteTesterRun = false;
        }
        //连接结果交给页面：300 已连上，负数为错误码
        postStatus(gRet >= 0 ? 300 : gRet);
    }

    /**
     * The page's handler shows the status of what = 100 messages (error codes, 300 connected, 400
     * disconnected).
     */
    private void postStatus(int status){
        if (mHandle != null) {
            mHandle.obtainMessage(100, status).sendToTarget();
        }
    }

    /**
     * The identity check makes the close run once per session. When both readers see the same
     * break, the second finds info already null or replaced and returns. Clearing the SDK flag
     * lets the restarted readers reconnect.
     */
    private synchronized void sessionClosed(SessionModel closed){
        if(closed != info){
            return;
        }
        info = null;
        PPCS_APIs.PPCS_ForceClose(closed.session);
        mP2PSDK.mIsReadWriteTesterRun = false;
        mP2PSDK.deInitializeP2P();
    }

    private void readPhoto(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int gRet = 0;
                // The flag may already be set by the audio thread's connect, in which case this
                // thread reads on that session.
                if(!mP2PSDK.mIsReadWriteTesterRun){
                    connect();
                }
                isReadPhotoDate = true;

                while (isTesterRun && isReadPhotoDate){
                    // Size is fetched on every pass, so a new buffer of the current configured
                    // size is allocated for each read.
                    int one_read_size = connectParam.getReadPhotoSize();
                    byte[] readBuff = new byte[one_read_size];
                    int[] readSize = {one_read_size};
                    SessionModel session = info;
                    // With no session yet, the loop keeps polling until connect fills info or
                    // isTesterRun is cleared.
                    if(session == null) {
                        continue;
                    }

                    gRet = PPCS_APIs.PPCS_Read(session.session, CH_CMD, readBuff, readSize, connectParam.getReadPhotoTimeout());
                    //会话断开，重新启动读取线程
                    if(gRet == -13) {
                        isReadPhotoDate = false;
                        sessionClosed(session);
                        readPhoto();
                        break;
                    }

                    // Handled exactly like -13: close this session, start a fresh photo reader and
                    // end this thread.
                    if(gRet == -12) {
                        isReadPhotoDate = false;
                        sessionClosed(session);
                        readPhoto();
                        break;
                    }

                    // Both 0 and -3 are treated as data results; only a positive readSize[0] is
                    // passed on.
                    if(gRet == 0 || gRet == -3){
                        /*
                        读到数据了
                         */
                        if(readSize[0] > 0) {
                            cutString(readBuff, readSize[0]);
                        }
                    }
                }
            }
        }).start();
    }

    private void readAudio(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int gRet;
                if(!mP2PSDK.mIsReadWriteTesterRun){
                    connect();
                }

                // Fetched once, unlike the size, so a timeout change applies only to a restarted
                // audio reader.
                int timeout = connectParam.getReadAudioTimeout();
                isReadAudioDate = true;

                while (isTesterRun && isReadAudioDate){
                    int one_read_size = connectParam.getReadAudioSize();
                    byte[] readBuff = new byte[one_read_size];
                    int[] readSize = {one_read_size};
                    SessionModel session = info;
                    if(session == null) {
                        continue;
                    }

                    gRet = PPCS_APIs.PPCS_Read(session.session, CH_DATA, readBuff, readSize, timeout);
                    //会话断开，重新启动读取线程
                    if(gRet == -13) {
                        isReadAudioDate = false;
                        sessionClosed(session);
                        readAudio();
                        break;
                    }

                    if(gRet == -12) {
                        isReadAudioDate = false;
                        sessionClosed(session);
                        readAudio();
                        break;
                    }

                    if(gRet == 0 || gRet == -3){
                        /*
                        读到数据了
                         */
                        if(readSize[0] > 0) {
                            // The listener gets only the first readSize[0] bytes of the buffer.
                            onReadListener.onReadAudioListener(Arrays.copyOf(readBuff, readSize[0]));
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Drops the data without sending when no session is open, writing is disabled or the channel's
     * pending bytes are at or above mTotalWriteSize. For example, 130000 pending is at least
     * 128512, so nothing is sent.
     */
    public void writeAudio(byte[] date){
        int gRet;
        int[] wSize = new int[1];
        if(!mP2PSDK.mIsReadWriteTesterRun){
            connect();
        }

        SessionModel session = info;
        if(!isTesterRun || !isWriteAudioDate || session == null){
            return;
        }



        // wSize[0] receives the number of bytes still waiting to go out on channel 2.
        gRet = PPCS_APIs.PPCS_Check_Buffer(session.session, CH_DATA_, wSize, null);
        if(gRet < 0){
            return;
        }

        /*
        写的太快，设备收不动了，不发了，返回
         */
        if(wSize[0] >= mTotalWriteSize){
            return;
        }

        /*
        还行，接着写
         */
        gRet = PPCS_APIs.PPCS_Write(session.session, CH_DATA_, date, date.length);
        // Every failure code takes the same path: writing is disabled, then the repeated call
        // returns at the flag check without sending, so the data is dropped until
        // setWriteAudioDate(true).
        if(gRet < 0){
            if(gRet == -13) {
                isWriteAudioDate = false;
                writeAudio(date);

            } else if(gRet == -12) {
                isWriteAudioDate = false;
                writeAudio(date);

            } else {
                isWriteAudioDate = false;
                writeAudio(date);
            }

        }
    }

    /**
     * Clears all loop flags first, so the reader threads finish their current read and exit, then
     * breaks any pending connect and closes mSession.
     */
    public void stopTester(){
        isTesterRun = false;
        isWriteAudioDate = false;
        isReadAudioDate = false;
        isReadPhotoDate = false;
         /*
        中断测试，断开连接
         */
        PPCS_APIs.PPCS_Connect_Break();
        PPCS_APIs.PPCS_ForceClose(mSession);
        mP2PSDK.mIsReadWriteTesterRun = false;
        mP2PSDK.deInitializeP2P();
        postStatus(400);
    }

    public void setWriteAudioDate(boolean writeAudioDate) {
        this.isWriteAudioDate = writeAudioDate;
    }

    /**
     * Called from the reader threads, not on the Handler's thread, and with no null check before
     * either callback.
     */
    private OnReadListener onReadListener;

    public void setOnReadListener(OnReadListener onReadListener) {
        this.onReadListener = onReadListener;
    }

    public interface OnReadListener {
        public void onReadPhotoListener(byte[] date);
        public void onReadAudioListener(byte[] date);
    }


    /**
     * Hex text collected across reads until a frame from ffd8 to ffd9 is complete.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Example: reads giving FF D8 01 and then FF D9 make "ffd801ffd9"; start is 0 and end is 6, so
     * substring(0, 10) yields the 5 bytes FF D8 01 FF D9. The whole buffer is then cleared,
     * including any hex after the end marker.
     */
    public void cutString(byte[] readBuff, int length){
        StringBuilder str = bytesToHexString(readBuff, length);
        stringBuffer.append(str);
        String hex = stringBuffer.toString();
        int start = indexOfMarker(hex, "ffd8", 0);
        // The end search starts past the four start-marker characters, so the start marker itself
        // is never taken as the end.
        int end = start < 0 ? -1 : indexOfMarker(hex, "ffd9", start + 4);
        if(end >= 0) {
            String match = hex.substring(start, end + 4);
            byte[] readPhoto = StringUtils.HexStringToBytes(match);
            onReadListener.onReadPhotoListener(readPhoto);
            stringBuffer.setLength(0);
        }
    }

    /**
     * Only even indexes lie on byte boundaries. For example, in "0ffd8…" the match at index 1
     * spans two bytes, so the search moves on.
     */
    private static int indexOfMarker(String hex, String marker, int from){
        int i = hex.indexOf(marker, from);
        while (i >= 0 && i % 2 != 0) {
            i = hex.indexOf(marker, i + 1);
        }
        return i;
    }

    public StringBuilder bytesToHexString(byte[] src, int length){
        StringBuilder stringBuilder = new StringBuilder();
        // Returns null for a null or empty array, but for a non-empty array it reads exactly
        // length bytes, so length must not exceed src.length.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, so 0x0A becomes "0a" and every byte takes two characters,
            // which indexOfMarker relies on.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder;
    }
}
