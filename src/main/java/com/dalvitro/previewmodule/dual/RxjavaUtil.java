/*
 * Singleton that runs two periodic device jobs through RxJava intervals. startTimer reads the IR
 * sensor VTemp through the device control engine every 8 seconds, starting at once, and stores it
 * in RealtimeStatusHolder.vTemp. startTimerForHeartPacket sends a heart packet every 200 ms after
 * a 200 ms delay. Each start stores its Disposable in a public field, and the matching stop
 * disposes it and clears the field. A start assigns its field without disposing the previous
 * value, so pair each start with a stop.
 */
package com.dalvitro.previewmodule.dual;

import com.blankj.utilcode.util.LogUtils;
import com.energy.ac020library.bean.CommonParams;
import com.energy.ac020library.bean.IrcmdError;
import com.dalvitro.previewmodule.base.RealtimeStatusHolder;
import com.dalvitro.previewmodule.rs300.DeviceControlManager;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableInterval;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * RxJava 单例的封装
 */

public class RxjavaUtil {

    private static RxjavaUtil rxjavaUtil;
    private final String TAG=" ";
    public Disposable disposable;
    public Disposable disposableForHeartPacket;

    public static RxjavaUtil getInstance(){
        if (rxjavaUtil == null){
            synchronized (RxjavaUtil.class){
                if (rxjavaUtil == null){
                    rxjavaUtil = new RxjavaUtil();
                }
            }
        }
        return rxjavaUtil;
    }

    public void startTimer(){
        LogUtils.d("startTimer");
        TimeUnit intervalUnit = TimeUnit.SECONDS;
        Scheduler intervalScheduler = Schedulers.computation();
        Objects.requireNonNull(intervalUnit, "unit is null");
        Objects.requireNonNull(intervalScheduler, "scheduler is null");
        // The arguments are the initial delay (0) and the period (8), both in seconds; Math.max
        // clamps them to at least zero.
        ObservableInterval interval = new ObservableInterval(Math.max(0L, 0L), Math.max(0L, 8L), intervalUnit, intervalScheduler);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Each emitted tick is passed to readVTemp; the tick count itself is ignored. A failed read
        // is logged (an unhandled error would end the process).
        disposable = interval
                .subscribe(aLong -> readVTemp(aLong), throwable -> LogUtils.e("readVTemp failed: " + throwable));
    }

    public void startTimerForHeartPacket(){
        LogUtils.d("startTimer");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler intervalScheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(intervalScheduler, "scheduler is null");
        // A 200 ms initial delay and a 200 ms period in milliseconds, so the first heart packet
        // goes out 200 ms after the start.
        ObservableInterval interval = new ObservableInterval(Math.max(0L, 200L), Math.max(0L, 200L), unit, intervalScheduler);
        disposableForHeartPacket = interval
                .subscribe(aLong -> heartPacketSendTask(aLong), throwable -> LogUtils.e("heartPacketSend failed: " + throwable));
    }

    private static  void heartPacketSendTask(Long aLong) {
        LogUtils.d("heartPacketSend start");
        // The result is only logged; a failed send does not stop the timer.
        IrcmdError heartPacketSendResult = DeviceControlManager.getInstance().getIrcmdEngine().heartPacketSend();
        LogUtils.d("heartPacketSend result : "+heartPacketSendResult);
    }

    private static void readVTemp(Long aLong) {
        // A one-element array receives the value from the engine. Only a successful read is copied
        // to the holder, so a failed one keeps the last valid vTemp.
        int[] vTempValue = new int[1];
        IrcmdError result = DeviceControlManager.getInstance().getIrcmdEngine()
                .advDeviceRealtimeStatusGet(CommonParams.RealtimeStatusType.ADV_IR_SENSOR_VTEMP, vTempValue);
        if (result == IrcmdError.IRCMD_SUCCESS) {
            RealtimeStatusHolder.vTemp = vTempValue[0];
        }
        LogUtils.d("nativeAdvDeviceRealtimeStatusGetResult = " + result + ", VTemp = " + RealtimeStatusHolder.vTemp);
    }

    public void stopTimer(){
        LogUtils.d("stopTimer");
        // The null and isDisposed checks make repeated stops harmless. Clearing the field lets a
        // later start assign a fresh subscription.
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
    }

    public void stopTimerForHeartPacket(){
        LogUtils.d("stopTimer");
        if (disposableForHeartPacket != null && !disposableForHeartPacket.isDisposed()){
            disposableForHeartPacket.dispose();
            disposableForHeartPacket = null;
        }
    }

}
