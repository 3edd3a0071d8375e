/*
 * Exercises FileUtil on files written into the test's folder dir: getBuffer's line splitting,
 * clearing and read error, then generateHtmlFile's escaping, closing tag and write error, and a
 * forced overwrite that must finish without showing the confirm dialog.
 */
package com.team.htm4java.utils;

import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Reads and converts files that each test makes in a temporary folder.
 */
public class FileUtilTest extends TempFolderTestCase {

	/*
	 * Test method for FileUtil.getBuffer(String, List)
	 */
	public void testGetBuffer() throws Exception {
		// readLine ends a line at \r\n and at \n alike, so this text gives three lines, "class A
		// {", "" and "}", and "left over" is gone because getBuffer clears the list first.
		File file = TestSupport.write(dir, "A.java", "class A {\r\n\n}");
		List fileData = new ArrayList();
		fileData.add("left over");
		FileUtil.getBuffer(file.getPath(), fileData);
		assertEquals(3, fileData.size());
		assertEquals("class A {", fileData.get(0));
		try {
			FileUtil.getBuffer(new File(dir, "Missing.java").getPath(), fileData);
			fail();
		} catch (Htm4JavaException e) {
			assertTrue(e.getErrString().startsWith("Unable to read the file."));
		}
	}

	public void testGenerateHTML() throws Exception {
		// writeProcessedData replaces & before < and >, so the &lt; and &gt; it produces are not
		// turned into &amp;lt; and &amp;gt;.
		File source = TestSupport.write(dir, "A.java", "if (a < b && c > d) {}");
		File dest = new File(dir, "A.html");
		new FileUtil().generateHtmlFile(source.getPath(), dest.getPath());
		String html = TestSupport.read(dest);
		assertTrue(html.contains("if</font></b>&nbsp;(a&nbsp;&lt;&nbsp;b&nbsp;&amp;&amp;&nbsp;c&nbsp;&gt;&nbsp;d)"));
		assertTrue(html.trim().endsWith("</html>"));
		try {
			// The absent folder makes the writer fail after the source was read, and processBuffer
			// reports that with the generate message.
			new FileUtil().generateHtmlFile(source.getPath(), new File(dir, "missing/A.html").getPath());
			fail();
		} catch (Htm4JavaException e) {
			assertTrue(e.getErrString().startsWith("Unable to generate the file."));
		}
	}

	/*
	 * With overwrite forced, an existing file is replaced without the prompt.
	 */
	public void testGenerateHTMLOverwritesWhenForced() throws Exception {
		final File source = TestSupport.write(dir, "A.java", "int a;");
		final File dest = TestSupport.write(dir, "A.html", "old");
		HtmlConfig.getInstance().setOverWriteForce(true);
		SwingUtilities.invokeLater(() -> {
			try {
				new FileUtil().generateHtmlFile(source.getPath(), dest.getPath());
			} catch (Htm4JavaException e) {
				throw new RuntimeException(e);
			}
		});
		TestSupport.onEdt(() -> { });
		// Any showing window, such as the overwrite confirm dialog, fails this check.
		for (Window w : Window.getWindows()) {
			assertFalse(w.isShowing());
		}
		assertTrue(TestSupport.read(dest).contains("int</font></b>"));
	}
}
