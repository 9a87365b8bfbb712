/*
 * Loads one StringTemplate by group and classpath location once, then renders it on each call from
 * a fresh copy.
 */
package com.elsatix.util;

import java.util.Map;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;

/**
 * Fills a StringTemplate ($name$) that lives on the classpath at location + ".st".
 */
public class TemplateBuilder {

    private final StringTemplate template;

    public TemplateBuilder(String group, String location) {
        template = new StringTemplateGroup(group).getInstanceOf(location);
    }

    public String renderTemplate(Map<String, Object> args) {
        // A new instance per call keeps attributes set in earlier renders out of this one.
        StringTemplate st = template.getInstanceOf();
        for (Map.Entry<String, Object> e : args.entrySet())
            st.setAttribute(e.getKey(), e.getValue());
        return st.toString();
    }
}
