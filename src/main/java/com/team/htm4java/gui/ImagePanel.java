package com.team.htm4java.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

/**
 * Background panel: paints its image at the top-left corner and takes the image's size at (0, 0).
 * Added last to a null-layout content pane, it lies under the controls added before it.
 */
public class ImagePanel extends JPanel {

    private Image image;

    private ImageObserver observer;

    public ImagePanel(Image image, ImageObserver observer) {
        this.image = image;
        this.observer = observer;
        setLayout(null);
        // The image must already be loaded: getWidth and getHeight return -1 while its size is
        // unknown, which would leave the panel with no size.
        setBounds(0, 0, image.getWidth(observer), image.getHeight(observer));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The observer is asked to repaint as more image data arrives.
        g.drawImage(image, 0, 0, observer);
    }
}
