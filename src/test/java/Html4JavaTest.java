/*
 * Drives the main window through its own main method as a user would: it pastes text or builds a
 * file list with the Add buttons or a drop, clicks Generate and answers each dialog by its title.
 * setUp opens the frame and keeps its first JList, which the file-mode tests read and drop onto.
 * fileMode must switch the window out of text mode before the Add buttons can be used. Pasted text
 * is generated into tempFormatting.html in the working directory, which tearDown deletes.
 */
import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;
import com.team.htm4java.gui.HtmlPreview;
import com.team.htm4java.gui.ImagePanel;
import com.team.htm4java.utils.HtmlConfig;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;

/**
 * The main window, started as the jar starts it; every dialog is answered as a user would.
 */
public class Html4JavaTest extends TempFolderTestCase {

    /**
     * Opening markup that HTMLUtil.formatKeyWord puts before a keyword: bold around the keyword
     * colour.
     */
    private static final String KEYWORD = "<b><font color=\"#7f0055\">";

    private Html4Java frame;

    private JList list;

    protected void setUp() throws Exception {
        super.setUp();
        TestSupport.onEdt(() -> Html4Java.main(new String[0]));
        frame = TestSupport.window(Html4Java.class);
        list = TestSupport.first(frame.getContentPane(), JList.class);
    }

    protected void tearDown() throws Exception {
        new File("tempFormatting.html").delete();
        super.tearDown();
    }

    public void testStartsInTextModeOverItsBackground() {
        ImagePanel background = TestSupport.first(frame.getContentPane(), ImagePanel.class);
        // The background panel takes its image's size, 525 by 440, and the window starts in text
        // mode with the text pane enabled and the list and folder button disabled.
        assertEquals(new Dimension(525, 440), background.getSize());
        assertTrue(TestSupport.first(frame, JTextPane.class).isEnabled());
        assertFalse(list.isEnabled());
        assertFalse(TestSupport.button(frame, "Add Folder...").isEnabled());
    }

    public void testGeneratesPastedText() throws Exception {
        TestSupport.onEdt(() -> TestSupport.first(frame, JTextPane.class).setText("int a;\n\nreturn a;"));
        TestSupport.click(frame, "Generate");
        TestSupport.window(HtmlPreview.class);
        String html = TestSupport.read(new File("tempFormatting.html"));
        // Of the three pasted lines, the check expects return in bold keyword colour straight
        // after a line number 2 and the two spaces that formatLineNumber adds after each number.
        assertTrue(html.contains(">2</font>&nbsp;&nbsp;" + KEYWORD + "return</font></b>"));
        JProgressBar bar = TestSupport.first(frame, JProgressBar.class);
        // The progress bar ends full once generation is over.
        assertEquals(bar.getMaximum(), bar.getValue());
    }

    public void testBuildsFileListWithAddButtons() throws Exception {
        File a = TestSupport.write(dir, "A.java", "");
        File text = TestSupport.write(dir, "notes.txt", "");
        TestSupport.write(dir, "tree/B.java", "");
        TestSupport.write(dir, "tree/sub/C.java", "");
        TestSupport.write(dir, "tree/readme.txt", "");
        fileMode();
        TestSupport.click(frame, "Add File...");
        // A selection that mixes a .java and a .txt file is refused as a whole with a notice, so
        // even A.java stays out of the list.
        TestSupport.choose("Select", a, text);
        TestSupport.answer("File Selection.", "OK");
        assertEquals(0, list.getModel().getSize());
        TestSupport.click(frame, "Add File...");
        TestSupport.choose("Select", a);
        TestSupport.click(frame, "Add Folder...");
        // The folder is walked down into sub, adding B.java and C.java but not readme.txt, so
        // together with A.java the list holds three.
        TestSupport.choose("Select", new File(dir, "tree"));
        assertEquals(3, list.getModel().getSize());
        for (int i = 0; i < 3; i++) {
            assertTrue(list.getModel().getElementAt(i).toString().endsWith(".java"));
        }
    }

    public void testDroppedFolderAddsOnlyJavaFiles() throws Exception {
        TestSupport.write(dir, "tree/B.java", "");
        TestSupport.write(dir, "tree/sub/C.java", "");
        TestSupport.write(dir, "tree/readme.txt", "");
        // The folder adds its two .java files, while notes.txt dropped as a file of its own adds
        // nothing.
        drop(new File(dir, "tree"), TestSupport.write(dir, "notes.txt", ""));
        assertEquals(2, list.getModel().getSize());
        assertTrue(list.getModel().getElementAt(1).toString().endsWith(".java"));
    }

