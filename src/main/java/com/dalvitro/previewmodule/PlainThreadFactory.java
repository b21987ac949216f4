/*
 * Makes plain threads that get default names and take the caller's priority and daemon status.
 */
package com.dalvitro.previewmodule;

import java.util.concurrent.ThreadFactory;

public final class PlainThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);           // 构造新线程
    }
}
