/*
 * Holds this app's custom push-message permission name as a constant string.
 */
package com.pribetia.booknovel;

/**
 * 自定义权限定义
 */
public final class Manifest {
    public static final class permission {
        /**
         * 自定义权限
         */
        public static final String JPUSH_MESSAGE =
                "com.pribetia.booknovel.permission.JPUSH_MESSAGE";
    }
}
