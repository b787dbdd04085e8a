/*
 * Holds three int result-kind constants (action, scene, province) in an annotation whose retention
 * is source only.
 */
package cn.com.norronix.ssessc.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultType {

    int ACTION = 1;
    int SCENE = 2;
    int PROVINCE = 3;
}
