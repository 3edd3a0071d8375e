/*
 * Opens the preview window on HTML files written to the temp folder and checks that the list shows
 * file names, that the chosen row's source loads into the text area and its page into the editor
 * pane, and that Save Changes writes the source back. A preview built on a single path asks where
 * to save instead and shows the new name in its list.
 */
package com.team.htm4java.gui;

import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;

import java.io.File;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextArea;

public class HtmlPreviewTest extends TempFolderTestCase {

    public void testChosenRowIsLoadedAndSavedBack() throws Exception {
        final File one = TestSupport.write(dir, "One.html", "<html><body>first</body></html>");
        final File two = TestSupport.write(dir, "Two.html", "<html><body>second</body></html>");
        TestSupport.onEdt(() -> new HtmlPreview(Arrays.asList(one.getPath(), two.getPath())));
        HtmlPreview preview = TestSupport.window(HtmlPreview.class);
        final JList list = TestSupport.first(preview, JList.class);
        final JTextArea source = TestSupport.first(preview, JTextArea.class);
        final JEditorPane page = TestSupport.first(preview, JEditorPane.class);
        assertEquals("Two.html", list.getModel().getElementAt(1));
        // The first row's page is shown at the start; waitFor polls until the editor pane holds
        // it.
        TestSupport.waitFor("the first page", () -> page.getText().contains("first"));
        TestSupport.onEdt(() -> list.setSelectedIndex(1));
        assertTrue(source.getText().contains("second"));
        TestSupport.onEdt(() -> source.setText("<html><body>edited</body></html>"));
        TestSupport.click(preview, "Save Changes");
        assertEquals("<html><body>edited</body></html>", TestSupport.read(two));
        TestSupport.waitFor("the saved page", () -> page.getText().contains("edited"));
        // a deselected row still saves to the file whose source is shown
        TestSupport.onEdt(() -> list.clearSelection());
        TestSupport.onEdt(() -> source.setText("again"));
        TestSupport.click(preview, "Save Changes");
        assertEquals("again", TestSupport.read(two));
    }

    public void testSavingOneFileAsksWhereAndAddsExtension() throws Exception {
        final File page = TestSupport.write(dir, "page.html", "<html><body>page</body></html>");
        TestSupport.onEdt(() -> new HtmlPreview(page.getPath()));
        HtmlPreview preview = TestSupport.window(HtmlPreview.class);
        TestSupport.click(preview, "Save Changes");
        // A target in a missing folder fails with a message; the second try, named copy, gains
        // .html and renames the list row to match.
        TestSupport.choose("Save", new File(dir, "missing/copy"));
        assertTrue(TestSupport.message("Save Changes").startsWith("Unable to save the file."));
        TestSupport.answer("Save Changes", "OK");
        TestSupport.click(preview, "Save Changes");
        TestSupport.choose("Save", new File(dir, "copy"));
        assertTrue(TestSupport.read(new File(dir, "copy.html")).contains("page"));
        assertEquals("copy.html", TestSupport.first(preview, JList.class).getModel().getElementAt(0));
    }
}
