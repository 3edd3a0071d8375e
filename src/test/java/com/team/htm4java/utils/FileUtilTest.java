package com.team.htm4java.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Both tests read and write fixed absolute paths, so they pass only where those files exist.
 */
public class FileUtilTest extends TestCase {

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/*
	 * Test method for FileUtil.getBuffer(String, List)
	 */
	public void testGetBuffer() throws Htm4JavaException {
		String fileName = "C:\\Documents and Settings\\jdoe\\Desktop\\RAC\\JGuiTut\\Project\\JGuiTut\\pone\\guitut\\gui\\CodeDisplayExt.java";
		// Line count of that source file as getBuffer reads it.
		int length = 335;
		List fileData = new ArrayList();
		FileUtil fileUtil = new FileUtil();
		FileUtil.getBuffer(fileName, fileData);
		assertNotNull(fileData);
		assertEquals(length, fileData.size());
	}

	public void testGenerateHTML() throws Htm4JavaException {
		String sourceName = "C:\\Documents and Settings\\jdoe\\Desktop\\StringParser.java";
		String destName = "C:\\Documents and Settings\\jdoe\\Desktop\\StringParserX.html";
		FileUtil fileUtil = new FileUtil();
		// generate the file.
		fileUtil.generateHtmlFile(sourceName, destName); 
		// If the destination exists and overwrite is not forced, the call above waits on a confirm
		// dialog. Answering No still passes, because the old file remains.
		File file = new File(destName);
		if(!file.exists()) {
			fail();
		}
	}

}
