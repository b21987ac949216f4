/*
 * What an update check or download is for.
 */
package com.common.baselibrary.update;

public enum UpdateType {
    APP, FIRMWARE, SYSTEM_CONFIG_PARAMS, OTA, NOTIFY
}
