/*
 * integration tests that drive demo pages through PageClient. get renders a page. event sends a
 * component id, an event number and an argument, and returns the JSON update. page returns the
 * server-side page object. Assertions search the escaped JSON text, which is why quotes and
 * slashes appear with backslashes. The client keeps page state between calls, so a value sent by
 * event is visible in a later get or page lookup.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;

import org.junit.Test;

public class InputPagesTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with its own client
     * and fresh page state.
     */
    private final PageClient c = new PageClient();

    @Test
    public void textFieldKeepsTypedTextAfterReload() throws Exception {
        c.get("FTextFieldPage");
        c.event("FTextFieldPage", "container_tf", 5, "typed text");
        assertTrue(c.get("FTextFieldPage").contains("value=\\\"typed text\\\""));
    }

    @Test
    public void textAreaAddsLineAndScrollsAndReceivesText() throws Exception {
        c.get("FTextAreaPage");
        String json = c.event("FTextAreaPage", "container_btn_addLine", 1, "");
        assertTrue(json.contains("This is a scrollable text area.\\nHello World!<\\/textarea>"));
        assertTrue(json.contains("scrollTop=e.scrollHeight"));
        c.event("FTextAreaPage", "container_ta", 5, "typed");
        FTextAreaPage p = c.page("FTextAreaPage");
        assertEquals("typed", ((com.elsatix.ajax.components.FTextArea) p.getComponent("container_ta")).getText());
    }

    /**
     * a 'suggest:' argument asks for suggestions. 'T' returns the entries that start with T, in
     * bold, and leaves out the others. On the numeric field, '12' matches by prefix, so '120' and
     * '129' appear, while '13' and '112' do not, even though '112' contains '12'.
     */
    @Test
    public void textinputSuggestsRichEntriesByStart() throws Exception {
        c.get("FTextinputPage");
        String json = c.event("FTextinputPage", "autocomplete0", 0, "suggest:T");
        assertTrue(json.contains("<b>Two") && json.contains("<b>Three") && json.contains("<b>Ten"));
        assertFalse(json.contains("One") || json.contains("Eight"));
        c.event("FTextinputPage", "autocomplete0", 5, "Three");
        assertEquals("Three", c.page("FTextinputPage").getComponent("autocomplete0").value);
        json = c.event("FTextinputPage", "autocomplete1", 0, "suggest:12");
        assertTrue(json.contains("value:'12'") && json.contains("value:'120'") && json.contains("value:'129'"));
        assertFalse(json.contains("'13'") || json.contains("'112'"));
    }

    /**
     * checking the box adds choices and sets up auto-suggest for 'demoTextField_ti1'. Unchecking
     * it removes them, so a later suggestion request no longer returns any 'test' entry.
     */
    @Test
    public void textInput2ChoicesComeAndGoWithCheckBox() throws Exception {
        c.get("FTextInput2Page");
        String json = c.event("FTextInput2Page", "demoTextField_checkbox_enable_choices", 1, "true");
        assertTrue(json.contains("choices added") && json.contains("fAutoSuggest('demoTextField_ti1_cmp','demoTextField_ti1',3)"));
        assertTrue(c.event("FTextInput2Page", "demoTextField_ti1", 0, "suggest:t").contains("test9"));
        json = c.event("FTextInput2Page", "demoTextField_checkbox_enable_choices", 1, "false");
        assertTrue(json.contains("no choices added"));
        assertFalse(c.event("FTextInput2Page", "demoTextField_ti1", 0, "suggest:t").contains("test"));
    }

    /**
     * this field matches the text anywhere and in any case, so 'comput' finds entries with it at
     * the start, middle or end. A value outside the choices is marked invalid, and a matching one
     * valid.
     */
    @Test
    public void textInput2ContainsSuggestionsAndValidation() throws Exception {
        c.get("FTextInput2Page");
        String json = c.event("FTextInput2Page", "demoTextField_tiC", 0, "suggest:comput");
        assertTrue(json.contains("Cloud comput") && json.contains("computeCloud") && json.contains("Computer slow"));
        assertFalse(json.contains("Laptop"));
        assertTrue(c.event("FTextInput2Page", "demoTextField_tiC", 5, "Laptop").contains("addClass('invalid')"));
        assertTrue(c.event("FTextInput2Page", "demoTextField_tiC", 5, "Computer").contains("addClass('valid')"));
    }

    /**
     * one field copies text to its label as it is typed. Another copies only when 'btn' is
     * pressed. The source field's text reaches the target input's value when the wrapper's button
     * is pressed.
     */
    @Test
    public void textInput2CopiesTextToLabelsAndTarget() throws Exception {
        c.get("FTextInput2Page");
        assertTrue(c.event("FTextInput2Page", "demoTextField2", 5, "live text").contains("live text<\\/div>"));
        c.event("FTextInput2Page", "demoTextField3", 5, "ok text");
        assertTrue(c.event("FTextInput2Page", "btn", 1, "").contains("ok text<\\/div>"));
        c.event("FTextInput2Page", "demoTextField_srctxti", 5, "moved");
        assertTrue(c.event("FTextInput2Page", "demoTextField_btn", 1, "").contains(
                "\"id\":\"demoTextField_tgttxti\",\"html\":\"<input type=\\\"text\\\" id=\\\"demoTextField_tgttxti_cmp\\\" value=\\\"moved\\\""));
    }

    @Test
    public void numberFieldMarksNonNumbersInvalid() throws Exception {
        c.get("FNumberPage");
        assertTrue(c.event("FNumberPage", "numberf", 5, "42.5").contains("addClass('valid')"));
        assertTrue(c.event("FNumberPage", "numberf", 5, "abc").contains("addClass('invalid')"));
    }

    /**
     * pw1 and pw15 render as password inputs while pw2 is plain text. The value typed into pw15
     * comes back in the button's reply.
     */
    @Test
    public void passwordInputsAreMaskedAndShowBackendValue() throws Exception {
        String doc = c.get("PasswordTestPage");
        assertTrue(doc.contains("type=\\\"password\\\" id=\\\"cont_pw1_cmp") && doc.contains("type=\\\"password\\\" id=\\\"cont_pw15_cmp"));
        assertTrue(doc.contains("type=\\\"text\\\" id=\\\"cont_pw2_cmp"));
        c.event("PasswordTestPage", "cont_pw15", 5, "secret");
        assertTrue(c.event("PasswordTestPage", "cont_btn15", 1, "").contains("Backend: \\\"secret\\\""));
    }
}
