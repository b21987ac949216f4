/*
 * Base view model that runs infrared camera commands on a background HandlerThread and reports the
 * results to the UI through EventLiveData fields. Public send* methods only enqueue message codes;
 * the handler built in initHandlerThread dispatches them to the matching handle* method on the
 * worker thread, and then passes every message to the subclass hook handleThreadMessage. The
 * handle* methods fetch the command and camera engines from DeviceControlManager on each call and
 * post what they read (device info text, palette list, sun-protect flag, rotation) to observers.
 * The static helpers fetch the device serial number and copy the dual-fusion data file from the
 * device into local storage, skipping the copy when a cached copy for the same serial already
 * exists.
 */
package com.dalvitro.previewmodule.dual;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.MMKVUtil;
import com.energy.ac020library.IrcamEngine;
import com.energy.ac020library.IrcmdEngine;
import com.energy.ac020library.bean.CommonParams;
import com.energy.ac020library.bean.IFileHandleCallback;
import com.energy.ac020library.bean.IrcmdError;
import com.energy.commonlibrary.base.BaseViewModel;
import com.energy.commonlibrary.base.livedata.event.EventLiveData;
import com.energy.commonlibrary.util.CommonUtils;
import com.energy.commonlibrary.util.FileUtil;
import com.energy.commonlibrary.util.Hex;
import com.energy.irutilslibrary.LibIRParse;
import com.energy.irutilslibrary.LibIRProcess;
import com.energy.irutilslibrary.LibIRTemp;
import com.dalvitro.previewmodule.base.RotateDegree;
import com.dalvitro.previewmodule.rs300.DeviceControlManager;

import java.io.File;
import java.io.IOException;

/**
 * @Description: Preview Provide business interface to implement
 */

public abstract class BaseIrcmdApiViewModel extends BaseViewModel {
    private static final String TAG = "BaseIrcmdApiViewModel";

    /**
     * Palette index last read from the device by handlePaletteListData; -1 until that read has
     * run.
     */
    protected int mPaletteIndex = -1;
    /**
     * Holds the last index passed to sendSwitchPaletteHandle; -1 until then.
     */
    protected int mSelectedPaletteIndex = -1;

    public EventLiveData<String> mShowDeviceInfoEvent = new EventLiveData<>();
    public EventLiveData<Pair<String[], Integer>> mShowPaletteDialogEvent = new EventLiveData<>();
    public EventLiveData<RotateDegree> mChangeCameraSizeEvent = new EventLiveData<>();
    //防晒模式
    public EventLiveData<Boolean> mSunProtectEvent = new EventLiveData<>();
    /**
     * 预览数据处理
     */
    protected HandlerThread mHandlerThread;
    /**
     * Worker-thread handler; stays null until initHandlerThread runs, so every send* method needs
     * that call first.
     */
    protected Handler mHandler;
    public static final int MESSAGE_SHUTTER = 10001;
    public static final int MESSAGE_SHOW_DEVICE_INFO = 10002;
    public static final int MESSAGE_SWITCH_PALETTE = 10003;
    public static final int MESSAGE_SHOW_PALETTE_DIALOG = 10004;

    /**
     * The base dispatch switch has no case for this code, so only the subclass's
     * handleThreadMessage acts on it.
     */
    public static final int MESSAGE_READ_DUAL_FUSION_DATA = 10005;


