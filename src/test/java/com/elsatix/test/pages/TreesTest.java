/*
 * Drives the container tree, the file tree table and the file tree pages through PageClient,
 * partly by reading server-side components from the page. The file tests build their own files:
 * one in a temporary folder that stands in for user.home, the other in a relative "C:" folder.
 * Both undo their changes in finally blocks.
 */
package com.elsatix.test.pages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatix.ajax.PageClient;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreesTest {

    /**
     * The rule gives each test a new folder and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the first capture group of the first match; when nothing matches, it fails and shows
     * both the pattern and the searched text.
     */
    private static String find(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        assertTrue(regex + " in " + s, m.find());
        return m.group(1);
    }

    /**
     * Keeps only the components of the given type, in the order getAllComponents returns them.
     */
    private static <T extends FComponent> List<T> all(FContainer c, Class<T> type) {
        List<T> res = new ArrayList<>();
        for (FComponent x : c.getAllComponents())
            if (type.isInstance(x))
                res.add(type.cast(x));
        return res;
    }

    @Test
    public void containerPageTreeOpensButtonsCountAndBoxesHide() throws Exception {
        PageClient c = new PageClient();
        c.get("FContainerPage");
        // Opening the root row brings node r3 and the FContainer label into the reply.
        String json = c.event("FContainerPage", "tree", 0, "toggle:r1");
        assertTrue(json.contains("tree_r3") && json.contains(">FContainer<"));
        FContainerPage page = c.page("FContainerPage");
        List<FButton> buttons = all(page, FButton.class);
        // The first button reports one click after a single press, while the second reports none
        // after its own press.
        assertTrue(c.event("FContainerPage", buttons.get(0).getId(), 1, "").contains("1 times clicked"));
        assertTrue(c.event("FContainerPage", buttons.get(1).getId(), 1, "").contains("0 times clicked"));
        c.event("FContainerPage", "treetable", 0, "toggle:r1");
        // The checkbox ids are read from the server-side tree table after its root row has been
        // opened.
        String box = all((FContainer) page.getComponent("treetable"), FCheckBox.class).get(1).getId();
        // Checking the box hides container_outer1 and unchecking it shows it again.
        assertTrue(c.event("FContainerPage", box, 1, "true").contains("fShow('container_outer1', false)"));
        assertTrue(c.event("FContainerPage", box, 1, "false").contains("fShow('container_outer1', true)"));
    }

    @Test
    public void treeTablePageListsOpensSortsAndSwitchesOptions() throws Exception {
        // The real value is saved here and restored in finally, so later tests see the original
        // home.
        String home = System.getProperty("user.home");
        File dir = tmp.newFolder("home");
        FileUtils.write(new File(dir, "b.txt"), "12345", "UTF-8");
        FileUtils.write(new File(dir, "c.txt"), "1", "UTF-8");
        FileUtils.write(new File(dir, "a/x.txt"), "1", "UTF-8");
        for (int i = 0; i < 200; i++) {
            File f = new File(dir, "a/f" + i + ".dat");
            // The content length cycles 4, 3, 2, 1 bytes ("1234" from index i % 4), and the
            // modification times cycle over five days, one day (86,400,000 ms) apart.
            FileUtils.write(f, "1234".substring(i % 4), "UTF-8");
            assertTrue(f.setLastModified(1_600_000_000_000L + i % 5 * 86_400_000L));
        }
        System.setProperty("user.home", dir.getPath());
        try {
            PageClient c = new PageClient();
            String doc = c.get("FTreeTablePage");
            // The 5-byte b.txt is shown as "5 B".
            assertTrue(doc.contains("b.txt") && doc.contains("5 B") && doc.contains("Write Protected"));
            assertTrue(doc.contains("<tbody><\\/tbody>"));
            // The first toggle id in the document is used to open the first tree's root.
            String json = c.event("FTreeTablePage", "treedemo", 0, "toggle:" + find("toggle:(r\\d+)", doc));
            assertTrue(json.contains("x.txt") && json.contains("f199.dat"));
            // The second tree's toggle id is taken from its own event call, so it can differ from
            // the first tree's id.
            json = c.event("FTreeTablePage", "treedemo2", 0, "toggle:" + find("'treedemo2',0,'toggle:(r\\d+)", doc));
            assertTrue(json.contains("f199.dat"));
            json = c.event("FTreeTablePage", "treedemo", 0, "sort:0");
            // Sorting by column 0 lists folder a, then b.txt, then c.txt; a second click on the
            // same column reverses that order.
            assertTrue(json.indexOf(">a<") < json.indexOf("b.txt") && json.indexOf("b.txt") < json.indexOf("c.txt"));
            json = c.event("FTreeTablePage", "treedemo", 0, "sort:0");
            assertTrue(json.indexOf("c.txt") < json.indexOf("b.txt"));
            assertTrue(c.event("FTreeTablePage", "options_cb2", 1, "true").contains("ftreeodd"));
            // The reply must contain padding-left:16px at least four times.
            assertTrue(c.event("FTreeTablePage", "options_cb3", 1, "true").matches(".*(padding-left:16px.*){4}.*"));
            // The root row shows the temporary folder's name, "home".
            assertTrue(c.event("FTreeTablePage", "options_cb4", 1, "true").contains(">home<"));
            json = c.event("FTreeTablePage", "treedemo", 0, "select:r2");
            assertTrue(json.contains("addClass('ftreeselected')"));
            // Turning off option 1 leaves no selected-row class in the reply.
            assertFalse(c.event("FTreeTablePage", "options_cb1", 1, "false").contains("ftreeselected"));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void fileTreePagesBrowseCFolderAndListTouchedEntries() throws Exception {
        File root = new File("C:");
        // The test creates and then deletes this folder, so it must not exist beforehand.
        assertFalse("a C: folder is in the working directory", root.exists());
        // Before any file exists, neither page offers anything to open.
        assertFalse(new PageClient().get("FTreePage").contains("toggle:"));
        assertFalse(new PageClient().get("FConfigTreePage").contains("toggle:"));
        FileUtils.write(new File(root, "docs/Bob's notes.txt"), "1", "UTF-8");
        try {
            PageClient c = new PageClient();
            c.get("FTreePage");
            String json = c.event("FTreePage", "treedemo", 0, "toggle:r1");
            // The pattern skips ids whose first digit is 1, such as r1, and opens the first other
            // node in the reply.
            json = c.event("FTreePage", "treedemo", 0, "toggle:" + find("toggle:(r[02-9]\\d*)", json));
            assertTrue(json.contains("Bob's notes.txt"));
            c.get("FConfigTreePage");
            c.event("FConfigTreePage", "configTree", 0, "toggle:r1");
            json = c.event("FConfigTreePage", "configTree", 0, "toggle:r2");
            // The capture stops before the escaped apostrophe in the checkbox id, so the call
            // below appends the rest of the id.
            String box = find("catchEventId\\('(configTree_r\\d+_id2_Bob)\\\\\\\\'s notes__txt',1", json);
            c.event("FConfigTreePage", box + "'s notes__txt", 1, "true");
            json = c.event("FConfigTreePage", "controls_sbutton", 1, "");
            // After saving, the row shows the file name with false and a bold true.
            assertTrue(json.contains("<td>Bob's notes.txt<\\/td><td>false<\\/td><td><b>true<\\/b>"));
        } finally {
            FileUtils.deleteDirectory(root);
        }
    }
}
