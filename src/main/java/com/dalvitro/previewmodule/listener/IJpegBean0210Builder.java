/*
 * Gives the header of the thermal picture being edited.
 */
package com.dalvitro.previewmodule.listener;

import com.dalvitro.ijpeglibrary.IJpegBean0210;

public interface IJpegBean0210Builder {
    IJpegBean0210 build();
}
