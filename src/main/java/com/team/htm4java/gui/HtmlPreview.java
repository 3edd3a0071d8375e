package com.team.htm4java.gui;

import com.team.htm4java.utils.FileUtil;
import com.team.htm4java.utils.Htm4JavaException;
import com.team.htm4java.utils.HtmlConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

/**
 * Preview window with the rendered page on top, its editable HTML source below and a list of files
 * to switch between. Saving writes the source back and reloads the page.
 */
public class HtmlPreview extends JFrame {

    private static Logger logger = Logger
            .getLogger("com.team.htm4java.gui.HtmlPreview");

    private JEditorPane textHtml;

    private JScrollPane scrollHtml;

    private JPanel contentPane;

    private JTextArea textCode;

    private JScrollPane scrollCode;

    private JPanel panelControls;

    private JList listFileNames;

    private JScrollPane scrollList;

    private JButton btnSave;

    private JPanel panelSubControls;
    
    /**
     * Full paths, matched by index to the rows of listFileNames; the list itself shows only short
     * names.
     */
    private List fileNames;
    
    /**
     * Row whose file is currently loaded; -1 means none yet.
     */
    private int lastSelection = -1;

    public HtmlPreview(List lstNames) {
        // On null or empty input the frame is left without components and is never shown.
        if ((lstNames == null) || (lstNames.size() == 0)) {
            JOptionPane.showMessageDialog(null, "Please provide valid file names.",
                    "File List.", JOptionPane.ERROR_MESSAGE);
            return;
        }
        fileNames = new ArrayList();
        initializeComponent();
        populateFileNames(lstNames);
        centerWindow();
        setVisible(true);
        // populateFileNames already selected row 0 and loaded its file, so this call changes
        // nothing.
        listFileNames.setSelectedIndex(0);
    }

    /**
     * Single-file mode: fileNames stays empty, so Save asks for a target file through a chooser.
     */
    public HtmlPreview(String destName) {
		fileNames = new ArrayList();
		initializeComponent();
        setVisible(true);
        setHtmlData(destName);
        showHtmlFile(destName);
	}

    /**
     * Stores the given file names and shows their short names in the list.
     * 
     * @param lstNames The list of file names as input.
     */
    private void populateFileNames(List lstNames) {
        ArrayList listData = new ArrayList();
        for (int i = 0; i < lstNames.size(); i++) {
        	// Indexes match the list rows only if fileNames starts empty, as it does in both
        	// callers.
        	fileNames.add(i, lstNames.get(i));
            String name = lstNames.get(i).toString();
            // A '/' wins over '\\'; the backslash is tried only when no '/' occurs. E.g.
            // "C:\\src\\A.html" gives "A.html".
            int pos = (name.lastIndexOf("/") == -1 ? name.lastIndexOf("\\") : name
                    .lastIndexOf("/"));
            // A trailing separator, as in "out/", keeps the whole string as the short name.
            if ((pos != -1) && (pos < name.length() - 1)) {
                name = name.substring(pos + 1);
            }
            listData.add(i, name);
        }
        listFileNames.setListData(listData.toArray());
        listFileNames.setSelectedIndex(0);
    }

    /**
     * initVars must run first, because every later step uses the fields it creates.
     */
    private void initializeComponent() {
        initVars();
        scrollHtml.setViewportView(textHtml);
        initContentPane();
        scrollCode.setViewportView(textCode);
        initPanelControls();
        initListFiles();
        scrollList.setViewportView(listFileNames);
        initBtnSave();
        initPanelSub();
        initFrame();
    }

    /**
     * This private method centers the GUI on the user's screen.
     */
    private void centerWindow() {
        Dimension dim = this.getToolkit().getScreenSize();
        Rectangle bounds = this.getBounds();
        // Example: a 1280x1024 screen and an 801x727 frame give the location (239, 148).
        this.setLocation((dim.width - bounds.width) / 2,
                (dim.height - bounds.height) / 2);
    }

