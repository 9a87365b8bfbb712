/*
 * Demonstrates form validation in two setups. An FForm holds two required email inputs and a
 * nested MySubForm whose validity counts as one element. An FForm2 holds inputs that each carry a
 * validator (email, regex, date, length) plus two sliders. FormHandler2 turns submitted data into
 * lines written to the label field, so it needs initializeComponents to have assigned that field
 * first.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FForm2;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FSlider;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class FFormPage extends FPage {

    public FFormPage(String id) {
        super(id);
    }

    /**
     * Output target of FormHandler2; it stays null until initializeComponents assigns it.
     */
    FLabel label;

    protected class FormHandler2 extends FForm.FormHandler {

        @Override
        public void onSubmitProcessData(List<FForm.FormData> list) {
            String res = "";
            for (FForm.FormData formData : list) {
                res += (formData.label + "&nbsp;" + escapeHtml(formData.value) + "<br>");
            }
            label.setTextAndRefresh(res);
        }
    }

    /**
     * Replaces the five HTML-special characters; String.valueOf turns null into "null". Example:
     * a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    public class NotToLongValidator implements FForm.Validator {

        public boolean validate(FComponent c) {
            // Passes up to 63 characters; a value of 64 or more fails.
            return c.value.length() < 64;
        }
    }

    /**
     * Sets the inherited hideSubmit and hideShowRequiredFieldsMessage flags; this class is used
     * below as the nested subForm element.
     */
    public static class MySubForm extends FForm {
        public MySubForm(String id) {
            super(id);
            hideSubmit = true;
            hideShowRequiredFieldsMessage = true;
        }
    }

    @Override
    public void initializeComponents(HttpServletRequest request) {

        FForm oldForm = new FForm("myForm1");
        register(oldForm);

        oldForm.addFormElement("myMail", new FTextInput2("mytxtInput"), true,
                FForm.Validation.EMAIL);
        oldForm.addFormElement("myMail2", new FTextInput2("mytxtInput2"), true,
                FForm.Validation.EMAIL);

        FForm subForm = new MySubForm("subForm");
        subForm.addFormElement("myMail", new FTextInput2("mytxtInput3"), true,
                FForm.Validation.EMAIL);
        subForm.addFormElement("myMail2", new FTextInput2("mytxtInput4"), true,
                FForm.Validation.EMAIL);
        // Passes only when the component is an FForm whose isValid returns true, so the outer form
        // depends on both inner email fields.
        oldForm.addFormElement("subForm", subForm, true, new FForm.Validator() {

            @Override
            public boolean validate(FComponent c) {
                if (c instanceof FForm) {
                    return ((FForm) c).isValid();
                }
                return false;
            }
        });

        FForm2 form = new FForm2("myForm", "quite useless form");

        register(form);

        label = new FLabel("res");
        register(label);

        FTextInput2 tf = new FTextInput2("tf", false);
        tf.setValidator(FForm.Validation.EMAIL);
        form.addFormElement("eMail", tf);

        FTextInput2 age = new FTextInput2("age", false);
        // Pattern of one character from 1 to 9; whether it must match the whole input is decided
        // by FForm.RegexValidator.
        age.setValidator(new FForm.RegexValidator("[1-9]"));
        form.addFormElement("age", age);

        form.addFormElement("CPU-Anzahl", new FSlider("cpu", 1, 4));

        form.addFormElement("Arbeitsspeicher (GB)", new FSlider("ab", 1, 15));

        FTextInput2 birthday = new FTextInput2("birthday", false);
        // Expects day.month.four-digit year, for example 24.12.1990.
        birthday.setValidator(new FForm.DateVal(new SimpleDateFormat("dd.MM.yyyy")));
        form.addFormElement("birthday", birthday);

        FTextInput2 nottolong = new FTextInput2("nottolong", false);
        nottolong.setValidator(new NotToLongValidator());
        form.addFormElement("not too long", nottolong);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }
}
