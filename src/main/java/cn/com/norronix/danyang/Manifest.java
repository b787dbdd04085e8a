/*
 * Holds the permission name string used for JPush message delivery in this package.
 */
package cn.com.norronix.danyang;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.com.norronix.danyang.permission.JPUSH_MESSAGE";
    }
}
