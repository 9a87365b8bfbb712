package com.elsatix.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents a setting of {@link Config}: put on the getter that reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigDoc {

    /**
     * The kinds of value a setting holds.
     */
    enum Type {
        STRING, INTEGER, LONG, BOOLEAN, EMAIL, PATTERN, GROOVY, ENUM, MULTILINE_TEXT, STRINGARRAY, INTEGERARRAY, PASSWORD
    }

    /** the property name in the config file */
    String name();

    Type type() default Type.STRING;

    String category() default "General";

    String description() default "";

    boolean editable() default true;

    /** separates the entries of an array value */
    String separator() default ",";

    /** the enum whose constants an ENUM setting takes */
    Class<? extends Enum<?>> enumerationClass() default Type.class;
}
