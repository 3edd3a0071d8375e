/*
 * Main window that collects Java source file paths and turns each one into an HTML file beside it.
 * Paths are picked through chooseFile, which only accepts names ending in .java, and are kept in
 * listModel, which backs the visible list. Generate copies those paths, or asks for one when the
 * list is empty, and hands each to one FileUtil with a destination ending in .html. It then
 * reports whether every file succeeded and can open HtmlPreview on the generated files. The Add
 * Folder, Configuration and Preview buttons only print a trace line, and every component is placed
 * at fixed pixel bounds.
 */
package com.team.htm4java.utils;

import com.team.htm4java.gui.HtmlPreview;
import com.team.htm4java.gui.ImagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Main GUI.
 */
public class Html4Java extends JFrame {

    private JList listFileNames;

    private JScrollPane scrollListNames;

    private JProgressBar progressGenerate;

    private JButton btnAddFile;

    private JButton btnAddFolder;

    private JButton btnConfigure;

    private JButton btnPreview;

    private JButton btnGenerate;

    private JPanel contentPane;

    /**
     * Single store of the chosen paths: the list is built over this model, so adding to it updates
     * the display, and readFileNames reads the paths back from it.
     */
    private DefaultListModel listModel = new DefaultListModel();

    private ImagePanel panelMain;

    public Html4Java() {
        initializeComponent();
        this.setVisible(true);        
    }

