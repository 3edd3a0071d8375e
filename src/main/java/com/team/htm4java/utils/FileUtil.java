package com.team.htm4java.utils;

import com.team.htm4java.gui.HtmlPreview;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * This class perform operations on a file.
 * 
 */
public class FileUtil {

    private static Logger logger = Logger
            .getLogger("com.team.htm4java.utils.FileUtil");

    /**
     * Shared by all instances. It is filled by generateHtmlFile or formatData and emptied by
     * processBuffer, so only one conversion may run at a time.
     */
    private static List fileBuffer = new ArrayList();

    private HTMLUtil util = null;

    /**
     * Constructors.
     *  
     */
    public FileUtil() {
        util = HTMLUtil.getInstance();
        initializeHtmlUtil(util);
    }

    public FileUtil(HTMLUtil util) {
        this.util = util;
        initializeHtmlUtil(util);
    }

    /**
     * Read the file whose name is passed as an argument and return the contents
     * as a List.
     * 
     * @param fileName
     *            The name of the file
     * @param fileData
     *            The buffer to which the file contents is copied.
     * @throws Htm4JavaException
     */
    public static void getBuffer(String fileName, List fileData)
            throws Htm4JavaException {

        logger.info("Entering getBuffer");

        if(logger.isLoggable(Level.FINE)) {
	        logger.fine("Arguments are - fileName="+fileName+" fileData="+fileData);
        }
        
        // Cleared up front. If reading fails midway, fileData keeps the lines read before the
        // error.
        fileData.clear();
        String line = null;
        try (BufferedReader br = new BufferedReader(new FileReader(new File(
                    fileName)))) {
            // readLine strips "\n", "\r\n" and "\r", so the stored lines carry no terminator.
            while ((line = br.readLine()) != null) {
                fileData.add(line);
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error reading buffer", e);
            // The cause is only logged; callers see just this message.
            throw new Htm4JavaException(
                    "Unable to read the file. Please check whether "
                            + "the file exists!");
        }
        logger.info("Returning from getBuffer");
    }

    /**
     * This method writes the data present in the buffer to the disk.
     * 
     * @param fileName Name of the file
     * @param buffer The data that to be written to disk.
     * @throws Htm4JavaException
     */
    public void writeToFile(String fileName, List buffer)
            throws Htm4JavaException {

        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(
                    fileName)))) {
            for (int i = 0; i < buffer.size(); i++) {
                // Each line, the last included, is followed by "\n".
                bw.write(buffer.get(i).toString() + "\n");
            }
            bw.flush();
        } catch (IOException e) {
            throw new Htm4JavaException(
                    "Unable to generate the file. Please check whether the disk"
                            + " is not full and write protected!");
        }
    }

    public void generateHtmlFile(String sourceName, String destName)
            throws Htm4JavaException {

        File file = new File(destName);
        if (file.exists()) {
            // The prompt appears only when the file exists and overwrite is not forced.
            boolean bOverWrite = HtmlConfig.getInstance().isOverWriteForce();
            if (!bOverWrite) {
                int option = JOptionPane.showConfirmDialog(null, "File "
                        + destName
                        + " already exist! Do you want to overwrite " + "the file?",
                        "File overwrite", JOptionPane.YES_NO_OPTION);
                // Only an explicit No cancels. Closing the dialog counts as consent, and the file
                // is overwritten.
                if (option == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }
        // reset the buffer.
        getBuffer(sourceName, fileBuffer);
        // Reached only after the source was read; an unreadable source throws before the
        // destination is touched.
        processBuffer(destName);
    }

    public void formatData(String data) throws Htm4JavaException {
        // reset the buffer.
        fileBuffer.clear();
        // Empty lines are dropped: "a\n\nb" yields two lines. A "\r" before "\n" stays on its
        // line.
        StringTokenizer tokens = new StringTokenizer(data, "\n");
        while (tokens.hasMoreTokens()) {
            fileBuffer.add(tokens.nextToken());
        }
        // Resolved against the working directory and replaced on every call without a prompt.
        String destName = "tempFormatting.html";
        processBuffer(destName);
        new HtmlPreview(destName);
    }

    private void processBuffer(String destName) throws Htm4JavaException {
        // calculate the line numbers
        util.setTtlLineNumbers(fileBuffer.size());
        util.resetLineCntr();
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(
                    destName)))) {
            // write html head part
            String data = util.getHtmlHeadPart();
            bw.write(data);
            // write the content of the source file formatted
            // write each line in the generated file
            writeProcessedData(bw, util);
            // write html tail part
            data = util.getHtmlEndPart();
            bw.write(data);
            bw.flush();
            // Cleared only on success; getBuffer and formatData clear it again before refilling
            // it.
            fileBuffer.clear();
        } catch (IOException e) {
            e.printStackTrace();
            throw new Htm4JavaException(
                    "Unable to generate the file. Please check whether the disk"
                            + " is not full and write protected!");
        }
    }

    /**
     * Takes the line total from fileBuffer as it is now, which is normally empty; processBuffer
     * sets the real total for each file.
     */
    private void initializeHtmlUtil(HTMLUtil util) {
        HtmlConfig config = HtmlConfig.getInstance();
        util.setHtmlConfig(config);
        // calculate the line numbers
        util.setTtlLineNumbers(fileBuffer.size());
        util.resetLineCntr();
    }

    /*
     * This method process the source file and writes the content in to the a
     * disk file.
     */
    private void writeProcessedData(BufferedWriter bw, HTMLUtil util)
            throws IOException {
        // One parser handles all lines of a file, in order.
        StringParser sp = new StringParser("", util);
        String line;
        for (int i = 0; i < fileBuffer.size(); i++) {
            // The source's &, < and > are escaped so that the page shows them as written.
            line = sp.processLine(fileBuffer.get(i).toString().replace("&", "&amp;")
                    .replace("<", "&lt;").replace(">", "&gt;"));
            bw.write(line + "\n");
        }
    }

    /**
     * This utility method recursively collects the names of all files
     * below the passed directory.
     * 
     * @param dir
     *            Start directory to search into.
     * @param listFiles
     *            The list which contains the list of file names.
     */
    public static void populateFileNames(File dir, List listFiles) {
        // list() returns null for a non-directory or an unreadable one.
        String[] files = dir.list();
        // not a directory or not readable
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            try {
                // An entry whose canonical path cannot be resolved is skipped silently.
                File file = new File(dir.getCanonicalPath() + "/" + files[i]);
                if (file.isDirectory()) {
                    populateFileNames(file, listFiles);
                } else {
                    // Order follows dir.list(), which is unspecified.
                    listFiles.add(file.getCanonicalPath());
                }
            } catch (IOException e) {
            }
        }
    }
}
