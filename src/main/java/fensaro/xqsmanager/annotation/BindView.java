/*
 * Marks fields with a view id and an optional click flag that defaults to false; runtime retention
 * lets reflection read both values.
 */
package fensaro.xqsmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME )
@Target({ElementType.FIELD})
public @interface BindView {
    int id();
    boolean click() default false;
}
