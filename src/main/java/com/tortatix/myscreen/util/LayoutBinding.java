/*
 * Runtime-visible marker holding a resource id, read by reflection on classes for layouts and on
 * fields for views.
 */
package com.tortatix.myscreen.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface LayoutBinding {
    int layoutResId();
}
