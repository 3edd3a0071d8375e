/*
 * Runs a fixed-size Swing window that turns Java source into HTML in one of two modes. In text
 * mode, pasted text goes to FileUtil.formatData. In file mode, the checkbox is ticked and ".java"
 * paths collect in listModel; they come from the add buttons or from drops through FileDnDHandler.
 * Generate converts each listed file with FileUtil.generateHtmlFile into a path built from
 * HtmlConfig. It then empties the list, reports the outcome, and optionally opens HtmlPreview on
 * the outputs. File mode is refused when more than three files are listed.
 */
import com.team.htm4java.gui.AboutDlg;
import com.team.htm4java.gui.ConfigDlg;
import com.team.htm4java.gui.HtmlPreview;
import com.team.htm4java.gui.ImagePanel;
import com.team.htm4java.utils.FileUtil;
import com.team.htm4java.utils.Htm4JavaException;
import com.team.htm4java.utils.HtmlConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class Html4Java extends JFrame {

    private JList listFileNames;
    private JScrollPane scrollList;
    private JTextPane textData;
    private JScrollPane scrollText;
    private JProgressBar progressGenerate;
    private JButton btnAddFile;
    private JButton btnAddFolder;
    private JButton btnConfigure;
    private JButton btnAbout;
    private JButton btnGenerate;
    private JPanel contentPane;
    private JCheckBox chkboxUseFile;
    /**
     * Backing model of listFileNames and the single store of queued paths. Every add path appends
     * here, and generation reads and then clears it.
     */
    private DefaultListModel listModel = new DefaultListModel();
	private ImagePanel panelMain;
	
    /**
     * initializeComponent must run before centerWindow, because the size set in initializeFrame
     * feeds the centering arithmetic. focusOnText then opens the window in text mode.
     */
    public Html4Java() {
        initializeComponent();
        centerWindow();
        setVisible(true);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
              // Exits the whole JVM on close, so the frame's dispose-on-close setting never leaves
              // the process running.
              System.exit(0);
            }
        });
        focusOnText();
    }

	/**
	 * Each entry is turned into a string and goes through addFile, so non-".java" names are
	 * dropped. Entries are queued whatever the checkbox state, even while the list is disabled.
	 */
	public void addDraggedFiles(List filenames) {
		for (int i = 0; i < filenames.size(); i++) {
			addFile(filenames.get(i).toString());
		}
	}

	/**
	 * This method is invoked when the application frame is launched to display
	 * it at the central location of the screen.
	 */
	private void centerWindow() {
		// Example: a 1280x800 screen and the 525x440 frame give a location of (377, 180).
		Dimension  dim = getToolkit().getScreenSize();
		Rectangle frameBounds = this.getBounds();
		setLocation(	(dim.width - frameBounds.width) / 2, (dim.height - frameBounds.height) / 2);		
	}

    /**
     * Text mode: the list and add buttons are disabled, but queued entries are kept. selectAll
     * makes the first keystroke replace the placeholder text.
     */
    private void focusOnText() {
        listFileNames.setEnabled(false);
        textData.setEnabled(true);
        textData.selectAll();
        textData.requestFocusInWindow();
        btnAddFile.setEnabled(false);
        btnAddFolder.setEnabled(false);
    }

    private void initializeComponent() {
        // Runs first because every later step dereferences the fields it creates. The content pane
        // is assembled only after each control is configured.
        initializeVars();
        initControls();
        initializeContentPane();
        initializeFrame();
    }

    private void initControls() {
        initializeChkBox();
        initializeList();
        initializeText();
        initializeBtnAdd();
        initializeBtnAddFolder();
        initializeBtnConfigure();
        initializeBtnAbout();
        initializeBtnGenerate();
    }

    private void initializeFrame() {
        setTitle("Html4Java");
        // This fixed position is replaced when the constructor calls centerWindow afterwards.
        setLocation(new Point(262, 152));
        setSize(new Dimension(525, 440));
        setResizable(false);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    private void initializeContentPane() {
        // With no layout manager, each child needs explicit bounds from addComponent. Swing paints
        // earlier-added children above later ones, so panelMain, added last, lies beneath the
        // controls.
        contentPane.setLayout(null);
        addComponent(contentPane, chkboxUseFile, 28, 129, 290, 24);
        addComponent(contentPane, scrollList, 28, 15, 292, 98);
        addComponent(contentPane, scrollText, 28, 205, 456, 168);
        addComponent(contentPane, progressGenerate, 28, 161, 291, 22);
        addComponent(contentPane, btnAddFile, 345, 16, 141, 28);
        addComponent(contentPane, btnAddFolder, 345, 50, 141, 28);
        addComponent(contentPane, btnConfigure, 345, 122, 141, 28);
        addComponent(contentPane, btnGenerate, 345, 87, 141, 28);
        addComponent(contentPane, btnAbout, 344, 158, 141, 28);
        contentPane.add(panelMain);
        // Separate handler instances on the pane and on the list, both feeding this frame, so a
        // drop is accepted on either.
        contentPane.setTransferHandler(new FileDnDHandler(this));
        listFileNames.setTransferHandler(new FileDnDHandler(this));
    }

    private void initializeBtnGenerate() {
        btnGenerate.setText("Generate");
        btnGenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGenerate_actionPerformed(e);
            }
        });
    }

    private void initializeBtnAbout() {
        btnAbout.setText("About...");
        btnAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAbout_actionPerformed(e);
            }
        });
    }

    private void initializeBtnConfigure() {
        btnConfigure.setText("Configuration...");
        btnConfigure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnConfigure_actionPerformed(e);
            }
        });
    }

    private void initializeBtnAddFolder() {
        btnAddFolder.setText("Add Folder...");
        btnAddFolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddFolder_actionPerformed(e);
            }
        });
    }

    private void initializeBtnAdd() {
        btnAddFile.setText("Add File...");
        btnAddFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddFile_actionPerformed(e);
            }
        });
    }

    private void initializeText() {
        // If Generate is pressed without editing, this placeholder itself is what gets converted.
        textData.setText("Paste the text to convert here \nor select the checkbox to add Java files to convert");
        scrollText.setViewportView(textData);
    }

    private void initializeList() {
        scrollList.setViewportView(listFileNames);
    }

    private void initializeChkBox() {
        chkboxUseFile.setText("Convert .Java Files (Use Add buttons)");
        chkboxUseFile.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                chkboxUseFile_itemStateChanged(e);
            }
        });
        chkboxUseFile.setBackground(Color.WHITE);
    }

    private void initializeVars() {
        chkboxUseFile = new JCheckBox();
        listFileNames = new JList(listModel);
        scrollList = new JScrollPane();
        textData = new JTextPane();
        scrollText = new JScrollPane();
        progressGenerate = new JProgressBar();
        btnAddFile = new JButton();
        btnAddFolder = new JButton();
        btnConfigure = new JButton();
        btnAbout = new JButton();
        btnGenerate = new JButton();
        contentPane = (JPanel) getContentPane();
		// The background image is resolved relative to ImagePanel's class location, not this
		// class.
		ImageIcon myImage = new ImageIcon(
				ImagePanel.class.getResource("BkgndImg.png"));
		panelMain = new ImagePanel(myImage.getImage(), this);
    }

    private void addComponent(Container container, Component component, int x, int y,
            int width, int height) {
        component.setBounds(x, y, width, height);
        container.add(component);
    }

    private void chkboxUseFile_itemStateChanged(ItemEvent e) {
        // Ticking the box switches to file mode; unticking restores text mode through focusOnText.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            listFileNames.setEnabled(true);
            btnAddFile.setEnabled(true);
            btnAddFolder.setEnabled(true);
            textData.setEnabled(false);
        } else {
            focusOnText();
        }
    }

    private void btnAddFile_actionPerformed(ActionEvent e) {
        File[] files = chooseFile();
        // Null means the chooser was cancelled or the selection was rejected, so nothing is added.
        if (files == null)
            return;
        addFilesToList(files);
    }

    /**
     * A file whose canonical path throws IOException is skipped silently, and the remaining files
     * are still added. No duplicate check is made.
     */
    private void addFilesToList(File[] files) {
        for (int i = 0; i < files.length; i++) {
            try {
                listModel.add(listModel.getSize(), files[i].getCanonicalPath());
            } catch (IOException e) {
            }
        }
    }

    /**
     * All-or-nothing: a single name without a ".java" suffix rejects the whole selection and
     * returns null. The suffix test ignores case, so "A.JAVA" passes.
     */
    private File[] chooseFile() {
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().toLowerCase().endsWith(".java")) {
                    JOptionPane
                            .showMessageDialog(null,
                                    "Please select valid .Java file", "File Selection.",
                                    JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
            return files;
        } else {
            return null;
        }
    }

    private void btnAddFolder_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        // Only directories can be picked. populateFileNames expands them and keeps the ".java"
        // names.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(true);
        if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
            populateFileNames(fc.getSelectedFiles());
        }
    }

    private void populateFileNames(File[] dirs) {
        for (int i = 0; i < dirs.length; i++) {
            List filenames = new ArrayList();
            FileUtil.populateFileNames(dirs[i], filenames);
            for (int indx = 0; indx < filenames.size(); indx++) {
                // Filters by suffix here, and addFile repeats the same test.
                if (filenames.get(indx).toString().toLowerCase().endsWith(".java")) {
                    addFile(filenames.get(indx).toString());
                }
            }
        }
        
    }

    /**
     * Appends at the end. The list's model is listModel itself, so pos equals listModel's size.
     */
    private void addFile(String canonicalPath) {
        // Add file to file list;
        if (canonicalPath.toLowerCase().endsWith(".java")) {
            int pos = listFileNames.getModel().getSize();
            listModel.add(pos, canonicalPath);
        }
    }

    private void btnConfigure_actionPerformed(ActionEvent e) {
        JOptionPane
                .showMessageDialog(
                        null,
                        "Please note that this is an evaluation version of \nHtml4Java and some configuration options will be disabled.\nPlease visit www.vendor.example to buy the full version\n",
                        "Evaluation version", JOptionPane.INFORMATION_MESSAGE);
        // The configuration dialog opens only after the notice is dismissed.
        new ConfigDlg(this);
    }

    private void btnAbout_actionPerformed(ActionEvent e) {
       new AboutDlg(this);        
    }

    private void btnGenerate_actionPerformed(ActionEvent e) {
        // In text mode the bar is set full even when formatData fails, because generateHtmlForData
        // catches the error itself.
        if (!chkboxUseFile.isSelected()) {
            generateHtmlForData();
            progressGenerate.setValue(progressGenerate.getMaximum());
            return;
        }
        // Counts only entries already listed, so exactly three are allowed. When the list is
        // empty, readFileNames opens a chooser whose selection is not held to this limit.
        if (listFileNames.getModel().getSize() > 3) {
            JOptionPane
                    .showMessageDialog(
                            null,
                            "Please note that this is an evaluation version of \nHtml4Java and only maximum of 3 files can be converted at one time.\nPlease visit www.vendor.example to buy the full version\n",
                            "Evaluation version", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        generateHtmlForFiles();
    }

    /**
     * A conversion error is shown in a dialog and not rethrown, so the caller continues as normal.
     */
    private void generateHtmlForData() {
        String data = textData.getText();
        FileUtil fileUtil = new FileUtil();
        try {
            fileUtil.formatData(data);
        } catch (Htm4JavaException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getErrString(), "Generate", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void generateHtmlForFiles() {
        List fileNames = new ArrayList();
        readFileNames(fileNames);
        // Returns before touching the bar when nothing was chosen.
        if (fileNames.size() == 0) {
            return;
        }
        progressGenerate.setMinimum(0);
        // The maximum equals the file count, so each processed file moves the bar one step.
        progressGenerate.setMaximum(fileNames.size());
        progressGenerate.setValue(0);
        List destFileNames = new ArrayList();
        processFiles(fileNames, destFileNames);
        // Files that failed are missing from destFileNames.
        String result = destFileNames.size() == fileNames.size() ? "Files generated successfully."
                : "Some files could not be generated.";
        fileNames.clear();
        // The converted files leave the list, so that other files can be converted next.
        listModel.clear();
        if (JOptionPane
                .showConfirmDialog(
                        null,
                        result + "\nWould you like to invoke preview of the generated files?\nThis may help you in modifying the generated html data",
                        "Preview", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Opens the preview only for the outputs that succeeded.
            new HtmlPreview(destFileNames);} 
    }

    /**
     * Each output path swaps the text after the last "." for the configured extension. Example:
     * with extension ".html", "/src/A.java" becomes "/src/A.html". A non-blank destination
     * directory then replaces everything before the last separator, giving "<dir>/A.html". Files
     * that fail are reported, left out of destFileNames and still advance the bar.
     */
    private void processFiles(List fileNames, List destFileNames) {
        FileUtil fileUtil = new FileUtil();
        for (int i = 0; i < fileNames.size(); i++) {
            String destFile = fileNames.get(i).toString();
            destFile = destFile.substring(0, destFile.lastIndexOf(".")) + HtmlConfig.getInstance().getExtnGenFile();
            if (HtmlConfig.getInstance().getDestDir().trim().length() > 0) {
                // A forward slash takes precedence, and a backslash is used only when none exists.
                // The separator is kept in the substring, so destDir "/out" and "/src/A.html" give
                // "/out/A.html".
                int loc =destFile.lastIndexOf("/") == -1 ? destFile.lastIndexOf("\\") : destFile.lastIndexOf("/"); 
                if (loc != -1) {
                    destFile = HtmlConfig.getInstance().getDestDir().trim() +  destFile.substring(loc);
                }
            }
            try {
                fileUtil.generateHtmlFile(fileNames.get(i).toString(), destFile);
                destFileNames.add(destFile);
            } catch (Htm4JavaException e1) {
                e1.printStackTrace();
                JOptionPane.showMessageDialog(null, fileNames.get(i) + "\n" + e1.getErrString(), "Generate",
                        JOptionPane.ERROR_MESSAGE);
            }
            // Advances for failed files too, so the bar always ends at its maximum.
            progressGenerate.setValue(progressGenerate.getValue() + 1);
        }
    }

    private void readFileNames(List fileNames) {
        // With an empty list the user is asked to choose files now. The chosen paths go both into
        // the result and into listModel, which generation later clears.
        if (listFileNames.getModel().getSize() <= 0) {
            // Add all File names to list
            File[] files = chooseFile();
            if (files == null || files.length == 0)
                return;
            for (int i = 0; i < files.length; i++) {
                try {
                    String filePath = files[i].getCanonicalPath();
                    fileNames.add(filePath);
                    listModel.add(listModel.getSize(), filePath);
                } catch (IOException e) {
                }
            }
            return;
        } else {
            // Otherwise the current entries are copied in list order.
            for (int i = 0; i < listModel.size(); i++) {
                fileNames.add(listModel.get(i));
            }
        }
    }

    public static void main(String[] args) {
		// Decoration defaults must be set before any frame or dialog is created.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
    	try {
    		// This look-and-feel class may not exist on every platform. Failure is printed and the
    		// default look and feel stays in use.
    		UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    	} catch (Exception ex) {
    		System.out.println("Failed loading L&F: ");
    		System.out.println(ex);
    	}
        new Html4Java();
    }
}
