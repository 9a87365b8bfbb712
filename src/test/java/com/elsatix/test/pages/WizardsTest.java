/*
 * Walks the FWizardPage and FSimpleWizardPage wizards with next, back, list and cancel events.
 * After each move, the current step title is read from the server-side FWizard and not from the
 * reply text. Field ids that contain generated numbers are pulled from the returned text with
 * regular expressions, and values typed earlier stay in effect for later steps.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.wizard.FWizard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class WizardsTest {

    private static final String W = "FWizardPage";

    private static String find(String json, String regex) {
        Matcher m = Pattern.compile(regex).matcher(json);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    /**
     * Reads the title of the current step from the wizardDemo component on this client's page.
     */
    private static String step(PageClient c) {
        return ((FWizard) c.page(W).getComponent("wizardDemo")).getCurrentStep().getTitle();
    }

    @Test
    public void wizardStepsForwardBackThroughListAndFinish() throws Exception {
        PageClient c = new PageClient();
        String doc = c.get(W);
        // The field id contains a generated number, so it is taken from the document.
        String field = find(doc, "(wizardDemo_STEP1_formm\\d+_superfield2)");

        // Next with the field still empty fails validation, and the wizard stays on step 1.
        String failed = c.event(W, "wizardDemo_nextnav", 1, "");
        assertTrue(failed.contains("Please check the entries of formular FForm form."));
        assertEquals("step 1", step(c));
        // "test" is also rejected, while "42" below lets the wizard move on.
        c.event(W, field, 5, "test");
        c.event(W, "wizardDemo_nextnav", 1, "");
        assertEquals("step 1", step(c));

        c.event(W, field, 5, "42");
        assertFalse(c.event(W, "wizardDemo_nextnav", 1, "").contains("Please check"));
        assertEquals("step 2", step(c));
        c.event(W, "wizardDemo_nextnav", 1, "");
        // The second field's id is the first field's id with "1" appended.
        String name = "wizardDemo_id3_form3_superfield1", gb = name + "1";
        c.event(W, gb, 5, "abc");
        // "abc" in that field makes form 3 fail; after "vm" is entered in the other field, next
        // reaches step 3.
        assertTrue(c.event(W, "wizardDemo_nextnav", 1, "").contains("Please check the entries of formular3."));
        c.event(W, name, 5, "vm");
        c.event(W, "wizardDemo_nextnav", 1, "");
        assertEquals("step 3", step(c));
        c.event(W, gb, 5, "16");
        String json = "";
        // Five clicks move from step 3 to step 8, whose button is labeled finish.
        for (int i = 4; i <= 8; i++)
            json = c.event(W, "wizardDemo_nextnav", 1, "");
        assertEquals("step 8", step(c));
        assertTrue(json.contains("value=\\\"finish\\\""));

        // Going back one step restores the "next >" label.
        json = c.event(W, "wizardDemo_prevnav", 1, "");
        assertEquals("step 7", step(c));
        assertTrue(json.contains("value=\\\"next &gt;\\\""));

        // The list item for an earlier step carries a click handler that jumps back to that step.
        String third = find(json, "catchEventId\\('(wizardDemo_wizList_listItem\\d+)',1,''\\)\\\\\">step 3<");
        json = c.event(W, third, 1, "");
        assertEquals("step 3", step(c));
        // later steps are listed without a click handler
        find(json, "id=\\\\\"(wizardDemo_wizList_listItem\\d+)_cmp\\\\\">step 8<");
        // The values are entered again after the jump so the later steps validate.
        c.event(W, name, 5, "vm");
        c.event(W, gb, 5, "16");

        for (int i = 3; i < 8; i++)
            c.event(W, "wizardDemo_nextnav", 1, "");
        // Five clicks reach step 8, and clicking finish there returns the wizard to step 1.
        json = c.event(W, "wizardDemo_nextnav", 1, "");
        assertEquals("step 1", step(c));

        // Step 1 is rendered again, so its field id is read anew from the reply.
        c.event(W, find(json, "(wizardDemo_STEP1_formm\\d+_superfield2)"), 5, "42");
        c.event(W, "wizardDemo_nextnav", 1, "");
        assertEquals("step 2", step(c));
        // Cancel from step 2 returns to step 1.
        c.event(W, "wizardDemo_cancelnav", 1, "");
        assertEquals("step 1", step(c));
    }

    @Test
    public void simpleWizardValidatesNameAndFinishes() throws Exception {
        PageClient c = new PageClient();
        String p = "FSimpleWizardPage";
        assertTrue(c.get(p).contains("Please follow through this demo wizard."));
        assertTrue(c.event(p, "simpleWizard_next", 1, "").contains("Name and City"));
        c.event(p, "simpleWizard_cnt_name", 5, "Max");
        // A name without a space between first and last name is rejected, and the wizard stays on
        // that step.
        assertTrue(c.event(p, "simpleWizard_next", 1, "")
                .contains("Please enter a name with first and last name separated with space."));
        c.event(p, "simpleWizard_cnt_name", 5, "Max Muster");
        c.event(p, "simpleWizard_cnt_city", 5, "Bonn");
        String confirm = c.event(p, "simpleWizard_next", 1, "");
        // The confirmation step lists the entered values and shows the finish button.
        assertTrue(confirm.contains("Name: Max Muster<br\\/>City: Bonn") && confirm.contains("value=\\\"finish\\\""));
        assertTrue(c.event(p, "simpleWizard_back", 1, "").contains("simpleWizard_cnt_name"));
        c.event(p, "simpleWizard_next", 1, "");
        // Going back and forward again, then finishing, shows the finished message together with
        // the intro text.
        String finished = c.event(p, "simpleWizard_next", 1, "");
        assertTrue(finished.contains("Wizard finished"));
        assertTrue(finished.contains("Please follow through this demo wizard."));
    }
}
