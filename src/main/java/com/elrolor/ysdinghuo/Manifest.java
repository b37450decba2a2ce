/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package com.elrolor.ysdinghuo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.elrolor.wzhuicai.permission.JPUSH_MESSAGE";
    }
}
