/*
 * Takes files dropped onto a Swing component and passes their paths to the Html4Java frame. A drop
 * is accepted only when the system file-list flavor is offered. Each dropped directory is expanded
 * through FileUtil.populateFileNames, and each plain file contributes its canonical path. The
 * frame's addDraggedFiles keeps only names ending in ".java".
 */
import com.team.htm4java.utils.FileUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

class FileDnDHandler extends TransferHandler {
	private static Logger logger = Logger
			.getLogger("com.team.uploader.gui.FileDnDHandler");

	private Html4Java appHandler;

	public FileDnDHandler(Html4Java appHandler) {
		this.appHandler = appHandler;
	}

	/**
	 * Returns true as soon as any offered flavor equals the file-list flavor. Other flavors, such
	 * as plain text, never enable a drop.
	 */
	public boolean canImport(JComponent comp, DataFlavor[] flavors) {
		for (int i = 0, n = flavors.length; i < n; i++) {
			DataFlavor flavor = flavors[i];
			if (flavor.equals(DataFlavor.javaFileListFlavor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the first file-list flavor in the offered list. An IOException or
	 * UnsupportedFlavorException is logged and the loop moves on to the next flavor. Items already
	 * handed to the frame before the failure stay in its list. If no flavor completes, an error
	 * dialog is shown and false is returned.
	 */
	public boolean importData(JComponent comp, Transferable t) {
		DataFlavor[] dataflavors = t.getTransferDataFlavors();
		for (int i = 0, n = dataflavors.length; i < n; i++) {
			DataFlavor dataflavor = dataflavors[i];
			try {
				if (dataflavor.equals(DataFlavor.javaFileListFlavor)) {
					List transferredData = (List) t
							.getTransferData(DataFlavor.javaFileListFlavor);
					Iterator iter = transferredData.iterator();
					while (iter.hasNext()) {
						File transferredfile = (File) iter.next();
						// A fresh list is built for each dropped item, so each directory or file
						// reaches the frame as its own batch.
						List filenames = new ArrayList();
						if (transferredfile.isDirectory()) {
							FileUtil.populateFileNames(transferredfile,
									filenames);
						} else {
							filenames.add(transferredfile.getCanonicalPath());
						}
						appHandler.addDraggedFiles(filenames);
					}
					return true;
				}
			} catch (IOException ex) {
				logger.severe(ex.getMessage());
			} catch (UnsupportedFlavorException e) {
				logger.severe(e.getMessage());
			}
		}
		JOptionPane.showMessageDialog(null, "Unsupported data!", "File List",
				JOptionPane.ERROR_MESSAGE);
		logger.info("flavour not supported!");
		return false;
	}
}