    private void initializeComponent() {
        
        listFileNames = new JList(listModel);
        scrollListNames = new JScrollPane();
        progressGenerate = new JProgressBar();
        btnAddFile = new JButton();
        btnAddFolder = new JButton();
        btnConfigure = new JButton();
        btnPreview = new JButton();
        btnGenerate = new JButton();
        contentPane = (JPanel) getContentPane();

        //
        // listFileNames
        //        
        listFileNames.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });

        //
        // scrollListNames
        //        
        scrollListNames.setViewportView(listFileNames);

        //
        // btnAddFile
        //        
        btnAddFile.setText("Add File...");
        btnAddFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddFile_actionPerformed(e);
            }
        });

        //
        // btnAddFolder
        //        
        btnAddFolder.setText("Add Folder...");
        btnAddFolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddFolder_actionPerformed(e);
            }
        });

        //
        // btnConfigure
        //        
        btnConfigure.setText("Configuration...");
        btnConfigure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnConfigure_actionPerformed(e);
            }
        });

        //
        // btnPreview
        //        
        btnPreview.setText("Preview...");
        btnPreview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPreview_actionPerformed(e);
            }
        });

        //
        // btnGenerate
        //
        btnGenerate.setText("Generate");
        btnGenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGenerate_actionPerformed(e);
            }
        });

        // With no layout manager the bounds set by addComponent stay exactly as given; a layout
        // manager would recompute them.
        contentPane.setLayout(null);
        addComponent(contentPane, scrollListNames, 17, 14, 293, 173);
        addComponent(contentPane, progressGenerate, 17, 212, 295, 22);
        addComponent(contentPane, btnAddFile, 345, 16, 141, 28);
        addComponent(contentPane, btnAddFolder, 345, 65, 141, 28);
        addComponent(contentPane, btnConfigure, 345, 162, 141, 28);
        // Preview sits at y 111, between Add Folder at 65 and Configuration at 162, so the order
        // on screen differs from the order the buttons are set up in.
        addComponent(contentPane, btnPreview, 345, 111, 141, 28);
        addComponent(contentPane, btnGenerate, 345, 212, 141, 28);

        //
        // Html4Java
        //        
        setTitle("Html4Java");
        setLocation(new Point(230, 348));
        setSize(new Dimension(523, 304));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /** Add Component Without a Layout Manager (Absolute Positioning) */
    private void addComponent(Container container, Component c, int x, int y,
            int width, int height) {
        c.setBounds(x, y, width, height);
        container.add(c);
    }

    private void jList1_valueChanged(ListSelectionEvent e) {
        System.out.println("\njList1_valueChanged(ListSelectionEvent e) called.");
        // During a mouse drag the event fires several times with adjusting set; reacting only to
        // the final event prints one trace per selection.
        if (e.getValueIsAdjusting() == false) {

            Object o = listFileNames.getSelectedValue();
            System.out.println(">>" + (o == null ? "null" : o.toString())
                    + " is selected.");
        }
    }

    private void btnAddFile_actionPerformed(ActionEvent e) {
        String filePath = chooseFile();
        if(filePath != null) {        
	        // Inserting at the current size appends, so the list keeps the order in which files
	        // were added; the same path can be added twice and is then generated once per entry.
	        int pos = listFileNames.getModel().getSize();
	        listModel.add(pos, filePath);
        }
    }

    /**
     * Returns the absolute path of the chosen file, or null when the dialog is cancelled or the
     * name does not end in .java.
     */
    private String chooseFile() {
		JFileChooser fc = new JFileChooser();
        int returnVal = fc.showDialog(Html4Java.this,
                "Select");
		if(returnVal == JFileChooser.APPROVE_OPTION) {
		    File file = fc.getSelectedFile();
		    // Lower-casing first makes the test ignore case, so a name such as Foo.JAVA is
		    // accepted too.
		    String name = file.getName().toLowerCase();
		    if(!name.endsWith(".java")) {
		        JOptionPane.showMessageDialog(null, "Please select valid " +
		                ".Java file", "File Selection.", JOptionPane.ERROR_MESSAGE);
		        return null;
		    } else {		        
		        return file.getAbsolutePath();
		    }
        }
		return null;
	}

    private void btnAddFolder_actionPerformed(ActionEvent e) {
        System.out.println("\nbtnAddFolder_actionPerformed(ActionEvent e) called.");
    }

    private void btnConfigure_actionPerformed(ActionEvent e) {
        System.out.println("\nbtnConfigure_actionPerformed(ActionEvent e) called.");
    }

    private void btnPreview_actionPerformed(ActionEvent e) {
        System.out.println("\nbtnPreview_actionPerformed(ActionEvent e) called.");
    }

    private void btnGenerate_actionPerformed(ActionEvent e) {
        List fileNames = new ArrayList();
        readFileNames(fileNames);
        // There are no paths when the list was empty and the user cancelled or picked a file that
        // is not .java, and then nothing is generated.
        if(fileNames.size() == 0) {
        	return;
        }
        // One FileUtil serves every file; generateHtmlFile refills FileUtil's static buffer at the
        // start of each call, so these calls must not overlap.
        FileUtil fileUtil = new FileUtil();
        List destFileNames = new ArrayList();
        for(int i = 0; i < fileNames.size(); i++) {
            String destFile = fileNames.get(i).toString(); 
        	// Everything from the last dot on is replaced, e.g. /src/A.java becomes /src/A.html;
        	// every path here came through chooseFile, so it ends in .java and the dot is always
        	// found.
        	destFile = destFile.substring(0, destFile.lastIndexOf(".")) +
            ".html";
    		try {
                // When the destination exists and overwrite is not forced, generateHtmlFile asks
                // first; answering No returns without an exception, so that file is still counted
                // in destFileNames although it was left unchanged.
                fileUtil.generateHtmlFile(fileNames.get(i).toString(), 
                        destFile);
                destFileNames.add(destFile);
            } catch (Htm4JavaException e1) {
                // A failing file is reported and left out of destFileNames, and the loop goes on
                // with the rest.
                e1.printStackTrace();
                JOptionPane.showMessageDialog(null, fileNames.get(i) + "\n" + e1.getErrString(),
                        "Generate", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Only the counts are compared: with 3 inputs and 1 failure, 2 against 3 gives the "Some
        // files" message.
        String result = destFileNames.size() == fileNames.size() ? "Files generated " +
                "successfully." : "Some files could not be generated.";
    	// Only this local copy is cleared; the list model keeps its entries for the next Generate.
    	fileNames.clear();
    	if(JOptionPane.showConfirmDialog(null, result +
    			"\nWould you like to invoke preview of the generated " +
    			"files?\nThis may help you in modifying the generated html data",
    			"Preview", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {    	    
    	    // If every file failed, destFileNames is empty, and HtmlPreview shows its own error
    	    // message and returns without opening its window.
    	    new HtmlPreview(destFileNames);
    	}
    }

    /**
     * Picks up the file names from the list textbox, or asks the user for a
     * file when the list is empty.
     * @param fileNames list that receives the file names.
     */
    private void readFileNames(List fileNames) {
    	// A non-empty list is copied in order and nothing is asked; otherwise one file is asked
    	// for and, when accepted, also added to the list so it stays there.
    	if(listFileNames.getModel().getSize() > 0) {
            for(int i = 0; i < listModel.size(); i++) {
            	fileNames.add(listModel.get(i));
            }
            return;
        } 
		String filePath = chooseFile();
        if(filePath == null) {
            return;
        }
		fileNames.add(filePath);
        int pos = listFileNames.getModel().getSize();
        listModel.add(pos, filePath);        
	}

    /**
     * Sets the decoration flags and look and feel, then builds the main window, which makes itself
     * visible from its constructor.
     */
    public static void main(String[] args) {
        // Enable decoration for all JFrames and JDialogs in our application
        // Note: This must be done before the frame is created
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        // Set L&F to windows look and feel.
        try {
            UIManager
                    .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            // If that look and feel cannot be loaded, for example where its class is absent, the
            // failure is printed and the default look and feel stays in use.
            System.out.println("Failed loading L&F: ");
            System.out.println(ex);
        }
        new Html4Java();
    }
}