    /**
     * Initialize frame's properties.
     * 
     */
    private void initFrame() {
        setTitle("Preview HTML");
        // centerWindow replaces this position in list mode only.
        setLocation(new Point(153, 17));
        setSize(new Dimension(801, 727));
        // Closing the preview disposes only this window.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * Initialize the panel (right side panel) with its sub controls.
     * 
     */
    private void initPanelSub() {
        panelSubControls.setLayout(new BoxLayout(panelSubControls,
                javax.swing.BoxLayout.Y_AXIS));
        panelSubControls.add(scrollList, 0);
        panelSubControls.add(btnSave, 1);

        // Gives panelControls the full screen width and a quarter of the screen height, e.g. 256
        // px on a 1024 px screen.
        Dimension dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        dimMax.height = dimMax.height / 4;
        panelControls.setPreferredSize(dimMax);
    }

    /**
     * Initialize the save button properties.
     * 
     */
    private void initBtnSave() {
        btnSave.setText("Save Changes");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSave_actionPerformed(e);
            }
        });
    }

    /**
     * Register the list event listener for the file names.
     * 
     */
    private void initListFiles() {
        listFileNames.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                listFileNames_valueChanged(e);
            }
        });
    }

    /**
     * Initialize the panel control properties.
     * 
     */
    private void initPanelControls() {
        panelControls.setLayout(new BorderLayout(0, 0));
        panelControls.add(panelSubControls, java.awt.BorderLayout.EAST);
        panelControls.add(scrollCode, java.awt.BorderLayout.CENTER);
    }

    /**
     * Initialize the content pane.
     * 
     */
    private void initContentPane() {
        contentPane.setLayout(new BorderLayout(0, 0));
        contentPane.add(panelControls, java.awt.BorderLayout.SOUTH);
        contentPane.add(scrollHtml, java.awt.BorderLayout.CENTER);
    }

    /**
     * This method to initialize member variables.
     */
    private void initVars() {
        textHtml = new JEditorPane();
        scrollHtml = new JScrollPane();
        contentPane = (JPanel) getContentPane();
        textCode = new JTextArea();
        scrollCode = new JScrollPane();
        panelControls = new JPanel();
        listFileNames = new JList();
        scrollList = new JScrollPane();
        btnSave = new JButton();
        panelSubControls = new JPanel();
    }

    /**
     * Event Handler methods.
     * 
     */
    private void listFileNames_valueChanged(ListSelectionEvent e) {
        logger.info("Entering - listFileNames_valueChanged");
        int selection = listFileNames.getSelectedIndex();
        // Skips a repeated event for the loaded row, a cleared selection (-1) and rows with no
        // entry in fileNames.
        if((selection == lastSelection) || (selection == -1) || (selection >= fileNames.size())) {
        	logger.info("returning ef1 - listFileNames_valueChanged");        	
        	return;
        }
        lastSelection = selection;
        String filename = fileNames.get(selection).toString();
        setHtmlData(filename);
        showHtmlFile(filename);
        logger.info("returning - listFileNames_valueChanged");
    }

    private void btnSave_actionPerformed(ActionEvent e) {
        // write into file.
        try {
            // write code from the text area.
            String destFile = null;
            boolean bPopulate = false;
            if((fileNames != null) && (fileNames.size() > 0)) {
            	// Overwrites the file whose source is loaded, also when its row was deselected.
            	destFile = fileNames.get(lastSelection).toString();
            } else {
            	JFileChooser fc = new JFileChooser();
 	            if(fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
 	            	return;
 	            }
	            File file = fc.getSelectedFile();	            
	            // The chosen file becomes the only list entry, so later saves go to it without
	            // asking.
	            bPopulate = true;
	            destFile = file.getCanonicalPath();
	            // The check ignores case, so "Page.HTML" is kept as is; "page" gets the configured
	            // extension appended.
	            if(!destFile.toLowerCase().endsWith(".htm") && (!destFile.toLowerCase().endsWith(".html"))) {
	            	destFile += HtmlConfig.getInstance().getExtnGenFile();
	            }
            }
            updateView(destFile, bPopulate);            
        } catch (IOException e1) {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to save the file. Please check whether the disk"
                    + " is not full and write protected!", "Save Changes", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Update the view according to the latest modified source.
     * 
     * @param destFile The file name that needs to be updated
     * @throws IOException In case of accessing the output file.
     */
	private void updateView(final String destFile, boolean bPopulate) throws IOException {
		generateFile(destFile);
		if(bPopulate) {
			// This local list shadows the field; populateFileNames copies its entries into the
			// field.
			List fileNames = new ArrayList();
			fileNames.add(destFile);
			populateFileNames(fileNames);
		}
		// reset the viewer. JEditorPane does not reload when the new URL equals the page it shows,
		// so that page is forgotten first to make it re-read the saved file.
		textHtml.getDocument().putProperty(Document.StreamDescriptionProperty, null);
		showHtmlFile(destFile);
	}

    /**
     * Generate the destination file with the given name.
     * 
     * @param destFile The file to be ceated
     * @throws IOException In case of any IO error during processing.
     */
	private void generateFile(String destFile) throws IOException {
		// FileWriter truncates the file and writes in the platform default charset.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(
				new File(destFile)))) {
			bw.write(textCode.getText());
			bw.flush();
		}
	}

    /**
     * Initialize the text area with the content of the file.
     * 
     * @param htmlFile the file name is passed to load its content.
     */
    private void setHtmlData(String htmlFile) {
        List buffer = new ArrayList();
        // Cleared first, so a failed read leaves an empty area rather than the previous file's
        // text.
        textCode.setText("");
        try {
            FileUtil.getBuffer(htmlFile, buffer);
            for (int i = 0; i < buffer.size(); i++) {
                // Every line, the last included, ends with "\n", so saving adds a final newline if
                // the file lacked one.
                textCode.append(buffer.get(i).toString() + "\n");
            }
            buffer.clear();
            buffer = null;
        } catch (Htm4JavaException e) {
            // Shown, so that the empty area is not saved over the file by mistake.
            JOptionPane.showMessageDialog(this, e.getErrString(), "Preview HTML", JOptionPane.ERROR_MESSAGE);
        }
	}

    /**
     * Display the destination file in the preview pane.
     * 
     * @param htmlFile the file that will be displayed.
     */
    private void showHtmlFile(String htmlFile) {
        try {
            URL url = new URL("file:" + htmlFile);
            textHtml.setPage(url);
            // The rendered page is read-only; edits are made in textCode and saved from there.
            textHtml.setEditable(false);
        } catch (Exception e) {
        	// On failure the pane keeps showing the previous page.
        	e.printStackTrace();
        }
    }

}
