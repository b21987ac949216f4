/*
 * Which screen started an update check.
 */
package com.common.baselibrary.update;

public enum UpdateFromWhere {
    HOMEPAGE, DEVICE_DETAIL, CLICK_UPDATE
}
