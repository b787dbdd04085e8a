/*
 * Describes one module action as a type string, with an optional value and route.
 */
package cn.com.norronix.danyang.multitype.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModuleAction {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Values meant for the type field; the Type annotation is a source-only marker for them.
     */
    public static final String LOADING = "loading";
    public static final String LOAD_FAILED = "load_failed";    // 导航重新加载
    public static final String MORE_INFO = "more_info";    // 导航更多信息

    public String type;
    public String value;
    public String route;

    public ModuleAction() {
        super();
    }

    /**
     * The shorter constructors chain to the three-argument one and leave value and route null when
     * those are not given.
     */
    public ModuleAction(String type) {
        this(type, null);
    }

    public ModuleAction(String type, String value) {
        this(type, value, null);
    }

    public ModuleAction(String type, String value, String route) {
        this.type = type;
        this.value = value;
        this.route = route;
    }

}
