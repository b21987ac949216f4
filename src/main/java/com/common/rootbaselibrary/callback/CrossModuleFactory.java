/*
 * Lets a base module reach a service that a higher module implements, without depending on it: the
 * module that owns the answer registers its CrossModuleService with setService, and getService
 * returns it. Until one is registered, getService returns a service that says the system data is
 * up to date.
 */
package com.common.rootbaselibrary.callback;

public class CrossModuleFactory {

    private static final CrossModuleService DEFAULT_SERVICE = () -> true;

    private static volatile CrossModuleService service;

    private CrossModuleFactory() {
    }

    public static void setService(CrossModuleService crossModuleService) {
        service = crossModuleService;
    }

    public static CrossModuleService getService() {
        CrossModuleService current = service;
        return current != null ? current : DEFAULT_SERVICE;
    }
}
