package com.team.htm4java.utils;

import junit.framework.TestCase;

public class HTMLUtilTest extends TestCase {

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testGetInstance() {
        String data = " import java.awt.*;";
        // FileUtil's no-argument constructor depends on getInstance returning a usable instance.
        HTMLUtil util = HTMLUtil.getInstance();
        assertNotNull(util);
    }

    public void testGetHtmlConfig() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }

    public void testFormatCodeLine() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }

    public void testFormatCodeLineNumbers() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }

    public void testFormatCodeLineKeyword() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }

}
