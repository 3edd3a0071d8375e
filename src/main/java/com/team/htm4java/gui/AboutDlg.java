/*
 * Shows a fixed, modal about box with three labels on a white content pane that has no layout
 * manager. The constructor builds the components, sets the size, centres the dialog on the screen
 * and then shows it. Because the dialog is modal, that last call blocks the constructor until the
 * user closes the dialog.
 */
package com.team.htm4java.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class AboutDlg extends JDialog {
    private JLabel lblVersion;
    private JLabel lblEdition;
    private JLabel lblWebsite;
    private JPanel contentPane;

    public AboutDlg(Frame w) {
        super(w);
        initializeComponent();
        centerWindow();
        setVisible(true);
    }

    private void initializeComponent() {
        lblVersion = new JLabel();
        lblEdition = new JLabel();
        lblWebsite = new JLabel();
        contentPane = (JPanel) this.getContentPane();

        // ======== lblVersion ========
        lblVersion.setHorizontalAlignment(SwingConstants.CENTER);
        lblVersion.setText("HTML4Java Version 1.0.2 ");

        // ======== lblEdition ========
        lblEdition.setHorizontalAlignment(SwingConstants.RIGHT);
        lblEdition.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblEdition.setText("Evaluation Version");

        // ======== lblWebsite ========
        lblWebsite.setHorizontalAlignment(SwingConstants.CENTER);
        lblWebsite.setText("www.vendor.example");

        lblVersion.setFont(new Font("Tahoma", Font.BOLD, 20));
        lblEdition.setFont(new Font("Tahoma", Font.BOLD, 20));
        lblWebsite.setFont(new Font("Tahoma", Font.BOLD, 18));
        lblWebsite.setForeground(Color.BLUE);
        // ======== this ========
        setTitle("About");
        // With no layout manager, each label appears only because addComponent gives it explicit
        // bounds.
        contentPane.setLayout(null);
        contentPane.setBackground(Color.WHITE);

        addComponent(contentPane, lblVersion, 32, 19, 371, 22);
        addComponent(contentPane, lblEdition, 111, 52, 306, 18);
        addComponent(contentPane, lblWebsite, 85, 132, 280, 25);

        // centerWindow replaces this origin. It must run after setSize here because it reads the
        // current bounds.
        setLocation(new Point(0, 0));
        setSize(new Dimension(445, 270));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);
    }

    /**
     * Sets absolute bounds before adding the component, since a null-layout container never sizes
     * its children.
     */
    private void addComponent(Container container, Component c, int x, int y, int width, int height) {
        c.setBounds(x, y, width, height);
        container.add(c);
    }

    private void centerWindow() {
        Dimension dim = this.getToolkit().getScreenSize();
        Rectangle bounds = this.getBounds();
        // Integer division centres the dialog. For a 1920x1080 screen and the 445x270 size set
        // above, the origin is (737, 405).
        this.setLocation((dim.width - bounds.width) / 2, (dim.height - bounds.height) / 2);
    }
}
