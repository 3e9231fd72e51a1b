/*
 * Defines one custom permission name as a string constant in the app's package namespace.
 */
package com.lanlatro.epark.aq;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanlatro.epark.aq.permission.JPUSH_MESSAGE";
    }
}
