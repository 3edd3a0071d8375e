/*
 * Drives the main window from the utils package: a non-.java choice is refused with a notice, the
 * accepted file is generated beside its source as A.html, and a listed source deleted before the
 * next Generate gives an error and then a preview prompt noting failed files.
 */
package com.team.htm4java.utils;

import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;
import com.team.htm4java.gui.HtmlPreview;

import java.io.File;

import javax.swing.JList;

/**
 * The earlier main window: Add File... and Generate.
 */
public class Html4JavaTest extends TempFolderTestCase {

    public void testGeneratesAddedFileBesideIt() throws Exception {
        File source = TestSupport.write(dir, "A.java", "class A {}");
        TestSupport.onEdt(() -> Html4Java.main(new String[0]));
        Html4Java frame = TestSupport.window(Html4Java.class);
        TestSupport.click(frame, "Add File...");
        TestSupport.choose("Select", TestSupport.write(dir, "notes.txt", ""));
        TestSupport.answer("File Selection.", "OK");
        TestSupport.click(frame, "Add File...");
        TestSupport.choose("Select", source);
        assertEquals(1, TestSupport.first(frame, JList.class).getModel().getSize());
        // With no destination set, the default config puts the output beside the source.
        TestSupport.click(frame, "Generate");
        TestSupport.answer("Preview", "Yes");
        TestSupport.window(HtmlPreview.class);
        assertTrue(TestSupport.read(new File(dir, "A.html")).contains("class</font></b>"));
        // a listed file that is gone by the next Generate
        source.delete();
        new File(dir, "A.html").delete();
        TestSupport.click(frame, "Generate");
        TestSupport.answer("Generate", "OK");
        assertTrue(TestSupport.message("Preview").startsWith("Some files could not be generated."));
    }
}
