/*
 * Which document page ShowOffActivity shows (extra SHOW_OFF_PAGE): the user agreement, the privacy
 * protocol, the help document or about us.
 */
package com.common.rootbaselibrary.global;

public enum ShowOffState {
    USER_AGREEMENT,
    USER_PROTOCOL,
    HELP_DOC,
    ABOUT_US
}
