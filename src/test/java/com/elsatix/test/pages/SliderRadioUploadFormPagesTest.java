/*
 * page tests for sliders, radio groups, upload, submit buttons, a nested form and a date picker.
 * They run through PageClient and check the escaped JSON or rendered document, plus the values
 * that land on the server-side components. Each test makes its own client, so no state passes from
 * one test to another.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FDatePicker;
import com.elsatix.ajax.components.FPage;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;

import javax.servlet.http.Part;

import org.junit.Test;

public class SliderRadioUploadFormPagesTest {

    /**
     * the explicit FPage type witness is needed because page is generic, and its result is used
     * directly in a chained call.
     */
    private static FComponent cmp(PageClient c, String page, String id) {
        return c.<FPage>page(page).getComponent(id);
    }

    /**
     * the document must carry slider4's setup script and the tick label 700. A two-knob slider
     * keeps its value as the comma-joined pair sent by the client. slider3 keeps all the decimals
     * it is given.
     */
    @Test
    public void sliderShowsTicksAndUnitAndTakesMovedKnobs() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FSliderPage");
        assertTrue(doc.contains("fSlider('slider4', 1000.0, 1000.0, 9, 0, 'GB', [4,9]"));
        assertTrue(doc.contains(">700<"));
        c.event("FSliderPage", "slider4", 5, "3000,8000");
        assertEquals("3000,8000", cmp(c, "FSliderPage", "slider4").getValue());
        c.event("FSliderPage", "slider3", 5, "99.9912");
        assertEquals("99.9912", cmp(c, "FSliderPage", "slider3").getValue());
    }

    /**
     * a non-numeric value leaves the earlier value of 300 in place, while an empty value is
     * accepted and clears it.
     */
    @Test
    public void optionalSliderMayBeLeftEmptyAndIgnoresJunk() throws Exception {
        PageClient c = new PageClient();
        c.get("FSliderPage");
        c.event("FSliderPage", "slider2", 5, "junk");
        assertEquals("300", cmp(c, "FSliderPage", "slider2").getValue());
        c.event("FSliderPage", "slider2", 5, "");
        assertEquals("", cmp(c, "FSliderPage", "slider2").getValue());
    }

    /**
     * the second group starts with rb0 checked. Clicking index 1 in the first group also checks
     * rb1 of the second group, which then returns 'Host'. Index 2 in rbgrp3 gives 'C'. rbgrp4
     * registers a child whose id ends in '_asdtwo'.
     */
    @Test
    public void radioClickChecksButtonAndCopiesToSecondGroup() throws Exception {
        PageClient c = new PageClient();
        assertTrue(c.get("FRadioButtonGroupPage").contains("id=\\\"container_rbgrp2_rb0\\\" checked"));
        String json = c.event("FRadioButtonGroupPage", "container_rbgrp", 1, "1");
        assertTrue(json.contains("getDomElementById('container_rbgrp2_rb1')"));
        assertEquals("Host", cmp(c, "FRadioButtonGroupPage", "container_rbgrp2").returnValues());
        c.event("FRadioButtonGroupPage", "container2_rbgrp3", 1, "2");
        assertEquals("C", cmp(c, "FRadioButtonGroupPage", "container2_rbgrp3").returnValues());
        assertNotNull(cmp(c, "FRadioButtonGroupPage", "container2_rbgrp4_asdtwo"));
    }

    /**
     * the size is the string length, which equals the byte count because the contents are ASCII.
     */
    private static Part part(String name, String content) throws Exception {
        Part p = mock(Part.class);
        when(p.getSubmittedFileName()).thenReturn(name);
        when(p.getSize()).thenReturn((long) content.length());
        when(p.getInputStream()).thenReturn(new ByteArrayInputStream(content.getBytes()));
        return p;
    }

    /**
     * the page must accept several files and drag-and-drop. A file name that includes a Windows
     * path is listed by its last segment only, with its size. A file named '..' must not show up
     * in the reply.
     */
    @Test
    public void uploadKeepsFilesAndListsThemWithSizes() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get("FUploadPage");
        assertTrue(doc.contains("multiple") && doc.contains("ondrop"));
        String json = c.upload("FUploadPage", "container_upload", part("a.txt", "hello"), part("C:\\x\\b.txt", "hi"));
        assertTrue(json, json.contains("a.txt (5 bytes)") && json.contains("<li>b.txt (2 bytes)"));
        json = c.upload("FUploadPage", "container_upload", part("..", "x"));
        assertFalse(json.contains(".."));
    }

    /**
     * the argument is a URL-encoded query string. '%20' and '%26' must decode to a space and '&',
     * and each value must be stored on the component whose id is its key.
     */
    @Test
    public void submitCarriesShownValuesIntoComponents() throws Exception {
        PageClient c = new PageClient();
        assertTrue(c.get("FSubmitButtonPage").contains("fSubmitValues([['container1_ti','container1_ti_cmp'],['container1_ta'"));
        String json = c.event("FSubmitButtonPage", "container1_btn", 1, "container1_ti=abc&container1_ta=x%20y%26z&other=q");
        assertTrue(json, json.contains("Result: {") && json.contains("=abc, ") && json.contains("=x y&z}"));
        assertEquals("abc", cmp(c, "FSubmitButtonPage", "container1_ti").getValue());
        assertEquals("x y&z", cmp(c, "FSubmitButtonPage", "container1_ta").getValue());
    }

    /**
     * 'abc' in the mail field and the empty required field each get their own message under ids
     * msg0 and msg1. Once all four fields, including the ones in the sub-form, hold a valid mail,
     * the messages are gone. Cancel must discard the typed age and the slider value of 3, and
     * render the slider with its initial value again.
     */
    @Test
    public void formRejectsBadMailAndAcceptsValidNestedForm() throws Exception {
        PageClient c = new PageClient();
        assertTrue(c.get("FFormPage").contains("fSlider('myForm_cpu'"));
        c.event("FFormPage", "myForm1_mytxtInput", 5, "abc");
        String marked = c.event("FFormPage", "myForm1_submit", 1, "");
        assertTrue(marked.contains("\"id\":\"myForm1_msg0\",\"html\":\"Invalid value.\""));
        assertTrue(marked.contains("\"id\":\"myForm1_msg1\",\"html\":\"This field is required.\""));
        for (String id : new String[] {"mytxtInput", "mytxtInput2", "subForm_mytxtInput3", "subForm_mytxtInput4"})
            c.event("FFormPage", "myForm1_" + id, 5, "a@b.de");
        String json = c.event("FFormPage", "myForm1_submit", 1, "");
        assertFalse(json, json.contains("Invalid") || json.contains("required"));
        c.event("FFormPage", "myForm_age", 5, "abc");
        c.event("FFormPage", "myForm_cpu", 5, "3");
        json = c.event("FFormPage", "myForm_cancel", 1, "");
        assertFalse(json, json.contains("invalid") || json.contains("abc"));
        assertTrue(json, json.contains("fSlider('myForm_cpu', 1.0, 1.0, 3, 0, '', [0]"));
    }

    /**
     * the picked day is stored as typed, and parseDateString must give back a date that formats to
     * the same text with dd.MM.yyyy.
     */
    @Test
    public void datePickerTakesPickedDay() throws Exception {
        PageClient c = new PageClient();
        assertTrue(c.get("FDatePickerPage").contains("datepicker( {dateFormat: 'dd.mm.yy', showAnim:'drop', showWeek:false,"));
        c.event("FDatePickerPage", "datePicker", 5, "24.12.2030");
        FDatePicker p = (FDatePicker) cmp(c, "FDatePickerPage", "datePicker");
        assertEquals("24.12.2030", p.getValue());
        assertEquals("24.12.2030", new SimpleDateFormat("dd.MM.yyyy").format(p.parseDateString()));
    }
}
