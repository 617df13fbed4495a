package caldavik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the editor as Win.main does and drives it as a user would: menu items and buttons are
 * fired on the event thread, modal dialogs are answered from the test thread.
 */
public abstract class EditorDriver {

    protected EditorController controller;
    /** A fresh folder for the files a test writes; tests run in target/test-run. */
    protected File dir;

    @Before
    public void startEditor() throws Exception {
        deleteTree(new File("settings"));
        deleteTree(new File("temp"));
        dir = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "docs").toFile().getCanonicalFile();
        controller = startWin();
    }

    @After
    public void stopEditor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // closing the main frame would end the JVM (MainWindowListener.windowClosed)
                for (WindowListener l : w.getWindowListeners()) w.removeWindowListener(l);
                w.dispose();
            }
        });
    }

    /** Runs Win.main and returns the controller it keeps. */
    static EditorController startWin() throws Exception {
        Class<?> win = Class.forName("Win");
        Method main = win.getDeclaredMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) new String[0]);
        Field field = win.getDeclaredField("controller");
        field.setAccessible(true);
        idle();
        return (EditorController) field.get(null);
    }

    /** A child JVM running the class's main in the folder, for a job that ends or may hang the JVM. */
    static ProcessBuilder childJvm(File work, Class<?> main, String... args) {
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).directory(work).redirectErrorStream(true);
    }

    // ---------------------------------------------------------------- event thread

    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try { result.set(call.call()); } catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Lets the event thread finish what is queued. */
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(30);
        }
    }

    /** Clicks on the event thread without waiting, since the click may open a modal dialog. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    // ---------------------------------------------------------------- menus and buttons

    /** The menu item under the given path of texts, from the menu bar down; a text may stop at its dots. */
    JMenuItem menuItem(String... path) throws Exception {
        return onEdt(() -> {
            Component[] level = controller.view.mainMenubar.getComponents();
            JMenuItem found = null;
            for (String text : path) {
                found = null;
                for (Component c : level)
                    if (c instanceof JMenuItem && matches(((JMenuItem) c).getText(), text)) {
                        found = (JMenuItem) c;
                        break;
                    }
                if (found == null) fail("no menu item " + text);
                level = found instanceof JMenu ? ((JMenu) found).getMenuComponents() : new Component[0];
            }
            return found;
        });
    }

    private static boolean matches(String itemText, String text) {
        return itemText != null && (itemText.equals(text) || itemText.startsWith(text + "."));
    }

    /** Fires a menu item the way a user's click does. */
    void fire(String... path) throws Exception {
        click(menuItem(path));
    }

    /** The texts of a menu's items, separators left out. */
    List<String> menuTexts(String... path) throws Exception {
        JMenu menu = (JMenu) menuItem(path);
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (Component c : menu.getMenuComponents())
                if (c instanceof JMenuItem) texts.add(((JMenuItem) c).getText());
            return texts;
        });
    }

    /** The first button under the container whose text or tool tip is the given one. */
    static AbstractButton button(Container root, String text) throws Exception {
        AbstractButton b = onEdt(() -> {
            for (AbstractButton candidate : all(root, AbstractButton.class))
                if (text.equals(candidate.getText()) || text.equals(candidate.getToolTipText())) return candidate;
            return null;
        });
        assertNotNull("no button " + text, b);
        return b;
    }

    /** All components of a type under root, depth first. */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    // ---------------------------------------------------------------- dialogs

    /** Waits for a showing dialog with the given title. */
    static Dialog dialog(String title) throws Exception {
        return waitFor("no dialog " + title, () -> shownDialog(title));
    }

    /** True when a dialog with the title shows now. */
    static boolean showing(String title) throws Exception {
        idle();
        return onEdt(() -> shownDialog(title)) != null;
    }

    /** The showing dialog with the title, or null; on the event thread. */
    private static Dialog shownDialog(String title) {
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) return (Dialog) w;
        return null;
    }

    /** Waits for a popup menu to show and returns it. */
    static JPopupMenu shownPopup() throws Exception {
        return waitFor("no popup menu", () -> {
            for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath())
                if (e instanceof JPopupMenu) return (JPopupMenu) e;
            return null;
        });
    }

    /** Presses a button of the dialog with the title; returns the option pane's message, if any. */
    static String answer(String title, String buttonText) throws Exception {
        Dialog d = dialog(title);
        String message = message(d);
        click(button(d, buttonText));
        waitUntil(() -> !d.isShowing());
        return message;
    }

    /** The message of the option pane a dialog holds, or null. */
    static String message(Dialog d) throws Exception {
        return onEdt(() -> {
            List<JOptionPane> panes = all(d, JOptionPane.class);
            return panes.isEmpty() ? null : String.valueOf(panes.get(0).getMessage());
        });
    }

    /** Fills the n-th text field (depth first) of a dialog. */
    static void type(Dialog d, int n, String text) throws Exception {
        onEdt(() -> {
            all(d, JTextField.class).get(n).setText(text);
            return null;
        });
    }

    /** Picks a file in the file chooser of the dialog with the title. */
    static void choose(String title, File file) throws Exception {
        Dialog d = dialog(title);
        SwingUtilities.invokeLater(() -> {
            JFileChooser chooser = all(d, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitUntil(() -> !d.isShowing());
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor("condition not reached", () -> condition.call() ? true : null);
    }

    /** Asks the event thread until the answer is not null, and returns it. */
    static <T> T waitFor(String failure, Callable<T> lookup) throws Exception {
        for (int i = 0; i < 300; i++) {
            T found = onEdt(lookup);
            if (found != null) return found;
            Thread.sleep(30);
        }
        throw new AssertionError(failure);
    }

    // ---------------------------------------------------------------- documents

    File write(String name, String text) throws IOException {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Opens a file through Document > Open and waits for its window. */
    void open(File f) throws Exception {
        fire("Document", "Open");
        choose("Open", f);
        waitForActive(f);
        idle();
    }

    /** Waits until the document of f is the active one. */
    void waitForActive(File f) throws Exception {
        waitUntil(() -> controller.view.gethActiveChild() != null
                && controller.view.gethActiveChild().getDocFilename().equals(f.getCanonicalPath()));
    }

    /** Waits until the active document holds the text. */
    void waitForText(String expected) throws Exception {
        waitUntil(() -> controller.view.gethActiveTArea().getText().equals(expected));
    }

    String text() throws Exception {
        return onEdt(() -> controller.view.gethActiveTArea().getText());
    }

    void caret(int pos) throws Exception {
        onEdt(() -> { controller.view.gethActiveTArea().setCaretPosition(pos); return null; });
    }

    int caret() throws Exception {
        return onEdt(() -> controller.view.gethActiveTArea().getCaretPosition());
    }

    /** A file's name as the Window and recent lists show it. */
    static String trimmed(File f) throws IOException {
        return caldavik.fileoperations.FileOps.getTrimmedFilename(f.getCanonicalPath(), File.separator);
    }

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
