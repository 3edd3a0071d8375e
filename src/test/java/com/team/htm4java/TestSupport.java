package com.team.htm4java;

import com.team.htm4java.utils.HtmlConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: drives Swing windows as a user would (finds windows and components, clicks,
 * answers modal dialogs) and swaps the HtmlConfig singleton.
 */
public final class TestSupport {

    /**
     * In milliseconds: each wait fails after 15 seconds.
     */
    private static final long TIMEOUT = 15000;

    private TestSupport() {
    }

    public interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the task on the event thread and waits for it. */
    public static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Waits until the condition holds, failing after the timeout. */
    public static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        // The check is polled every 50 ms on the calling thread, not on the event thread.
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Waits for a showing window with the given title. */
    public static Window window(final String title) throws Exception {
        final Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            for (Window w : Window.getWindows()) {
                // Only frames and dialogs have titles. Other windows get null and never match.
                String t = w instanceof Frame ? ((Frame) w).getTitle()
                        : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                // When several showing windows share the title, the last one listed is returned.
                if (w.isShowing() && title.equals(t)) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a showing window of the given class. */
    public static <T extends Window> T window(final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        waitFor("window " + type.getName(), () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    found.add(type.cast(w));
                }
            }
            return !found.isEmpty();
        });
        // The first match listed on the poll that found one.
        return found.get(0);
    }

    /** Every component of the given type below the container, in tree order. */
    public static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth-first: the children of a match are searched too.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    public static <T> T first(Container container, Class<T> type) {
        // Throws IndexOutOfBoundsException when there is no such component.
        return all(container, type).get(0);
    }

    /**
     * Clicks the first button with the given text. The click runs on the event thread without
     * blocking this one; it returns once the click is done or waits in a modal dialog.
     */
    public static void click(Container container, String text) throws Exception {
        final AbstractButton b = button(container, text);
        // invokeLater keeps a modal dialog opened by the click from blocking this thread. The
        // empty invokeAndWait returns once the click handler has finished or a modal loop is
        // handling events.
        SwingUtilities.invokeLater(() -> b.doClick());
        onEdt(() -> { });
    }

    public static AbstractButton button(Container container, String text) {
        for (AbstractButton b : all(container, AbstractButton.class)) {
            // Exact text match. The first button in tree order wins.
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits for the dialog with the given title and presses its button. */
    public static void answer(String title, String button) throws Exception {
        click(window(title), button);
    }

    /** Answers the file chooser dialog with the given title: selects the files and approves. */
    public static void choose(String title, final File... files) throws Exception {
        final JFileChooser chooser = first(window(title), JFileChooser.class);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFiles(files);
            // Approving closes the chooser and returns it to its caller with these files.
            chooser.approveSelection();
        });
        onEdt(() -> { });
    }

    /** Waits for the message dialog with the given title and returns its message. */
    public static String message(String title) throws Exception {
        return first(window(title), JOptionPane.class).getMessage().toString();
    }

    /** Disposes every showing window. */
    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    /** Writes the text to a new file below the folder, making its parent folders. */
    public static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // Makes the folders for nested names such as "tree/sub/C.java".
        file.getParentFile().mkdirs();
        // Written as UTF-8, matching read.
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Replaces the HtmlConfig singleton; null makes the next getInstance read html4java.conf
     * again. Returns the one it replaced, for the test to restore.
     */
    public static HtmlConfig swapConfig(HtmlConfig config) throws Exception {
        // The private static field must keep the name "config".
        Field field = HtmlConfig.class.getDeclaredField("config");
        field.setAccessible(true);
        HtmlConfig old = (HtmlConfig) field.get(null);
        field.set(null, config);
        return old;
    }

    /**
     * Makes getInstance start afresh, with the defaults when the working directory holds no
     * html4java.conf; returns the singleton replaced.
     */
    public static HtmlConfig defaultConfig() throws Exception {
        HtmlConfig old = swapConfig(null);
        // Reads html4java.conf from the working directory when the file is there.
        HtmlConfig.getInstance();
        return old;
    }

    public static File tempDir() throws IOException {
        return Files.createTempDirectory("html4java").toFile();
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a link to one. Children are removed first
        // because a folder must be empty to delete.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        // A failed delete is ignored.
        file.delete();
    }
}
