package com.elsatix.ajax;

import org.apache.commons.lang.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds HTML markup as elements with attributes and children.
 */
public class XMLBuilder {

    private static final List<String> VOID_ELEMENTS = Arrays.asList("br", "hr", "img", "input", "meta", "link", "col");

    /**
     * An attribute of an element; its value is escaped when rendered.
     */
    public static class Attribute {
        private final String name;
        private final String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + "=\"" + StringEscapeUtils.escapeHtml(value) + "\"";
        }
    }

    /**
     * An element with attributes and children (elements or markup).
     */
    public static class Element {
        private final String name;
        private final List<Attribute> attributes = new ArrayList<>();
        private final List<Object> children = new ArrayList<>();

        public Element(String name, Attribute... attributes) {
            this.name = name;
            this.attributes.addAll(Arrays.asList(attributes));
        }

        /**
         * appends a child element
         * @return this element
         */
        public Element addChild(Element child) {
            children.add(child);
            return this;
        }

        /**
         * appends markup as given
         * @return this element
         */
        public Element text(String s) {
            if (s != null)
                children.add(s);
            return this;
        }

        /**
         * appends a new child element
         * @return the new child
         */
        public Element el(String childName) {
            Element child = new Element(childName);
            children.add(child);
            return child;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("<").append(name);
            for (Attribute a : attributes)
                sb.append(' ').append(a);
            if (children.isEmpty() && VOID_ELEMENTS.contains(name))
                return sb.append(" />").toString();
            sb.append('>');
            for (Object c : children)
                sb.append(c);
            return sb.append("</").append(name).append('>').toString();
        }
    }
}
