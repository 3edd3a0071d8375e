package com.team.htm4java.utils;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the HTML pieces of a generated page: the page around the lines, the line numbers and the
 * colour markup of keywords, comments and strings, as HtmlConfig sets them.
 */
public class HTMLUtil {

    /**
     * Singleton reference
     */
    private static HTMLUtil util = null;

    private HtmlConfig config;

    /**
     * Number of lines of the file being formatted.
     */
    private int ttlLineNumbers;

    /**
     * Width of the line number column: the number of digits of ttlLineNumbers.
     */
    private int lineNumberWidth;

    private Set keyWords = new HashSet();

    private HTMLUtil() {
        StringParser.populateJavaKeyWords(keyWords);
    }

    /**
     * Every caller shares this one instance, so the config and line total set by one caller also
     * apply to the others.
     */
    public static HTMLUtil getInstance() {
        if (util == null) {
            util = new HTMLUtil();
        }
        return util;
    }

    public void setHtmlConfig(HtmlConfig config) {
        this.config = config;
    }

    public void setTtlLineNumbers(int ttlLineNumbers) {
        this.ttlLineNumbers = ttlLineNumbers;
    }

    /**
     * Starts a new file: its line numbers are padded to the width of the total last set.
     */
    public void resetLineCntr() {
        // Call this after setTtlLineNumbers. For example, a total of 120 gives a width of 3.
        lineNumberWidth = String.valueOf(ttlLineNumbers).length();
    }

    public String getHtmlHeadPart() {
        Color bgColor = config.getClrBkground();
        String bgColorAttr = "";
        // With no background colour, the attribute is left out and the browser's default applies.
        if (bgColor != null) {
            bgColorAttr = " bgcolor=\"" + toHex(bgColor) + "\"";
        }
        return "<html>\n<head>\n<title>Html4Java</title>\n</head>\n<body" + bgColorAttr + ">\n"
                + "<font face=\"" + config.getDefFont() + "\" style=\"font-size: "
                + config.getFontSize() + "pt\">\n";
    }

    public String getHtmlEndPart() {
        return "</font>\n</body>\n</html>\n";
    }

    /**
     * Ends the line with a line break and, when line numbers are shown, puts its number before it.
     */
    public String formatLineNumber(String line, int lineNumber) {
        // setHtmlConfig must have been called before any method that reads config.
        if (!config.isShowLineNum()) {
            return line + "<br>";
        }
        String number = String.valueOf(lineNumber);
        StringBuffer padding = new StringBuffer();
        for (int i = number.length(); i < lineNumberWidth; i++) {
            padding.append("&nbsp;");
        }
        return colour(padding + number, config.getClrLineNumber()) + "&nbsp;&nbsp;" + line + "<br>";
    }

    public String formatKeyWord(String word) {
        // The match is exact and case-sensitive, so "Class" or a word with markup before it is
        // returned unchanged.
        if (keyWords.contains(word)) {
            return "<b>" + colour(word, config.getClrKeyword()) + "</b>";
        }
        return word;
    }

    public String formatCppComment(String comment) {
        return colour(comment, config.getClrCppComment());
    }

    public String formatCComment(String comment) {
        return colour(comment, config.getClrCComment());
    }

    public String getQuotesStart() {
        // The font stays open until getQuotesEnd closes it. Both quote marks fall inside the
        // coloured text.
        return "<font color=\"" + config.getClrHardcoded() + "\">\"";
    }

    public String getQuotesEnd() {
        return "\"</font>";
    }

    /**
     * Puts the leading indentation of the original line before the formatted text: one &nbsp; a
     * space and eight a tab.
     */
    public String formatEmptySpace(String formatted, String original) {
        StringBuffer indent = new StringBuffer();
        // Only the leading whitespace counts. A tab adds eight &nbsp; and any other whitespace
        // adds one, so "\t x " gives nine.
        for (int i = 0; i < original.length() && Character.isWhitespace(original.charAt(i)); i++) {
            indent.append(original.charAt(i) == '\t' ? "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" : "&nbsp;");
        }
        return indent + formatted;
    }

    private static String colour(String text, String colour) {
        return "<font color=\"" + colour + "\">" + text + "</font>";
    }

    private static String toHex(Color colour) {
        // The mask drops the alpha byte of getRGB, and %06x keeps leading zeros, so (0x10, 0x20,
        // 0xff) gives #1020ff.
        return String.format("#%06x", colour.getRGB() & 0xffffff);
    }
}
