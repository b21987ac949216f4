/*
 * Binder of the temperature alarm service: the bound side reaches the service through service.
 */
package binder;

import android.os.Binder;

import com.dalvitro.previewmodule.service.AlarmService;

public class AlarmServiceBinder extends Binder {

    public final AlarmService service;

    public AlarmServiceBinder(AlarmService service) {
        this.service = service;
    }
}
