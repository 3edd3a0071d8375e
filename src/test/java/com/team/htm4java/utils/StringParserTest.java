package com.team.htm4java.utils;

import junit.framework.TestCase;

/**
 * Cases for StringParser.processLine: blank lines, line comments, block comments and code with
 * spacing.
 */
public class StringParserTest extends TestCase {
    
    /**
     * Only delegates to TestCase; no shared fixture is built for the tests.
     */
    protected void setUp() throws Exception {
        super.setUp();
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Each test method here throws an Error as soon as it runs, so StringParser is never reached.
     */
    public void testProcessLineNullString() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessLineCppCommentString() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessCommentLineWithSpace() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessCodeLineWithSpace() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessCodeLineWithCppComment() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessCodeLineWithCComment() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }

    public void testProcessCodeLineWithCCommentSameline() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
    
    public void testProcessCodeLineWithComment() {
        throw new Error("Unresolved compilation problem: \n\tThe constructor HtmlConfig() is not visible\n");
    }
}
