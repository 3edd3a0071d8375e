/*
 * Starts the configuration dialog through its own main, changes settings on both tabs and saves
 * each, then drops the HtmlConfig singleton so getInstance reads html4java.conf again, and checks
 * the values and the HTML that FileUtil generates with them. Two more tests make saving fail and
 * store a config file that must be read back as defaults. The file sits in the working directory,
 * and tearDown deletes it.
 */
package com.team.htm4java.gui;

import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;
import com.team.htm4java.utils.FileUtil;
import com.team.htm4java.utils.HtmlConfig;

import java.awt.Color;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JColorChooser;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;

/**
 * The configuration dialog started on its own, and html4java.conf read back by HtmlConfig.
 */
public class ConfigDlgTest extends TempFolderTestCase {

    private static final File CONF = new File("html4java.conf");

    protected void tearDown() throws Exception {
        CONF.delete();
        super.tearDown();
    }

    public void testSavedSettingsAreReadBackAndShowInHtml() throws Exception {
        // Queued with invokeLater rather than waited for, so a modal dialog opened by main cannot
        // hold this thread; window then polls until the dialog shows.
        SwingUtilities.invokeLater(() -> ConfigDlg.main(new String[0]));
        JTabbedPane tabs = TestSupport.first(TestSupport.window("Configuration Dialog"), JTabbedPane.class);
        Container general = (Container) tabs.getComponentAt(0);
        TestSupport.click(general, "Generate line number");
        TestSupport.click(general, "htm");
        TestSupport.click(general, "...");
        TestSupport.choose("Select", dir);
        TestSupport.click(general, "Save");
        TestSupport.answer("Configuration", "OK");
        final Container formatting = (Container) tabs.getComponentAt(1);
        // Font size 14 is set straight on the spinner, and the tab's colour button opens a chooser
        // dialog of its own.
        TestSupport.onEdt(() -> TestSupport.first(formatting, JSpinner.class).setValue(Integer.valueOf(14)));
        TestSupport.click(formatting, "...");
        final JColorChooser chooser = TestSupport.first(TestSupport.window("Choose Background Color"),
                JColorChooser.class);
        TestSupport.onEdt(() -> chooser.setColor(new Color(0x12, 0x34, 0x56)));
        TestSupport.answer("Choose Background Color", "OK");
        TestSupport.click(formatting, "Save");
        TestSupport.answer("Configuration", "OK");

        TestSupport.swapConfig(null);
        HtmlConfig config = HtmlConfig.getInstance();
        assertEquals(".htm", config.getExtnGenFile());
        // The chosen folder comes back as its canonical path.
        assertEquals(dir.getCanonicalPath(), config.getDestDir());
        File source = TestSupport.write(dir, "A.java", "int a;");
        File dest = new File(dir, "A.htm");
        new FileUtil().generateHtmlFile(source.getPath(), dest.getPath());
        String html = TestSupport.read(dest);
        // toHex keeps the low 24 bits of the RGB value as six hex digits, so 0x12, 0x34 and 0x56
        // give #123456.
        assertTrue(html.contains("<body bgcolor=\"#123456\">"));
        assertTrue(html.contains("font-size: 14pt"));
        assertFalse(html.contains("#808080"));
    }

    public void testFailedSaveIsReported() throws Exception {
        // A folder named html4java.conf cannot be written as a file, so Save on each of the two
        // tabs reports the same failure.
        assertTrue(CONF.mkdir());
        SwingUtilities.invokeLater(() -> ConfigDlg.main(new String[0]));
        JTabbedPane tabs = TestSupport.first(TestSupport.window("Configuration Dialog"), JTabbedPane.class);
        for (int i = 0; i < 2; i++) {
            TestSupport.click((Container) tabs.getComponentAt(i), "Save");
            assertEquals("Unable to save the configuration.", TestSupport.message("Configuration"));
            TestSupport.answer("Configuration", "OK");
        }
    }

    public void testStoredForeignClassGivesDefaults() throws Exception {
        HtmlConfig config = HtmlConfig.getInstance();
        config.setShowLineNum(false);
        // ColorUIResource is a subclass of Color; a file holding such a config is expected to be
        // passed over, giving line numbers on and a white background again.
        config.setClrBkground(new ColorUIResource(Color.RED));
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(CONF));
        out.writeObject(config);
        out.close();
        TestSupport.swapConfig(null);
        assertTrue(HtmlConfig.getInstance().isShowLineNum());
        assertEquals(Color.WHITE, HtmlConfig.getInstance().getClrBkground());
    }
}