    /**
     * Reads the serial number into a 100-byte buffer and converts it to a string; the command's
     * status result is not checked.
     */
    public static String getSnCode() {
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        byte[] snBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_SN, snBuffer);
        String snCode = CommonUtils.byteToString(snBuffer);
        LogUtils.e("snCode = " + snCode);
        return snCode;
    }

    /**
     * Re-reads the fusion file only when the local copy is missing, empty, or was read for a
     * different serial. The serial of the last complete read is stored under the key
     * "DUAL_PN_CODE" (default "0"), so a new device forces a fresh copy.
     */
    public static void handleFileRead() {
        String snCodeNew = getSnCode();
        String localFilePath = BaseApplication.getInstance().DEVICE_DATA_SAVE_DIR + File.separator;
        File fusionDataFile = new File(localFilePath + "dual_fusion_data.bin");
        LogUtils.e("snCodeNew = " + snCodeNew + ", snCodeOld = " + MMKVUtil.getInstance().getString("DUAL_PN_CODE", "0") + ", file.exists = " + fusionDataFile.exists() + ", file.length = " + fusionDataFile.length());
        // Any one of the three conditions is enough to trigger the read; the serial is fetched
        // once above and reused in the comparison.
        if (!fusionDataFile.exists() || fusionDataFile.length() == 0 || !snCodeNew.equals(MMKVUtil.getInstance().getString("DUAL_PN_CODE", "0"))) {
            LogUtils.e("FILE READ start");
            handleFileReadInternal(snCodeNew);
            LogUtils.e("FILE READ end");
        }

    }


    /**
     * Copies the device's DEFAULT_DATA_DUAL_FUSION file into dual_fusion_data.bin under the app's
     * data directory. The serial is saved only when progress reports exactly 100, so an
     * interrupted read leaves the old key and the next handleFileRead tries again.
     */
    public static void handleFileReadInternal(String snCode) {
        LogUtils.d("localFilePath = " + System.currentTimeMillis());
        CommonParams.SdFilePath sdFilePath;
        sdFilePath = CommonParams.SdFilePath.DEFAULT_DATA_DUAL_FUSION;
        String localFilePath = BaseApplication.getInstance().DEVICE_DATA_SAVE_DIR + File.separator + "dual_fusion_data.bin";
        LogUtils.d("localFilePath = " + localFilePath);
        File file = new File(localFilePath);
        FileUtil.createOrExistsDir(file.getParentFile());
        IrcamEngine mIrcamEngine = DeviceControlManager.getInstance().getIrcamEngine();
        IFileHandleCallback iFileHandleCallback = new IFileHandleCallback() {
            @Override
            public void onProgress(float progress) {
                LogUtils.d("advFileRead onProgress : " + progress);
                // Saving the serial here, not after advFileRead returns, ties the cache key to the
                // progress callback reporting completion.
                if (progress == 100) {
                    MMKVUtil.getInstance().putString("DUAL_PN_CODE", snCode);
                    LogUtils.d(sdFilePath.getValue() + "  advFileRead success ! " + System.currentTimeMillis());
                }
            }
        };

        // With no camera engine nothing is read and only an error is logged; the stored serial
        // stays unchanged.
        if (mIrcamEngine != null) {
            try {
                int result = mIrcamEngine.advFileRead(sdFilePath, localFilePath, iFileHandleCallback);
                // A non-zero result is only logged and not reported to the caller.
                if (result != 0) {
                    LogUtils.e(sdFilePath.getValue() + "  advFileRead fail !");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(sdFilePath.getValue() + "Filed to Read");
        }
    }


    //防晒模式
    public void sendSunProtectEnableHandle(boolean sunMode) {
        // postValue lets this be called from any thread, including the worker thread.
        mSunProtectEvent.postValue(sunMode);
    }

    //FPA快门
    public void sendShutterHandler() {
        // Posts the shutter command to the worker so handleShutter runs off the calling thread.
        mHandler.sendEmptyMessage(MESSAGE_SHUTTER);
    }

    /**
     * Runs a manual FFC update in ONLY_B_UPDATE mode; the returned error code is only logged.
     */
    public void handleShutter() {
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        IrcmdError shutterResult = mIrcmdEngine.advManualFFCUpdate(CommonParams.FFCShutterBehaviorMode.ONLY_B_UPDATE);
        Log.d(TAG, "advManualFFCUpdate=" + shutterResult);
    }

    /**
     * 读取主机内部 FlashRom
     */
    public void sendReadDataMessage() {
        mHandler.sendEmptyMessage(MESSAGE_READ_DUAL_FUSION_DATA);
    }

    public void sendShowDeviceInfoHandle() {
        mHandler.sendEmptyMessage(MESSAGE_SHOW_DEVICE_INFO);
    }

    /**
     * Collects library versions, app version and device fields into one newline-separated text and
     * posts it to mShowDeviceInfoEvent. Status codes from the device reads are not checked, so a
     * failed read leaves its field as whatever byteToString makes of the buffer.
     */
    public void handleShowDeviceInfo() {
        IrcamEngine mIrcamEngine = DeviceControlManager.getInstance().getIrcamEngine();
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        String SDKVersion = "USB_IR_300_" + CommonUtils.getVersionName(BaseApplication.getInstance()) + "_STANDARD";
        String IRTempVersion = LibIRTemp.getIRTempVersion();
        String IRParseVersion = LibIRParse.getIRParseVersion();
        String IRProcessVersion = LibIRProcess.getIRProcessVersion();
        byte[] versionBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_FIRMWARE_VERSION, versionBuffer);
        String version = CommonUtils.byteToString(versionBuffer);
        byte[] customerIdBuffer = new byte[10];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_CUSTOMER_ID, customerIdBuffer);
        String customerId = CommonUtils.byteToString(customerIdBuffer);
        // Vendor and product IDs use 2-byte buffers and byteToArray rather than byteToString,
        // unlike the text fields.
        byte[] vendorIdBuffer = new byte[2];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_VENDOR_ID, vendorIdBuffer);
        String vendorId = CommonUtils.byteToArray(vendorIdBuffer);
        byte[] porductIdBuffer = new byte[2];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_PRODUCT_ID, porductIdBuffer);
        String productId = CommonUtils.byteToArray(porductIdBuffer);
        byte[] deviceNameBuffer = new byte[20];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_NAME, deviceNameBuffer);
        String deviceName = CommonUtils.byteToString(deviceNameBuffer);
        byte[] snBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_SN, snBuffer);
        String sn = CommonUtils.byteToString(snBuffer);
        byte[] pnBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_PN, pnBuffer);
        String pn = CommonUtils.byteToString(pnBuffer);

        byte[] systemVersionBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_SYSTEM_VERSION, systemVersionBuffer);
        String systemVersion = CommonUtils.byteToString(systemVersionBuffer);
        byte[] dataVersionBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_WHOLE_DATA_VERSION, dataVersionBuffer);
        String dataVersion = CommonUtils.byteToString(dataVersionBuffer);

        // The FPGA version is read into 4 bytes; the same bytes are also logged as hex.
        byte[] bytes = new byte[4];
        mIrcmdEngine.advFpgaVersionGet(bytes);
        String fpgaVersion = CommonUtils.byteToString(bytes);
        LogUtils.d(TAG, "advFpgaVersionGet result = " + Hex.encodeHexStr(bytes));
        String IrcmdVersion = mIrcmdEngine.ircmdVersion();
        String IrcmaEngineVersion = mIrcamEngine.ircamVersion();
        // Labels and field order here set what the info dialog shows; fpgaVersion is last and has
        // no trailing newline.
        String versionInfoBuffer = "SDKVersion : " + SDKVersion + "\n" +
                "IRTempVersion :" + IRTempVersion + "\n" +
                "IRParseVersion :" + IRParseVersion + "\n" +
                "IRProcessVersion :" + IRProcessVersion + "\n" +
                "IrcmdVersion :" + IrcmdVersion + "\n" +
                "IrcamEngine :" + IrcmaEngineVersion + "\n" +
                "FirmwareVersion :" + version + "\n" +
                "CustomerId :" + customerId + "\n" +
                "VendorId :" + vendorId + "\n" +
                "ProductId :" + productId + "\n" +
                "DeviceName :" + deviceName + "\n" +
                "SN :" + sn + "\n" +
                "PN :" + pn + "\n" +
                "DataVersion :" + dataVersion + "\n" +
                "SystemVersion :" + systemVersion + "\n" +
                "fpgaVersion :" + fpgaVersion;
        LogUtils.d(TAG, "versionInfoBuffer : " + versionInfoBuffer);
        mShowDeviceInfoEvent.postValue(versionInfoBuffer);
    }

    public void sendShowPaletteDialogHandle() {
        mHandler.sendEmptyMessage(MESSAGE_SHOW_PALETTE_DIALOG);
    }


    /**
     * Reads the palette count, then each palette name by index, then the current palette index,
     * and posts the names with that index. Nothing is posted when the count read fails; a count of
     * 0 posts an empty array.
     */
    public void handlePaletteListData() {
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        int[] value = new int[1];
        IrcmdError nativePaletteNum = mIrcmdEngine.basicPaletteNumGet(value);
        Log.d(TAG, "basicPaletteNumGet=" + nativePaletteNum + " value=" + value[0]);
        if (nativePaletteNum == IrcmdError.IRCMD_SUCCESS) {
            String[] paletteList = new String[value[0]];
            for (int i = 0; i < value[0]; i++) {
                // A new 100-byte buffer is used for each name so no text from an earlier name
                // carries over.
                byte[] data = new byte[100];
                IrcmdError nativePaletteName = mIrcmdEngine.basicPaletteNameGet(i, data);
                String paletteName = CommonUtils.byteToString(data);
                Log.d(TAG, "nativeBasicPaletteNameGet=" + nativePaletteName + " paletteName=" + paletteName);
                paletteList[i] = paletteName;
            }
            int[] paletteIndex = new int[1];
            // This status is only logged, so mPaletteIndex takes whatever is in the array even
            // when the read fails.
            IrcmdError nativePaletteIdxGet = mIrcmdEngine.basicPaletteIdxGet(paletteIndex);
            Log.d(TAG, "basicPaletteIdxGet=" + nativePaletteIdxGet + " value=" + paletteIndex[0]);
            mPaletteIndex = paletteIndex[0];
            Pair<String[], Integer> pair = new Pair<>(paletteList, mPaletteIndex);
            mShowPaletteDialogEvent.postValue(pair);
        }
    }

    public void sendSwitchPaletteHandle(int i) {
        // The index is stored in mSelectedPaletteIndex, not mPaletteIndex, before being queued.
        mSelectedPaletteIndex = i;
        // The int is boxed into msg.obj; the handler unboxes it with an (int) cast in the
        // MESSAGE_SWITCH_PALETTE case.
        Message message = Message.obtain(mHandler, MESSAGE_SWITCH_PALETTE, i);
        mHandler.sendMessage(message);
    }

    /**
     * Sets the device palette; the resulting status is only logged and no event is posted.
     */
    public void handleSwitchPalette(int index) {
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        IrcmdError nativePaletteIdx = mIrcmdEngine.basicPaletteIdxSet(index);
        Log.d(TAG, "basicPaletteIdxSet=" + nativePaletteIdx + " value=" + index);

    }


    public void changeCameraViewSize(RotateDegree rotateDegree) {
        mChangeCameraSizeEvent.postValue(rotateDegree);
    }


    /**
     * Starts the "IrDisplay" thread and binds the handler to its looper; calling it twice would
     * leave the first thread running with no reference.
     */
    public void initHandlerThread() {
        mHandlerThread = new HandlerThread("IrDisplay");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Codes 10001 to 10004 are handled here; unknown codes fall through with no
                // action.
                switch (msg.what) {
                    case MESSAGE_SHUTTER:
                        handleShutter();
                        break;
                    case MESSAGE_SHOW_DEVICE_INFO:
                        handleShowDeviceInfo();
                        break;
                    case MESSAGE_SHOW_PALETTE_DIALOG:
                        handlePaletteListData();
                        break;
                    case MESSAGE_SWITCH_PALETTE:
                        int index = (int) msg.obj;
                        handleSwitchPalette(index);
                        break;

                }
                // Called for every message, including ones already handled above, so a subclass
                // acting on a base code would run after the base handler.
                handleThreadMessage(msg);
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Called on the worker thread after the base switch, with the same Message.
     */
    public abstract void handleThreadMessage(@NonNull Message msg);

    public void destroyHandlerThread() {
        // quitSafely ends the looper once messages already due have run; delayed ones are dropped
        // and later sends are ignored.
        mHandlerThread.quitSafely();
    }

    /**
     * Same read pattern as getSnCode but for the PN field; unlike getSnCode it is an instance
     * method.
     */
    public String getPnCode() {
        IrcmdEngine mIrcmdEngine = DeviceControlManager.getInstance().getIrcmdEngine();
        byte[] snBuffer = new byte[100];
        mIrcmdEngine.basicDeviceInfoGet(CommonParams.DeviceInfoType.TYPE_DEVICE_PN, snBuffer);
        String pnCode = CommonUtils.byteToString(snBuffer);
        LogUtils.e("pnCode = " + pnCode);
        return pnCode;
    }
}
