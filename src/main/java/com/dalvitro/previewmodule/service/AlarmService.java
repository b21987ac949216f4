/*
 * The temperature alarm service that the live preview binds while it runs. The preview holds it
 * through AlarmServiceBinder.service.
 */
package com.dalvitro.previewmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import binder.AlarmServiceBinder;

public class AlarmService extends Service {

    private final AlarmServiceBinder binder = new AlarmServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
