/*
 * Checks HTMLUtil's page head and tail, space, line-number and keyword formatting against the
 * shared HtmlConfig instance. The tests change that instance's font, size, background and
 * line-number setting; setUp keeps what TestSupport.defaultConfig returns and tearDown hands it to
 * TestSupport.swapConfig.
 */
package com.team.htm4java.utils;

import com.team.htm4java.TestSupport;

import java.awt.Color;

import junit.framework.TestCase;

public class HTMLUtilTest extends TestCase {

    private HtmlConfig savedConfig;

    private HTMLUtil util;

    protected void setUp() throws Exception {
        super.setUp();
        savedConfig = TestSupport.defaultConfig();
        util = HTMLUtil.getInstance();
        util.setHtmlConfig(HtmlConfig.getInstance());
    }

    protected void tearDown() throws Exception {
        TestSupport.swapConfig(savedConfig);
        super.tearDown();
    }

    public void testGetInstance() {
        // FileUtil's no-argument constructor depends on getInstance returning the shared instance.
        assertSame(util, HTMLUtil.getInstance());
    }

    public void testFormatCodeLine() {
        HtmlConfig config = HtmlConfig.getInstance();
        config.setDefFont("Serif");
        config.setFontSize("14");
        // Each of the red, green and blue values is expected as two lower-case hex digits, giving
        // #1020ff.
        config.setClrBkground(new Color(0x10, 0x20, 0xff));
        String head = util.getHtmlHeadPart();
        assertTrue(head.contains("<body bgcolor=\"#1020ff\">"));
        assertTrue(head.contains("<font face=\"Serif\" style=\"font-size: 14pt\">"));
        assertTrue(util.getHtmlEndPart().contains("</font>\n</body>\n</html>"));
        config.setClrBkground(null);
        assertTrue(util.getHtmlHeadPart().contains("<body>"));
        // The tab and the space before x are expected to become nine &nbsp;, and the space after x
        // adds nothing.
        assertEquals("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;x",
                util.formatEmptySpace("x", "\t x "));
    }

    public void testFormatCodeLineNumbers() {
        // With 120 lines the widest number has three digits, so 7 is padded with two &nbsp; and
        // 120 gets none.
        util.setTtlLineNumbers(120);
        util.resetLineCntr();
        assertEquals("<font color=\"#808080\">&nbsp;&nbsp;7</font>&nbsp;&nbsp;x<br>",
                util.formatLineNumber("x", 7));
        assertTrue(util.formatLineNumber("x", 120).startsWith("<font color=\"#808080\">120</font>"));
        HtmlConfig.getInstance().setShowLineNum(false);
        assertEquals("x<br>", util.formatLineNumber("x", 7));
    }

    public void testFormatCodeLineKeyword() {
        assertEquals("<b><font color=\"#7f0055\">class</font></b>", util.formatKeyWord("class"));
        // The expected result leaves Class plain, so only the exact lower-case keyword gets
        // marked.
        assertEquals("Class", util.formatKeyWord("Class"));
        assertEquals("<font color=\"#2a00ff\">\"int", util.formatKeyWord(util.getQuotesStart() + "int"));
    }
}
