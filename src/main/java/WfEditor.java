/*
 * Builds a Swing review dialog from command-line lists of name/value pairs and prints the edited
 * values. Each argument after the first is split at its first '=' into a table title and
 * whitespace-separated pairs. Each pair becomes a row whose third column starts as a copy of the
 * trimmed value and is the only editable cell. The models are kept in argument order, so choosing
 * the first option reads back every third column, parses it as a float and prints a nested
 * bracketed list. Any other choice prints nothing, and the exit status is 0 unless a value fails
 * to parse.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class WfEditor {
    static class WfTableModel extends DefaultTableModel {
        public WfTableModel(Object[][] data, Object[] columnNames) {
            super(data,columnNames);
        }
        /**
         * Column 2 is the reference column; the device and collected-value columns stay read-only.
         */
        public boolean isCellEditable(int row, int col) {
            return (col == 2);
        }
    }
    static class WfTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column
        ) {
            Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
            // This grey foreground marks the read-only columns.
            c.setForeground(Color.gray);
            return c;
        }
   }
    /**
     * One shared instance serves every read-only cell.
     */
    static final WfTableCellRenderer GRAY_RENDERER = new WfTableCellRenderer();
    static class WfTable extends JTable {
        public WfTable(WfTableModel wfTM) {
            super(wfTM);
        }
        public TableCellRenderer getCellRenderer(int row, int column) {
            if ( (column == 0) || (column == 1)) {
                return GRAY_RENDERER;
            } else {
                return (super.getCellRenderer(row,column));
            }
        }
    }
    static final int NR_DECIMALS = 6;
    // Cuts a decimal number down to at most NR_DECIMALS digits after the point
    static String _trim(String s) {
        int idx = s.indexOf('.');
        if (idx < 0) {
            return (s);
        } else {
            // Trims without rounding, e.g. "1.23456789" has idx 1, so it is cut at min(10, 8) = 8
            // to give "1.234567"; shorter strings keep their full length.
            return (s.substring(0,Math.min(s.length(),idx+NR_DECIMALS+1)));
        }
    }
    static final String[] COLUMN_NAMES  = { "Devices","Collected Values","References"};
    public static void main(String[] args) {
        // Fewer than two arguments, or "-h" first, prints usage and exits with status 0.
        if ( (args.length < 2) || "-h".equals(args[0]) ) {
            StringBuffer sb = new StringBuffer();
            sb.append("\nWfEditor fbck_name list(s)_of_devices_and_values\n\n");
            sb.append("Example:\n");
            sb.append("WfEditor FB01:TR02 \"Actuator Data = a 1 b 2\" \"Orbit Data= c 3 d 4\"\n");
            sb.append("Each list will be rendered as a JTable");
            System.out.println(sb);
            System.exit(0);
        }
        String fbckName = args[0];
        String[] values2Edit = new String[args.length-1];
        System.arraycopy(args,1,values2Edit,0,values2Edit.length);
        LinkedList tables = new LinkedList();
        // One row with any number of columns and a 20-pixel horizontal gap places the tables side
        // by side.
        JPanel panel = new JPanel(new GridLayout(1,0,20,0));
        for ( String deviceValues  : values2Edit ) {
            // Each list argument must contain '='; the text before the first '=' becomes the table
            // title.
            int idx = deviceValues.indexOf('=');
            String tableName = deviceValues.substring(0,idx).trim();
            String elements = deviceValues.substring(idx+1).trim();
            String[] e = elements.split("\\s+");
            // Integer halving drops an unpaired last token, so "a 1 b" gives one row; an empty
            // list splits to [""] and gives zero rows.
            Object[][] data = new Object[ e.length/2 ][ 3 ];
            for (int mx=0; mx < data.length; mx++) {
                data[mx][0] = e[2*mx];
                data[mx][1] = _trim(e[2*mx+1]);
                data[mx][2] = data[mx][1];
            }
            WfTableModel tableModel = new WfTableModel(data,COLUMN_NAMES);
            tables.add(tableModel);
            JScrollPane scrollPane   = new JScrollPane();
            WfTable     table        = new WfTable(tableModel);
            // Ends an in-progress edit when the table loses focus, so a value still being typed
            // when a button is pressed reaches the model.
            table.putClientProperty("terminateEditOnFocusLost", true);
            scrollPane.getViewport().setView( table );
            scrollPane.setBorder( BorderFactory.createTitledBorder(tableName) );
            panel.add(scrollPane);
        }
        Object[] options = { "Save Values", "Cancel" };
        // Cancel is the default button; closing the window returns -1, which, like Cancel, prints
        // nothing.
        int selectedOption = JOptionPane.showOptionDialog(null, panel, "Review the collected data for " + fbckName + "...",
            JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
        //re-arrange the edited values
        if (selectedOption == 0) {
            StringBuffer sb1 = new StringBuffer();
            for (Iterator i = tables.iterator(); i.hasNext(); ) {
                WfTableModel atm = (WfTableModel)i.next();
                StringBuffer sb2 = new StringBuffer();
                // Float.toString normalises each reference, so "2" is saved as "2.0".
                for (int mx=0; mx < atm.getRowCount(); mx ++) {
                    try {
                        // An unparsable entry saves nothing: it is reported and the exit code is 1;
                        // each list and value keeps a trailing comma.
                        sb2.append( Float.valueOf(atm.getValueAt(mx,2).toString()) );
                    } catch (Exception e) {
                        System.err.println("Not a number: \"" + atm.getValueAt(mx,2) + "\" for " + atm.getValueAt(mx,0) + "; nothing saved");
                        System.exit(1);
                    }
                    sb2.append(',');
                }
                // Two lists holding references 1 and 2 each print as "[[1.0,],[2.0,],]".
                sb1.append("[" + sb2 + "],");
            }
            System.out.println("[" + sb1 + "]");
        }
        System.exit(0);
    }
}
