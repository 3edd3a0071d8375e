/*
 * Checks StringParser.processLine against exact HTML markup, often feeding one parser several
 * lines. That way the state carried between calls (line numbers, open block comments and open
 * strings) is tested as well as single lines. setUp points the shared HTMLUtil at the HtmlConfig
 * singleton and resets its line count. tearDown hands the kept settings back through TestSupport,
 * so one case does not leak into the next.
 */
package com.team.htm4java.utils;

import com.team.htm4java.TestSupport;

import junit.framework.TestCase;

/**
 * Cases for StringParser.processLine: blank lines, line comments, block comments, code with
 * spacing, and strings.
 */
public class StringParserTest extends TestCase {

    /**
     * Opening markup for a keyword in the default keyword colour; expected strings close it with
     * </font></b>.
     */
    private static final String KEYWORD = "<b><font color=\"#7f0055\">";

    private static final String COMMENT = "<font color=\"#3f7f5f\">";

    private static final String STRING = "<font color=\"#2a00ff\">";

    /**
     * Whatever TestSupport.defaultConfig returned; it is given back to TestSupport.swapConfig in
     * tearDown.
     */
    private HtmlConfig savedConfig;

    private StringParser parser;

    /**
     * One parser with the default settings, as FileUtil makes for each file.
     */
    protected void setUp() throws Exception {
        super.setUp();
        savedConfig = TestSupport.defaultConfig();
        HTMLUtil util = HTMLUtil.getInstance();
        util.setHtmlConfig(HtmlConfig.getInstance());
        // HTMLUtil is a shared instance, so its total line count and line counter are reset for
        // each case, while the new parser's own count starts at 1.
        util.setTtlLineNumbers(9);
        util.resetLineCntr();
        parser = new StringParser("", util);
    }

    protected void tearDown() throws Exception {
        TestSupport.swapConfig(savedConfig);
        super.tearDown();
    }

    public void testProcessLineNullString() {
        // Two spaces trim to nothing, so only the numbered prefix and the <br> come back.
        assertEquals("<font color=\"#808080\">1</font>&nbsp;&nbsp;<br>", parser.processLine("  "));
        // the blank line still counts
        assertTrue(parser.processLine("x").startsWith("<font color=\"#808080\">2</font>"));
    }

    public void testProcessLineCppCommentString() {
        // The two leading spaces come back as two more &nbsp; after the line number's own two. The
        // rest, quote included, is one comment.
        assertEquals("<font color=\"#808080\">1</font>&nbsp;&nbsp;&nbsp;&nbsp;" + COMMENT
                + "// int x = \"a</font><br>", parser.processLine("  // int x = \"a"));
        // neither the keyword nor the quote in the comment carries over
        assertTrue(parser.processLine("int y;").contains(KEYWORD + "int</font></b>&nbsp;y;"));
    }

    public void testProcessCommentLineWithSpace() {
        String line = parser.processLine("\t/* a comment */");
        // Ten &nbsp; in all: two after the line number, as on a blank line, and eight for the
        // leading tab.
        assertTrue(line.contains("</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + COMMENT + "/* a comment */</font><br>"));
        assertTrue(parser.processLine("int y;").contains(KEYWORD + "int</font></b>"));
    }

    public void testProcessCodeLineWithSpace() {
        // A double space gives two &nbsp;, and strictfp is highlighted like any listed keyword.
        String line = parser.processLine("strictfp int  x = 1;");
        assertTrue(line.contains(KEYWORD + "strictfp</font></b>&nbsp;" + KEYWORD
                + "int</font></b>&nbsp;&nbsp;x&nbsp;=&nbsp;1;<br>"));
        // Words that merely contain int are not highlighted, because the match is on the whole
        // word.
        assertFalse(parser.processLine("Integer interval;").contains(KEYWORD));
    }

    public void testProcessCodeLineWithCppComment() {
        String line = parser.processLine("return x; // int");
        assertTrue(line.contains(KEYWORD + "return</font></b>&nbsp;x;&nbsp;" + COMMENT
                + "// int</font><br>"));
    }

    public void testProcessCodeLineWithCComment() {
        // Four lines through one block comment: an opener after code, a middle line whose int
        // stays unhighlighted, a lone '*' taking the one-character path, and a close followed by
        // code.
        assertTrue(parser.processLine("int a; /* starts").contains(KEYWORD + "int</font></b>&nbsp;a;&nbsp;"
                + COMMENT + "/* starts</font>"));
        assertTrue(parser.processLine("in int between").contains(COMMENT + "in int between</font>"));
        assertTrue(parser.processLine(" *").contains(COMMENT + "*</font>"));
        String last = parser.processLine("ends */ int b;");
        assertTrue(last.contains(COMMENT + "ends */</font>"));
        assertTrue(last.contains(KEYWORD + "int</font></b>&nbsp;b;"));
    }

    public void testProcessCodeLineWithCCommentSameline() {
        // Opened and closed on one line, so scanning resumes after the close and the second int is
        // highlighted.
        String line = parser.processLine("int a; /* int */ int b;");
        assertTrue(line.contains(COMMENT + "/* int */</font>"));
        assertTrue(line.contains("</font>&nbsp;" + KEYWORD + "int</font></b>&nbsp;b;<br>"));
    }

    public void testProcessCodeLineWithComment() {
        String line = parser.processLine("int a; /* note */");
        assertTrue(line.contains(KEYWORD + "int</font></b>&nbsp;a;&nbsp;" + COMMENT
                + "/* note */</font><br>"));
        assertTrue(parser.processLine("int b;").contains(KEYWORD + "int</font></b>"));
    }

    public void testLineEndingWithQuoteKeepsItsWord() {
        // Each line's final character closes a string and is handled after the loop. The string
        // must really be closed for the int on the third line to be highlighted.
        assertTrue(parser.processLine("String a = \"one\"").contains("=&nbsp;" + STRING
                + "\"one\"</font><br>"));
        assertTrue(parser.processLine("call(\"xyz\"").contains("call(" + STRING + "\"xyz\"</font><br>"));
        assertTrue(parser.processLine("int b;").contains(KEYWORD + "int</font></b>"));
    }

    public void testEscapedQuotesKeepTheStringState() {
        // The int inside the first string stays plain despite escaped quotes. An escaped backslash
        // lets the string close, and a double quote in a char literal, with or without a
        // backslash, opens no string.
        assertTrue(parser.processLine("s = \"a \\\"b\\\" int\";").contains(STRING
                + "\"a&nbsp;\\\"b\\\"&nbsp;int\"</font>;<br>"));
        assertTrue(parser.processLine("s = \"\\\\\"; int x;").contains(STRING + "\"\\\\\"</font>;&nbsp;"
                + KEYWORD + "int</font></b>"));
        assertTrue(parser.processLine("c = '\"'; int y;").contains(KEYWORD + "int</font></b>&nbsp;y;"));
        assertTrue(parser.processLine("c = '\\\"'; int z;").contains(KEYWORD + "int</font></b>&nbsp;z;"));
    }
}
