package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A form of labelled input components. Its submit button checks every element (required ones
 * not empty, validators), marks the invalid ones with a message and, when all are valid, hands
 * the {@link FormHandler} the list of {@link FormData}.
 */
public class FForm extends FContainer {

    /**
     * Checks the value of a component.
     */
    public interface Validator {
        boolean validate(FComponent component);
    }

    /**
     * Predefined rules: not empty, an e-mail address, a (decimal) number.
     */
    public enum Validation implements Validator {
        NOTEMPTY("(?s).*\\S.*"), EMAIL("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), NUMBER("[-+]?\\d+([.,]\\d+)?");

        private final Pattern pattern;

        Validation(String regex) {
            pattern = Pattern.compile(regex);
        }

        @Override
        public boolean validate(FComponent c) {
            return pattern.matcher(text(c).trim()).matches();
        }
    }

    /**
     * Accepts an integer.
     */
    public static class NumberValidator implements Validator {
        @Override
        public boolean validate(FComponent c) {
            try {
                Integer.parseInt(text(c).trim());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Accepts a long integer.
     */
    public static class LongValidator implements Validator {
        @Override
        public boolean validate(FComponent c) {
            try {
                Long.parseLong(text(c).trim());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Accepts "true" or "false", ignoring case.
     */
    public static class BooleanValidator implements Validator {
        @Override
        public boolean validate(FComponent c) {
            String s = text(c).trim();
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }

    /**
     * Accepts a date in the given format, strictly.
     */
    public static class DateVal implements Validator {
        private final DateFormat format;

        public DateVal(DateFormat format) {
            this.format = (DateFormat) format.clone();
            this.format.setLenient(false);
        }

        @Override
        public boolean validate(FComponent c) {
            String s = text(c).trim();
            ParsePosition pos = new ParsePosition(0);
            synchronized (format) {
                return format.parse(s, pos) != null && pos.getIndex() == s.length();
            }
        }
    }

    /**
     * Accepts a value that matches the whole pattern.
     */
    public static class RegexValidator implements Validator {
        private final Pattern pattern;

        public RegexValidator(String pattern) {
            this.pattern = Pattern.compile(pattern);
        }

        @Override
        public boolean validate(FComponent c) {
            return pattern.matcher(text(c)).matches();
        }
    }

    /**
     * Receives the data of a valid submitted form.
     */
    public static class FormHandler {
        public void onSubmitProcessData(List<FormData> data) {
        }
    }

    /**
     * The label and value of one form element.
     */
    public static class FormData {
        public String label;
        public String value;

        FormData(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    private static class Row {
        final String label;
        final FComponent component;
        final boolean required;
        final Validator validator;

        Row(String label, FComponent component, boolean required, Validator validator) {
            this.label = label;
            this.component = component;
            this.required = required;
            this.validator = validator;
        }
    }

    /** whether the submit button is hidden */
    protected boolean hideSubmit;
    /** whether the note on required fields is hidden */
    protected boolean hideShowRequiredFieldsMessage;

    private final List<Row> rows = new ArrayList<>();
    private final FormHandler handler;
    final FButton submit;

    public FForm(String id) {
        this(id, "", null, false);
    }

    /**
     * @param handler receives the data of a valid submitted form, may be null
     */
    public FForm(String id, String title, FormHandler handler, boolean hideSubmit) {
        super(id);
        this.handler = handler;
        this.hideSubmit = hideSubmit;
        if (title != null && !title.isEmpty())
            setTitle(title);
        submit = new FButton("submit", "Submit") {
            @Override
            public void onClick() {
                submit();
            }
        };
        add(submit);
    }

    static String text(FComponent c) {
        Object v = c.returnValues();
        return v == null ? "" : v.toString();
    }

    public void addFormElement(String label, FComponent component, boolean required, Validation validation) {
        addFormElement(label, component, required, (Validator) validation);
    }

    /**
     * adds a row of label, component and, if required, a required mark
     *
     * @param validator checks the value, may be null
     */
    public void addFormElement(String label, FComponent component, boolean required, Validator validator) {
        rows.add(new Row(label, component, required, validator));
        add(component);
    }

    /**
     * @return the message for the row, null if its value is valid
     */
    private String check(Row r) {
        String s = text(r.component);
        Validator v = r.validator != null ? r.validator : r.component.validator;
        if (s.trim().isEmpty())
            return r.required ? "This field is required." : null;
        return v == null || v.validate(r.component) ? null : "Invalid value.";
    }

    @Override
    public void clearValue() {
        for (Row r : rows)
            r.component.clearValue();
    }

    /**
     * @return whether every element is valid, without marking any
     */
    public boolean isValid() {
        for (Row r : rows)
            if (check(r) != null)
                return false;
        return true;
    }

    /**
     * checks every element, marks the invalid ones and, when all are valid, hands the data to the
     * form handler
     */
    protected void submit() {
        boolean ok = true;
        List<FormData> data = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            String msg = check(r);
            ok &= msg == null;
            addClientUpdate(new FClientUpdate(getId() + "_msg" + i, msg == null ? "" : msg));
            data.add(new FormData(r.label, text(r.component)));
        }
        if (ok && handler != null)
            handler.onSubmitProcessData(data);
    }

    /**
     * @return the buttons below the rows
     */
    protected String renderButtons() {
        return hideSubmit ? "" : submit.htmlAnchor().toString();
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder(getHeaderAsString()).append("<table class=\"fform\">");
        boolean anyRequired = false;
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            anyRequired |= r.required;
            sb.append("<tr><td>").append(StringEscapeUtils.escapeHtml(r.label)).append("</td><td>")
                    .append(r.component.htmlAnchor()).append("</td><td class=\"required\">")
                    .append(r.required ? "*" : "").append("</td><td class=\"formmsg\" id=\"").append(getId())
                    .append("_msg").append(i).append("\"></td></tr>");
        }
        sb.append("</table>");
        if (anyRequired && !hideShowRequiredFieldsMessage)
            sb.append("<div class=\"required\">* required field</div>");
        String buttons = renderButtons();
        return sb.append(buttons.isEmpty() ? "" : "<div class=\"fformbuttons\">" + buttons + "</div>").toString();
    }
}
