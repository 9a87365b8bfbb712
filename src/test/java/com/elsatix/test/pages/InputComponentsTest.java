/*
 * unit tests for form input components used outside any page. Each validator is checked against an
 * FTextInput2 holding the value. A form is submitted through its generated submit component. The
 * combo box, check box and multi-textfield are driven by FEvents and read back through
 * returnValues or returnValuesAsStrings.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEvent.EventType;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComboBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FMultiTextfieldInput;
import com.elsatix.ajax.components.FTextInput2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InputComponentsTest {

    /**
     * validators take a component, not a raw string, so the value is wrapped in a text input with
     * id 't'.
     */
    private static boolean ok(FForm.Validator v, String s) {
        return v.validate(new FTextInput2("t", s));
    }

    @Test
    public void validatorsFollowTheirRules() {
        // '99999999999' exceeds the int range of 2147483647, so NumberValidator rejects it while
        // LongValidator accepts it.
        assertTrue(ok(new FForm.NumberValidator(), "42") && !ok(new FForm.NumberValidator(), "4.2")
                && !ok(new FForm.NumberValidator(), "99999999999"));
        assertTrue(ok(new FForm.LongValidator(), "99999999999") && !ok(new FForm.LongValidator(), "x"));
        assertTrue(ok(new FForm.BooleanValidator(), "TRUE") && ok(new FForm.BooleanValidator(), "false")
                && !ok(new FForm.BooleanValidator(), "yes"));
        FForm.DateVal date = new FForm.DateVal(new SimpleDateFormat("dd.MM.yyyy"));
        // day 31 in February and text trailing a valid date must both fail, so the date check is
        // strict and covers the whole string.
        assertTrue(ok(date, "31.12.1999") && !ok(date, "31.02.1999") && !ok(date, "31.12.1999x"));
        // '15' fails '[1-9]', so the regex must match the whole value, not just a part of it.
        assertTrue(ok(new FForm.RegexValidator("[1-9]"), "5") && !ok(new FForm.RegexValidator("[1-9]"), "15"));
        assertTrue(ok(FForm.Validation.NOTEMPTY, "a") && !ok(FForm.Validation.NOTEMPTY, "  "));
        assertTrue(ok(FForm.Validation.EMAIL, "a@b.de") && !ok(FForm.Validation.EMAIL, "a@b"));
        // NUMBER accepts a comma as the decimal separator, as '-1,5' shows.
        assertTrue(ok(FForm.Validation.NUMBER, "-1,5") && !ok(FForm.Validation.NUMBER, "abc"));
    }

    /**
     * the submit component is looked up as 'f_submit', built from the form id. A submit while the
     * required mail is empty must not reach the handler. 'Opt' is optional, but its own NUMBER
     * validator still makes 'x' invalid, while an empty value passes. The handler then gets one
     * FormData per element, in the order they were added.
     */
    @Test
    public void formChecksElementsAndHandsDataToHandler() {
        final List<FForm.FormData> got = new ArrayList<>();
        FForm form = new FForm("f", "t", new FForm.FormHandler() {
            @Override
            public void onSubmitProcessData(List<FForm.FormData> data) {
                got.addAll(data);
            }
        }, false);
        FTextInput2 mail = new FTextInput2("mail");
        FTextInput2 opt = new FTextInput2("opt");
        opt.setValidator(FForm.Validation.NUMBER);
        form.addFormElement("Mail", mail, true, FForm.Validation.EMAIL);
        form.addFormElement("Opt", opt, false, (FForm.Validator) null);
        FComponent submit = form.getComponent("f_submit");
        submit.handleClientSideEvent(new FEvent(EventType.MOUSE_LEFT, ""));
        assertFalse(form.isValid());
        assertTrue(got.isEmpty());
        mail.value = "a@b.de";
        assertTrue(form.isValid());
        opt.value = "x";
        assertFalse(form.isValid());
        opt.value = "";
        submit.handleClientSideEvent(new FEvent(EventType.MOUSE_LEFT, ""));
        assertEquals(2, got.size());
        assertEquals("Mail", got.get(0).label);
        assertEquals("a@b.de", got.get(0).value);
    }

    /**
     * with nothing preselected, the first choice in sorted order, 'va', is returned. INPUT_CHANGED
     * '1' picks index 1 of the shown order: that is 'b' while sorted and 'a' once sorting is off,
     * because the insertion order is b, a, c.
     */
    @Test
    public void comboBoxSortsPreselectsAndChooses() {
        FComboBox box = new FComboBox("c");
        box.addChoice("b", "vb");
        box.addChoice("a", "va");
        box.addChoice("c", "vc");
        assertEquals("va", box.returnValues());
        assertTrue(box.render().indexOf(">a<") < box.render().indexOf(">b<"));
        box.setPreSelected("c");
        assertEquals("vc", box.returnValues());
        box.handleClientSideEvent(new FEvent(EventType.INPUT_CHANGED, "1"));
        assertEquals("vb", box.returnValues());
        box.setEnableSorting(false);
        box.handleClientSideEvent(new FEvent(EventType.INPUT_CHANGED, "1"));
        assertEquals("va", box.returnValues());
    }

    /**
     * the checked field must already hold the new state when onClick runs, and returnValues gives
     * it as a Boolean.
     */
    @Test
    public void checkBoxStateIsCurrentInOnClick() {
        final boolean[] seen = new boolean[1];
        FCheckBox box = new FCheckBox("cb", "l") {
            @Override
            public void onClick() {
                seen[0] = checked;
            }
        };
        box.handleClientSideEvent(new FEvent(EventType.MOUSE_LEFT, "true"));
        assertTrue(seen[0]);
        assertEquals(Boolean.TRUE, box.returnValues());
    }

    /**
     * the constructor value fills the first row, and '_add' appends an empty row that only the
     * skip-empty flag drops. setValue makes one row per entry. Deleting through the first row's
     * parent id plus '_del' removes 'a', leaving 'b'.
     */
    @Test
    public void multiTextfieldRowsGrowShrinkAndSkipEmpty() {
        FMultiTextfieldInput m = new FMultiTextfieldInput("m", "first");
        m.initializeView();
        m.getComponent("m_add").handleClientSideEvent(new FEvent(EventType.MOUSE_LEFT, ""));
        assertEquals(Arrays.asList("first", ""), m.returnValuesAsStrings(false));
        assertEquals(Arrays.asList("first"), m.returnValuesAsStrings(true));
        m.setValue(Arrays.asList("a", "b"));
        assertEquals(2, m.getAllEditRows().size());
        m.getComponent(m.getAllEditRows().get(0).getParent().getId() + "_del")
                .handleClientSideEvent(new FEvent(EventType.MOUSE_LEFT, ""));
        assertEquals(Arrays.asList("b"), m.returnValuesAsStrings(true));
    }
}