    public void testGeneratesListedFilesIntoConfiguredFolder() throws Exception {
        File out = new File(dir, "out");
        out.mkdir();
        HtmlConfig.getInstance().setDestDir(out.getPath());
        HtmlConfig.getInstance().setExtnGenFile(".htm");
        // A.htm already exists in the destination, so Generate asks before overwriting it;
        // answering No keeps its old content.
        File oldA = TestSupport.write(out, "A.htm", "old");
        fileMode();
        drop(TestSupport.write(dir, "src/A.java", "class A {}"),
                TestSupport.write(dir, "src/B.java", "class B {}"));
        TestSupport.click(frame, "Generate");
        TestSupport.answer("File overwrite", "No");
        TestSupport.answer("Preview", "Yes");
        HtmlPreview preview = TestSupport.window(HtmlPreview.class);
        // The preview lists both files even though A.htm was kept rather than rewritten.
        assertEquals(2, TestSupport.first(preview, JList.class).getModel().getSize());
        assertEquals("old", TestSupport.read(oldA));
        assertTrue(TestSupport.read(new File(out, "B.htm")).contains(KEYWORD + "class</font></b>"));
        // the converted files leave the list
        assertEquals(0, list.getModel().getSize());
    }

    public void testFailedFileIsReported() throws Exception {
        HtmlConfig.getInstance().setDestDir(new File(dir, "missing").getPath());
        fileMode();
        drop(TestSupport.write(dir, "A.java", "class A {}"));
        TestSupport.click(frame, "Generate");
        // The missing destination folder makes the file fail: first its own error message, then
        // the preview question opens with a note that some files failed.
        assertTrue(TestSupport.message("Generate").contains("Unable to generate the file."));
        TestSupport.answer("Generate", "OK");
        assertTrue(TestSupport.message("Preview").startsWith("Some files could not be generated."));
        TestSupport.answer("Preview", "No");
    }

    public void testMoreThanThreeFilesShowNoticeAndGenerateNothing() throws Exception {
        fileMode();
        for (int i = 0; i < 4; i++) {
            drop(TestSupport.write(dir, "F" + i + ".java", "class F {}"));
        }
        TestSupport.click(frame, "Generate");
        // Four files are over the limit: after the notice the list keeps all four and the folder
        // still holds only the four sources, so no HTML was written.
        TestSupport.answer("Evaluation version", "OK");
        assertEquals(4, list.getModel().getSize());
        assertEquals(4, dir.list().length);
    }

    public void testEmptyListAsksForFilesFirst() throws Exception {
        File a = TestSupport.write(dir, "A.java", "class A {}");
        fileMode();
        // With an empty list, Generate opens the file chooser first and then converts the chosen
        // file beside its source with the .html extension.
        TestSupport.click(frame, "Generate");
        TestSupport.choose("Select", a);
        TestSupport.answer("Preview", "No");
        assertTrue(new File(dir, "A.html").isFile());
    }

    public void testConfigurationOpensAfterNotice() throws Exception {
        TestSupport.click(frame, "Configuration...");
        // The configuration dialog comes up after the notice is dismissed and is closed with its
        // own button.
        TestSupport.answer("Evaluation version", "OK");
        TestSupport.click(TestSupport.window("Configuration Dialog"), "Close");
    }

    public void testAboutOpensDialog() throws Exception {
        TestSupport.click(frame, "About...");
        assertTrue(TestSupport.window("About").isShowing());
    }

    private void fileMode() throws Exception {
        // Switches from text mode to file mode; the list must be enabled afterwards.
        TestSupport.click(frame, "Convert .Java Files (Use Add buttons)");
        assertTrue(list.isEnabled());
    }

    /** Drops the files on the list as a drag from a file manager would. */
    private void drop(final File... files) throws Exception {
        // Offers only the file-list flavor and returns the files whatever flavor is asked for.
        final Transferable data = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Arrays.asList(files);
            }
        };
        // Imports straight through the list's transfer handler on the event thread and requires it
        // to accept the data.
        TestSupport.onEdt(() -> assertTrue(list.getTransferHandler().importData(list, data)));
    }
}
