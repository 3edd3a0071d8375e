package com.team.htm4java.utils;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * HTML Config class acts as a singleton
 * All configurations are stored in this class
 *
 */
public class HtmlConfig implements Serializable {

	/**
	 * Stored config files carry this id; if it changes, reading an older file fails and
	 * getInstance silently falls back to the defaults.
	 */
	private static final long serialVersionUID = 2052206863381744067L;

	/**
     * Should the line number be generated.
     */
    private boolean showLineNum = true;

    /**
     * Overwite the existing html file
     */
    private boolean overWriteForce = false;

    /**
     * The color of the line Number.
     */
    private String clrLineNumber = "#808080";

    /**
     * CPP comment color
     */
    private String clrCppComment = "#3f7f5f";

    /**
     * C comment color
     */
    private String clrCComment = "#3f7f5f";

    /**
     * JavaDoc comment color
     */
    private String clrJavaDoc = "#3f5fbf";

    /**
     * Keywork color
     */
    private String clrKeyword = "#7f0055";

    /**
     * Harcoded color
     */
    private String clrHardcoded = "#2a00ff";

    /**
     * Background Color
     */
    private Color clrBkground = Color.WHITE;

    /**
     * Genarated file extn
     */
    private String extnGenFile = ".html";

    /**
     * Default font in the html
     */
    private String defFont = "Courier New";

    /**
     * Destination Directory where all the happenings
     * are stored.
     */
    private String destDir = "";

    /**
     * Font Size
     */
    private String fontSize = "10";

    /**
     * Singleton reference
     */
    private static HtmlConfig config = null;

    /**
     * Read config file
     */
    private static final String CONFFILE = "html4java.conf";

    /**
     * Default Constructor - Nothing is Present
     *
     */
    private HtmlConfig() {

    }

    /**
     * Get the Singleton Object
     * @return HtmlConfig Object
     */
    public static HtmlConfig getInstance() {
        // Lazy singleton: the file is read only on the first call. Whether it loads or fails,
        // config is non-null afterwards, so it is never read again.
        if (config == null) {
            // The relative name resolves against the process working directory, not the class
            // path.
            try (FileInputStream in = new FileInputStream(HtmlConfig.CONFFILE)) {
                ObjectInputStream s = new ObjectInputStream(in) {
                    // Only classes on the allow list may be resolved from the stream. Anything
                    // else aborts the read before an instance of it is created.
                    protected Class<?> resolveClass(final ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!isConfigClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(),
                                    "Unexpected class in " + HtmlConfig.CONFFILE);
                        }
                        return super.resolveClass(desc);
                    }
                };
                // The stream must hold exactly one HtmlConfig object. Any other top-level object
                // makes the cast fail and lands in the catch.
                config = (HtmlConfig)s.readObject();
            } catch (Exception e) {
                // Any failure (missing file, corrupt stream, rejected class, wrong type) gives the
                // built-in defaults instead of an error.
                config = new HtmlConfig();
            }

            return config;
        }

        return config;
    }

    /**
     * Checks whether a class may appear in the stored configuration.
     * @param name class name from the stream
     * @return true if the class is part of the configuration state
     */
    private static boolean isConfigClass(final String name) {
        // The allow list covers the config itself and Color, which is the only non-String field.
        // It also covers java.awt.color types and primitive arrays, which a serialized Color can
        // reference. Primitive arrays are two-character names such as "[F"; object arrays
        // ("[L...") and nested arrays ("[[") are refused.
        return name.equals(HtmlConfig.class.getName())
                || name.equals(Color.class.getName())
                || name.startsWith("java.awt.color.")
                || (name.length() == 2 && name.charAt(0) == '['
                        && name.charAt(1) != 'L' && name.charAt(1) != '[');
    }

    /**
     * @return Returns the clrKeyword.
     */
    public String getClrKeyword() {
        return clrKeyword;
    }

    /**
     * @param clrKeyword
     *            The clrKeyword to set.
     */
    public void setClrKeyword(final String clrKeyword) {
        this.clrKeyword = clrKeyword;
    }

    /**
     * @return Returns the showLineNum.
     */
    public boolean isShowLineNum() {
        return showLineNum;
    }

    /**
     * @param showLineNum
     *            The showLineNum to set.
     */
    public void setShowLineNum(final boolean showLineNum) {
        this.showLineNum = showLineNum;
    }

    /**
     * @return Returns the clrLineNumber.
     */
    public String getClrLineNumber() {
        return clrLineNumber;
    }

    /**
     * @param clrLineNumber
     *            The clrLineNumber to set.
     */
    public void setClrLineNumber(final String clrLineNumber) {
        this.clrLineNumber = clrLineNumber;
    }

    /**
     * @return Returns the clrCppComment.
     */
    public String getClrCppComment() {
        return clrCppComment;
    }

    /**
     * @param clrCppComment
     *            The clrCppComment to set.
     */
    public void setClrCppComment(final String clrCppComment) {
        this.clrCppComment = clrCppComment;
    }

    /**
     * @return Returns the clrCComment.
     */
    public String getClrCComment() {
        return clrCComment;
    }

    /**
     * @param clrCComment
     *            The clrCComment to set.
     */
    public void setClrCComment(final String clrCComment) {
        this.clrCComment = clrCComment;
    }

    /**
     * @return Returns the clrJavaDoc.
     */
    public String getClrJavaDoc() {
        return clrJavaDoc;
    }

    /**
     * @param clrJavaDoc
     *            The clrJavaDoc to set.
     */
    public void setClrJavaDoc(final String clrJavaDoc) {
        this.clrJavaDoc = clrJavaDoc;
    }

    /**
     * @return Returns the clrHardcoded.
     */
    public String getClrHardcoded() {
        return clrHardcoded;
    }

    /**
     * @param clrHardcoded
     *            The clrHardcoded to set.
     */
    public void setClrHardcoded(final String clrHardcoded) {
        this.clrHardcoded = clrHardcoded;
    }

    /**
     * @return Returns the defFont.
     */
    public String getDefFont() {
        return defFont;
    }

    /**
     * @param defFont
     *            The defFont to set.
     */
    public void setDefFont(final String defFont) {
        this.defFont = defFont;
    }

    /**
     * @return Returns the destDir.
     */
    public String getDestDir() {
        return destDir;
    }

    /**
     * @param destDir
     *            The destDir to set.
     */
    public void setDestDir(final String destDir) {
        this.destDir = destDir;
    }

    /**
     * @return Returns the extnGenFile.
     */
    public String getExtnGenFile() {
        return extnGenFile;
    }

    /**
     * @param extnGenFile
     *            The extnGenFile to set.
     */
    public void setExtnGenFile(final String extnGenFile) {
        this.extnGenFile = extnGenFile;
    }

    /**
     * @return Returns the fontSize.
     */
    public String getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize
     *            The fontSize to set.
     */
    public void setFontSize(final String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * @return Returns the clrBkground.
     */
    public Color getClrBkground() {
        return clrBkground;
    }

    /**
     * @param clrBkground
     *            The clrBkground to set.
     */
    public void setClrBkground(final Color clrBkground) {
        this.clrBkground = clrBkground;
    }

    /**
     * @return Returns the overWriteForce.
     */
    public boolean isOverWriteForce() {
        return overWriteForce;
    }

    /**
     * @param overWriteForce The overWriteForce to set.
     */
    public void setOverWriteForce(final boolean overWriteForce) {
        this.overWriteForce = overWriteForce;
    }
}
