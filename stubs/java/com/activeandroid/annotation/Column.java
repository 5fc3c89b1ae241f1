/*
 * Stand-in for ActiveAndroid, which no registry serves: a small working replacement of the members
 * this app calls, on Android's SQLite. See stubs/README.md.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column. Without a name the column takes the field's name.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";
}
