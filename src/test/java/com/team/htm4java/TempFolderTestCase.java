package com.team.htm4java;

import com.team.htm4java.utils.HtmlConfig;

import java.io.File;

import junit.framework.TestCase;

/**
 * A test with its own temporary folder and a fresh HtmlConfig singleton; afterwards every window
 * is disposed, the singleton restored and the folder removed.
 */
public abstract class TempFolderTestCase extends TestCase {

    protected File dir;

    private HtmlConfig savedConfig;

    protected void setUp() throws Exception {
        super.setUp();
        dir = TestSupport.tempDir();
        // Each test starts from the default config. The old singleton is kept so it can be
        // restored.
        savedConfig = TestSupport.defaultConfig();
    }

    protected void tearDown() throws Exception {
        // Windows are disposed first, so no dialog from this test is left open for the next one.
        TestSupport.disposeAll();
        TestSupport.swapConfig(savedConfig);
        TestSupport.delete(dir);
        super.tearDown();
    }
}
