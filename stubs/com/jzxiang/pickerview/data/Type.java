/*
 * Stand-in for the time picker library's (com.jzxiang.pickerview, not served) Type: which wheels the
 * dialog shows. ALL is date and time.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
