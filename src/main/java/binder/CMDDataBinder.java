/*
 * Binder of the camera data service: the bound side reaches the service through serviceReference.
 */
package binder;

import android.os.Binder;

import com.dalvitro.previewmodule.service.CMDDataService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CMDDataBinder extends Binder {

    public final Reference<CMDDataService> serviceReference;

    public CMDDataBinder(CMDDataService service) {
        this.serviceReference = new WeakReference<>(service);
    }
}
