/*
 * The answer of an update-server request made through Api: onSuccess gets the response body text
 * (whatever the HTTP status), onFailure the transport error. Both may run on OkHttp's thread.
 */
package com.dalvitro.updatelibrary.http;

import androidx.annotation.NonNull;

public interface TtitCallback {
    void onFailure(@NonNull Exception e);

    void onSuccess(String response);
}
