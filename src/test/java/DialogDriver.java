/*
 * Runs the named program's main on a background thread while the main thread polls for a showing
 * JDialog. It then acts on that dialog on the event thread. The table edits and the click happen
 * inside one invokeAndWait, so they run in order, with every edit applied before any button is
 * clicked. Exit code 2 means the program's main threw.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper, run in the child JVM: starts the named program's main, waits for its dialog, sets
 * References cells given as -Dedits=table:row:value,... and clicks the button named by -Dpress.
 */
public class DialogDriver {
    public static void main(String[] args) throws Exception {
        Class<?> program = Class.forName(args[0]);
        // The copy is typed as Object so that invoke passes it as the single String[] argument
        // instead of spreading it as varargs.
        Object programArgs = Arrays.copyOfRange(args, 1, args.length);
        new Thread(() -> {
            try {
                program.getMethod("main", String[].class).invoke(null, programArgs);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(2);
            }
        }).start();
        JDialog dialog = null;
        // Polls every 100 ms with no limit of its own. If several dialogs are showing, the last
        // one in getWindows order is used.
        while (dialog == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if ( (w instanceof JDialog) && w.isShowing() ) {
                    dialog = (JDialog)w;
                }
            }
        }
        // JOptionPane resets its value once its dialog is shown: click only after that.
        Thread.sleep(500);
        JDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
            List<Component> found = new ArrayList<>();
            collect(shown, found);
            List<JTable> tables = new ArrayList<>();
            for (Component c : found) {
                if (c instanceof JTable) {
                    tables.add((JTable)c);
                }
            }
            for (String edit : System.getProperty("edits", "").split(",")) {
                if (!edit.isEmpty()) {
                    String[] t = edit.split(":");
                    // Sets the value in column 2 of the given row of the given table. For example,
                    // "0:0:2.5" writes the string "2.5" into row 0, column 2 of the first table
                    // collect found.
                    tables.get(Integer.parseInt(t[0])).setValueAt(t[2], Integer.parseInt(t[1]), 2);
                }
            }
            for (Component c : found) {
                // Clicks every button whose text equals the press property.
                if ( (c instanceof AbstractButton) && ((AbstractButton)c).getText().equals(System.getProperty("press")) ) {
                    ((AbstractButton)c).doClick();
                }
            }
        });
    }
    /**
     * Walks the tree depth-first, adding each parent before its children, so table indexes follow
     * this order.
     */
    static void collect(Container parent, List<Component> found) {
        for (Component c : parent.getComponents()) {
            found.add(c);
            if (c instanceof Container) {
                collect((Container)c, found);
            }
        }
    }
}
