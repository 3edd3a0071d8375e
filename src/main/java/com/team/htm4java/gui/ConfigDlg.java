/*
 * Edits the shared HtmlConfig singleton through a modal, three-tab dialog: general output options,
 * formatting (font, size, background colour) and an advanced tab whose controls are disabled. The
 * constructor builds all controls, fills the font list, overwrites the widget defaults with the
 * values currently held in the config, centres the dialog and shows it, blocking until the dialog
 * is closed. Each tab's Save button copies only that tab's widgets into the singleton, then
 * serializes the whole singleton to a file in the working directory. Colour picks are held in a
 * field until the formatting Save copies them into the config.
 */
package com.team.htm4java.gui;

import com.team.htm4java.utils.HtmlConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigDlg extends JDialog {
    private JTabbedPane tabConfig;
    private JPanel contentPane;
    private JLabel lblFont;
    private JCheckBox chkGenLineNumber;
    private JComboBox comboFonts;
    private JPanel panelGeneral;
    private JCheckBox chkOverwriteWithOutConfirm;
    private JPanel panelFormatting;
    private JPanel panelAdvanced;
    private JRadioButton rbtnHtm;
    private JRadioButton rbtnHtml;
    private JPanel panelRButtons;
    private JLabel lblDefDestFolder;
    private JTextField textDefDestFolder;
    private JButton btnBrowse;
    private ButtonGroup btnRadGroup;
    private JButton btnSaveGen;
    private JButton btnSaveAdv;
    private JButton btnSaveFmt;
    private JLabel lblFontsize;
    private JSpinner spinFontsize;
    private JLabel lblBgclr;
    private JLabel lblTextColor;
    private JButton btnBgClr;
    private JButton btnTextColr;
    private JPanel panelColours;
    private JLabel lblLinenumber;
    private JButton btnLineNumber;
    private JLabel lblJavadoc;
    private JButton btnJavaDoc;
    private JLabel lblCppComment;
    private JButton btnCppComment;
    private JLabel lblCComment;
    private JButton btnCComment;
    private JLabel lblKeywords;
    private JButton btnKeywords;
    private JLabel lblStrings;
    private JButton btnStrings;
    private JLabel lblCharset;
    private JLabel lblWord;
    private JLabel lblColour;
    private JLabel lblTheme;
    private JTextField textWord;
    private JButton btnColour;
    private JPanel panelWords;
    private JButton btnCloseAdv;
    private JButton btnCloseFmt;
    private JButton btnCloseGen;
    private JComboBox comboTheme;
    private JComboBox comboCharset;
    /**
     * Background colour chosen in this dialog. It starts as the config's value and is copied into
     * the config only when the formatting tab is saved.
     */
    private Color bgColor;

    /**
     * Preferred font to select when the system's family list contains it, and the sole entry if
     * that list is empty.
     */
    private static final String DEFFONT = "Courier New";
    /**
     * Relative name, so both save handlers write into the process's current working directory.
     */
    private static final String CONFFILE = "html4java.conf";

    /**
     * Order matters. Fonts must be listed before initConfData selects the configured one, and
     * centerWindow needs the size set in initializeComponent. The modal setVisible call returns
     * only after the dialog is closed.
     */
    public ConfigDlg(Frame w) {
        super(w);
        initializeComponent();
        initFontNames();
        initConfData();
        centerWindow();
        setVisible(true);
    }

    /**
     * Any exception stops the remaining assignments, so later widgets keep the defaults set during
     * construction. For example, if the extension is null, nothing after the equals check is
     * loaded.
     */
    private void initConfData() {
        try {
            HtmlConfig config = HtmlConfig.getInstance();
            chkGenLineNumber.setSelected(config.isShowLineNum());
            // Only an exact ".htm" selects the htm button; any other value, such as ".html" or "",
            // selects html.
            if (config.getExtnGenFile().equals(".htm")) {
                rbtnHtm.setSelected(true);
            } else {
                rbtnHtml.setSelected(true);
            }
            textDefDestFolder.setText(config.getDestDir());
            comboFonts.setSelectedItem(config.getDefFont());
            // Integer.valueOf fails on text that is not a number, which lands in the catch below
            // and skips the background colour and overwrite flag.
            spinFontsize.getModel().setValue(Integer.valueOf(config.getFontSize()));
            bgColor = config.getClrBkground();
            chkOverwriteWithOutConfirm.setSelected(config.isOverWriteForce());
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * Fills the font combo with every family the local graphics environment reports, then selects
     * DEFFONT if present, otherwise the first entry.
     */
    private void initFontNames() {
        // ask the local graphics environment for the list of names
        GraphicsEnvironment ge =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();
        for (int i = 0; i < fontNames.length; i++) {
            comboFonts.insertItemAt(fontNames[i], comboFonts.getItemCount());
        }
        // Guarantees at least one item, so the index-0 fallback below cannot go out of range.
        if (comboFonts.getItemCount() <= 0) {
            comboFonts.insertItemAt(DEFFONT, comboFonts.getItemCount());
        }
        // On a non-editable combo, selecting an item that is not in the list leaves the index at
        // -1, which the next check catches.
        comboFonts.setSelectedItem(DEFFONT);
        if (comboFonts.getSelectedIndex() == -1) {
            comboFonts.setSelectedIndex(0);
        }

    }

    private void initializeComponent() {
        // Must run first, because every later step dereferences the fields it creates.
        initVars();

        initTabs();

        initContentPane();

        initPanelGeneral();

        initPanelFormatting();

        initPanelAdvanced();

        // ======== this ========
        setTitle("Configuration Dialog");


        // Temporary origin. The constructor's centerWindow call replaces it using the 470x392 size
        // set next.
        setLocation(new Point(165, 218));
        setSize(new Dimension(470, 392));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);
    }

    private void centerWindow() {
        Dimension dim = this.getToolkit().getScreenSize();
        Rectangle bounds = this.getBounds();
        // Same centring as the about box. A 1920x1080 screen gives the origin (725, 344) for the
        // 470x392 dialog.
        this.setLocation((dim.width - bounds.width) / 2, (dim.height - bounds.height) / 2);
    }

    /**
     * Builds the advanced tab. Its charset, theme, word colour and Save controls are all disabled,
     * so only Close responds here.
     */
    private void initPanelAdvanced() {
        initPanelAdvControls();

        // ======== panelAdvanced ========
        panelAdvanced.setLayout(null);
        panelAdvanced.setOpaque(false);

        addComponent(panelAdvanced, lblCharset, 12, 23, 118, 18);
        addComponent(panelAdvanced, comboCharset, 141, 24, 279, 22);
        addComponent(panelAdvanced, lblTheme, 12, 66, 118, 18);
        addComponent(panelAdvanced, comboTheme, 141, 66, 279, 22);
        // Every tab places its Save and Close buttons at the same bounds, so they stay in one spot
        // when the user switches tabs.
        addComponent(panelAdvanced, btnSaveAdv, 141, 275, 83, 28);
        addComponent(panelAdvanced, btnCloseAdv, 241, 275, 83, 28);
        addComponent(panelAdvanced, panelWords, 15, 100, 406, 162);
    }

    private void initPanelAdvControls() {
        lblCharset.setText("Char-set");
        // Disabled and never filled, so nothing on this tab reaches the config.
        comboCharset.setEnabled(false);
        lblWord.setText("Word");

        lblColour.setText("Color");

        btnColour.setText("...");

        // ======== panelWords ========
        panelWords.setLayout(null);
        panelWords.setBorder(new TitledBorder("Special words"));
        panelWords.setOpaque(false);
        // ---- btnSaveAdv ----
        btnSaveAdv.setText("Save");
        // Disabled, and no listener is attached, so this tab cannot write the config file.
        btnSaveAdv.setEnabled(false);


        addComponent(panelWords, lblWord, 17, 39, 60, 18);
        addComponent(panelWords, lblColour, 19, 99, 60, 18);
        addComponent(panelWords, textWord, 89, 37, 293, 22);
        addComponent(panelWords, btnColour, 87, 92, 36, 28);


        // ---- btnCloseAdv ----
        btnCloseAdv.addActionListener(new ActionListener() {
                // All three Close buttons share btnClose_actionPerformed, which disposes the whole
                // dialog, not just the tab.
                public void actionPerformed(ActionEvent e) {
                    btnClose_actionPerformed(e);
                }
            });

        // The word colour button is disabled and has no listener.
        btnColour.setEnabled(false);

        lblTheme.setText("Theme");

        // ---- comboTheme ----

        comboTheme.setEnabled(false);
    }

    /**
     * Lays out the formatting tab: font name and size on the top row, the colour grid below, then
     * Save and Close.
     */
    private void initPanelFormatting() {
        initPanelFmtControls();

        // ======== panelFormatting ========
        panelFormatting.setLayout(null);
        panelFormatting.setOpaque(false);

        // ---- lblFontsize ----
        addComponent(panelFormatting, lblFontsize, 273, 16, 60, 18);

        addComponent(panelFormatting, lblFont, 7, 15, 153, 18);

        addComponent(panelFormatting, comboFonts, 83, 14, 170, 22);
        addComponent(panelFormatting, spinFontsize, 337, 15, 70, 22);
        addComponent(panelFormatting, panelColours, 12, 54, 416, 200);
        addComponent(panelFormatting, btnSaveFmt, 141, 275, 83, 28);
        addComponent(panelFormatting, btnCloseFmt, 241, 275, 83, 28);
    }

    /**
     * Sets labels and listeners for the formatting tab. Only the background colour button stays
     * enabled; the other colour buttons are disabled before layout.
     */
    private void initPanelFmtControls() {
        // ======== lblFont ========
        lblFont.setText("Default font");
        comboFonts.setToolTipText("Default font to be used in the html file");
        lblFontsize.setText("Font-size");
        lblBgclr.setText("Background");

        // ======== lblTextColor ========
        lblTextColor.setText("Text ");

        // ---- btnBgClr ----
        btnBgClr.setText("...");
        // The chosen background is stored in bgColor, not in the config, until Save is pressed on
        // this tab.
        btnBgClr.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnBgClr_actionPerformed(e);
                }
            });

        // ---- btnTextColr ----
        btnTextColr.setText("...");
        // Disabled below, so this listener does not fire from the dialog as built.
        btnTextColr.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnTextColr_actionPerformed(e);
                }
            });

        // ---- btnCloseFmt ----
        btnCloseFmt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnClose_actionPerformed(e);
                }
            });

        // ---- btnSaveFmt ----
        btnSaveFmt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnSaveFmt_actionPerformed(e);
                }
            });
        lblLinenumber.setText("Line number");
        btnLineNumber.setText("...");

        lblJavadoc.setText("Javadoc");

        btnJavaDoc.setText("...");

        // ======== lblCppComment ========
        lblCppComment.setText("Single line comment");


        btnCppComment.setText("...");

        lblCComment.setText("Multiline comment");

        btnCComment.setText("...");

        lblKeywords.setText("Keywords");

        btnKeywords.setText("...");

        lblStrings.setText("Strings");

        btnStrings.setText("...");
        btnSaveFmt.setText("Save");
        // :: init panelColours
        initPanelColours();

        // Background is the only colour that can be edited and saved; the other six buttons are
        // disabled.
        btnBgClr.setEnabled(true);
        btnTextColr.setEnabled(false);
        btnLineNumber.setEnabled(false);
        btnJavaDoc.setEnabled(false);
        btnCppComment.setEnabled(false);
        btnCComment.setEnabled(false);
        btnKeywords.setEnabled(false);
        btnStrings.setEnabled(false);

        initPanelColours();

    }

    /**
     * Places six label and button pairs in a two-column grid with rows 35 pixels apart. Label y
     * sits 6 pixels below button y so the text lines up with the 28-pixel buttons.
     */
    private void initPanelColours() {
        // ======== panelColours ========
        panelColours.setLayout(null);
        panelColours.setBorder(new TitledBorder("Colors"));
        panelColours.setOpaque(false);
        addComponent(panelColours, lblBgclr, 13, 40, 110, 18);
        addComponent(panelColours, btnBgClr, 150, 34, 33, 28);
        addComponent(panelColours, lblTextColor, 238, 40, 60, 18);
        addComponent(panelColours, btnTextColr, 360, 34, 33, 28);
        addComponent(panelColours, lblLinenumber, 13, 75, 110, 18);
        addComponent(panelColours, btnLineNumber, 150, 69, 33, 28);
        addComponent(panelColours, lblJavadoc, 238, 75, 60, 18);
        addComponent(panelColours, btnJavaDoc, 360, 69, 33, 28);
        addComponent(panelColours, lblCppComment, 13, 110, 120, 18);
        addComponent(panelColours, btnCppComment, 150, 104, 33, 28);
        addComponent(panelColours, lblCComment, 238, 110, 120, 18);
        addComponent(panelColours, btnCComment, 360, 104, 33, 28);
        addComponent(panelColours, lblKeywords, 13, 145, 120, 18);
        addComponent(panelColours, btnKeywords, 150, 139, 33, 28);
        addComponent(panelColours, lblStrings, 238, 145, 120, 18);
        addComponent(panelColours, btnStrings, 360, 139, 33, 28);
    }

    /**
     * Lays out the general tab: line-number checkbox, extension radio group, destination folder
     * with browse button, overwrite checkbox, then Save and Close.
     */
    private void initPanelGeneral() {
        initPanelGenControls();

        // ======== panelGeneral ========
        panelGeneral.setLayout(null);
        panelGeneral.setOpaque(false);

        addComponent(panelGeneral, chkGenLineNumber, 13, 29, 260, 24);

        addComponent(panelGeneral, panelRButtons, 12, 73, 403, 61);


        addComponent(panelGeneral, lblDefDestFolder, 13, 160, 345, 18);
        addComponent(panelGeneral, textDefDestFolder, 13, 190, 328, 22);
        addComponent(panelGeneral, btnBrowse, 355, 190, 59, 28);
        addComponent(panelGeneral, chkOverwriteWithOutConfirm, 13, 230, 260, 24);

        addComponent(panelGeneral, btnSaveGen, 141, 275, 83, 28);
        addComponent(panelGeneral, btnCloseGen, 241, 275, 83, 28);
    }

    /**
     * Sets the general tab's defaults: line numbers on, html extension, overwrite off.
     * initConfData later replaces them with the stored config values.
     */
    private void initPanelGenControls() {
        // ======== chkGenLineNumber ========
        chkGenLineNumber.setOpaque(false);
        chkGenLineNumber.setText("Generate line number");
        chkGenLineNumber.setToolTipText("If selected generates line numbers in the html file.");
        // Default only. initConfData overwrites it with the config's value when loading succeeds.
        chkGenLineNumber.setSelected(true);

        // ======== rbtnHtm ========
        rbtnHtm.setOpaque(false);
        rbtnHtm.setText("htm");
        rbtnHtm.setToolTipText("Use htm as extn");

        // ======== rbtnHtml ========
        rbtnHtml.setOpaque(false);
        rbtnHtml.setText("html");
        rbtnHtml.setToolTipText("Use html as extn");
        // Together with the ButtonGroup, this keeps exactly one extension selected even when no
        // config is loaded.
        rbtnHtml.setSelected(true);
        // :: init panel RButtons
        initPanelRButtons();

        // ---- textDefDestFolder ----
        textDefDestFolder.setEnabled(false);

        // ---- lblDefDestFolder ----
        lblDefDestFolder.setText("Default destination folder");

        // ---- btnBrowse ----
        btnBrowse.setText("...");
        // The folder field is disabled for typing, so this chooser is the only way to change its
        // text.
        btnBrowse.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnBrowse_actionPerformed(e);
                }
            });

        // ---- btnSaveGen ----
        btnSaveGen.setText("Save");
        // Saves this tab's values and writes the file.
        btnSaveGen.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnSaveGen_actionPerformed(e);
                }
            });

        // ---- btnCloseGen ----
        btnCloseGen.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnClose_actionPerformed(e);
                }
            });

        chkOverwriteWithOutConfirm.setOpaque(false);
        chkOverwriteWithOutConfirm.setText("Overwrite files without confirmation");
        chkOverwriteWithOutConfirm.setToolTipText("If selected already existing html files will be overwritten without confirmation.");
        chkOverwriteWithOutConfirm.setSelected(false);
    }

    /**
     * The ButtonGroup makes the two radio buttons mutually exclusive. Without it, both could be
     * selected and the save handler would favour html.
     */
    private void initPanelRButtons() {
        btnRadGroup.add(rbtnHtm);
        btnRadGroup.add(rbtnHtml);

        // ======== panelRButtons ========
        panelRButtons.setLayout(null);
        panelRButtons.setBorder(new TitledBorder("Extn of generated File"));
        panelRButtons.setOpaque(false);
        panelRButtons.setToolTipText("Select the prefferred extn. of the generated file");
        addComponent(panelRButtons, rbtnHtm, 10, 23, 100, 24);
        addComponent(panelRButtons, rbtnHtml, 169, 23, 100, 24);
    }

    /**
     * BorderLayout CENTER lets the tabbed pane fill the whole dialog, while each tab panel
     * positions its children absolutely.
     */
    private void initContentPane() {
        contentPane.setLayout(new BorderLayout(0, 0));
        contentPane.add(tabConfig, BorderLayout.CENTER);
    }

    /**
     * Adds the three panels by reference, so they can be filled after this call and still appear
     * in their tabs.
     */
    private void initTabs() {
        // ======== tabConfig ========

        tabConfig.addTab("General", panelGeneral);
        tabConfig.addTab("Formatting", panelFormatting);
        tabConfig.addTab("Advanced", panelAdvanced);
        tabConfig.setBackground(new Color(254, 254, 255));
        // The listener delegates to an empty handler, so switching tabs has no side effect.
        tabConfig.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    tabConfig_stateChanged(e);
                }
            });
    }

    /**
     * Creates every widget before any setup method runs. The content pane is fetched from the
     * dialog rather than created.
     */
    private void initVars() {
        tabConfig = new JTabbedPane();
        contentPane = (JPanel) this.getContentPane();
        lblFont = new JLabel();
        chkGenLineNumber = new JCheckBox();
        comboFonts = new JComboBox();
        panelGeneral = new JPanel();
        chkOverwriteWithOutConfirm = new JCheckBox();
        panelFormatting = new JPanel();
        panelAdvanced = new JPanel();
        rbtnHtm = new JRadioButton();
        rbtnHtml = new JRadioButton();
        panelRButtons = new JPanel();
        lblDefDestFolder = new JLabel();
        textDefDestFolder = new JTextField();
        btnBrowse = new JButton();
        btnRadGroup = new ButtonGroup();
        btnSaveGen = new JButton();
        lblFontsize = new JLabel();
        // Font size spinner: starts at 10, allows 1 to 25 and steps by 1.
        SpinnerModel model = new SpinnerNumberModel(10, 1, 25, 1);
        spinFontsize = new JSpinner(model);
        lblBgclr = new JLabel();
        lblTextColor = new JLabel();
        btnBgClr = new JButton();
        btnTextColr = new JButton();
        panelColours = new JPanel();
        lblLinenumber = new JLabel();
        btnLineNumber = new JButton();
        lblJavadoc = new JLabel();
        btnJavaDoc = new JButton();
        lblCppComment = new JLabel();
        btnCppComment = new JButton();
        lblCComment = new JLabel();
        btnCComment = new JButton();
        lblKeywords = new JLabel();
        btnKeywords = new JButton();
        lblStrings = new JLabel();
        btnStrings = new JButton();
        lblCharset = new JLabel();
        lblWord = new JLabel();
        lblColour = new JLabel();
        textWord = new JTextField();
        btnColour = new JButton();
        panelWords = new JPanel();
        comboCharset = new JComboBox();
        btnSaveAdv = new JButton();
        btnSaveFmt = new JButton();
        btnCloseAdv = new JButton();
        btnCloseAdv.setText("Close");
        btnCloseFmt = new JButton();
        btnCloseFmt.setText("Close");
        btnCloseGen = new JButton();
        btnCloseGen.setText("Close");
        lblTheme = new JLabel();
        comboTheme = new JComboBox();
    }


    /**
     * Sets explicit bounds before adding, since every panel that receives components through this
     * method has a null layout.
     */
    private void addComponent(Container container, Component c, int x, int y, int width, int height) {
        c.setBounds(x, y, width, height);
        container.add(c);
    }

    private void tabConfig_stateChanged(ChangeEvent e) {
    }

    /**
     * Lets the user pick a directory only. The canonical path resolves relative parts and links;
     * if resolving fails, the field is cleared instead.
     */
    private void btnBrowse_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
            try {
                textDefDestFolder.setText(fc.getSelectedFile().getCanonicalPath());
            } catch (IOException e1) {
                textDefDestFolder.setText("");
            }
        }
    }

    /**
     * Copies only general-tab widgets into the singleton, then serializes the entire singleton.
     * Values held there by earlier formatting saves are written too.
     */
    private void btnSaveGen_actionPerformed(ActionEvent e) {
        HtmlConfig config = HtmlConfig.getInstance();
        config.setShowLineNum(chkGenLineNumber.isSelected());
        // Set ".htm" first and override it only when html is chosen, so the config always gets one
        // of the two extensions.
        config.setExtnGenFile(".htm");
        if (rbtnHtml.isSelected()) {
            config.setExtnGenFile(".html");
        }
        // A blank or whitespace-only folder keeps the previous destination instead of storing an
        // empty path.
        if (textDefDestFolder.getText() != null && textDefDestFolder.getText().trim().length() > 0) {
            config.setDestDir(textDefDestFolder.getText());
        }
        config.setOverWriteForce(chkOverwriteWithOutConfirm.isSelected());
        // Try-with-resources closes the file stream, and the flush pushes the buffered object data
        // into it before the close. Any failure shows an error and skips the success message.
        try (FileOutputStream f = new FileOutputStream(CONFFILE)) {
            ObjectOutput s = new ObjectOutputStream(f);
            s.writeObject(config);
            s.flush();
        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, "Unable to save the configuration.", "Configuration", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(null, "Configuration saved.", "Configuration", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Copies the font name, size and chosen background into the singleton and writes it to the
     * same file as the general save.
     */
    private void btnSaveFmt_actionPerformed(ActionEvent e) {
        HtmlConfig config = HtmlConfig.getInstance();
        // With no selection, getSelectedItem would give null, so the stored font is left
        // unchanged.
        if (comboFonts.getSelectedIndex() != -1) {
            config.setDefFont(comboFonts.getSelectedItem().toString());
        }
        // The spinner value is stored as text, so a size of 12 becomes "12". initConfData turns it
        // back into a number when the dialog is reopened.
        config.setFontSize(spinFontsize.getModel().getValue().toString());
        config.setClrBkground(bgColor);
        try (FileOutputStream f = new FileOutputStream(CONFFILE)) {
            ObjectOutput s = new ObjectOutputStream(f);
            s.writeObject(config);
            s.flush();
        } catch (Exception e1) {
            JOptionPane.showMessageDialog(null, "Unable to save the configuration.", "Configuration", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(null, "Configuration saved.", "Configuration", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Cancelling the chooser returns null, which keeps the previous background colour.
     */
    private void btnBgClr_actionPerformed(ActionEvent e) {
        Color colour = getColour("Choose Background Color");
        if (colour != null) {
            bgColor = colour;
        }
    }

    /**
     * Opens a modal colour chooser that starts on bgColor, whatever the title, and returns null
     * when the user cancels.
     */
    private Color getColour(String strTitle) {
        return JColorChooser.showDialog(this, strTitle, bgColor);
    }

    /**
     * The picked colour is not stored, and the button is disabled in the dialog as built.
     */
    private void btnTextColr_actionPerformed(ActionEvent e) {
        getColour("Choose Text Color");

    }

    /**
     * Disposing releases the dialog's resources (DISPOSE_ON_CLOSE does the same for the window's
     * close box) and ends the blocking modal setVisible call in the constructor.
     */
    private void btnClose_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Runs the dialog on its own, with no owner frame, after asking for decorated frames and
     * dialogs.
     */
    public static void main(String[] args) {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        try {
            // This Windows look and feel is found only on some JDK installs; if loading fails, the
            // error is printed and the default look and feel is used.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

        } catch (Exception ex) {
            System.out.println("Failed loading L&F: ");
            System.out.println(ex);
        }
        // Returns only after the modal dialog closes, because the constructor shows it.
        new ConfigDlg(null);
    }
}
