/*
 * Asks whether to collect a new reference orbit and reports which button closed the dialog. The
 * constructor adds one button per option, and each button's listener stores that option's index in
 * actionCode and disposes the window. showDialog then packs, centres and shows the dialog, and
 * returns actionCode. The returned code reflects the click only when the dialog was built modal,
 * because only then does setVisible wait for the dialog to close.
 */
package edu.stanford.slac.feedback.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class FBCollectRefOrbitDialog extends JDialog {
    // Numbered as JOptionPane numbers its options; closing the window without a button leaves -1.
    private int actionCode = -1;

    public FBCollectRefOrbitDialog(Frame parent, boolean modal) {
        super(parent, "Collect Reference Orbit", modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JLabel message = new JLabel("Collect a new reference orbit for the feedback?");
        message.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        String[] options = { "Collect", "Cancel" };
        JPanel buttons = new JPanel();
        for (int mx=0; mx < options.length; mx++) {
            // Each listener captures its own copy of the loop index, so Collect stores 0 and
            // Cancel stores 1.
            final int code = mx;
            JButton button = new JButton(options[mx]);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionCode = code;
                    dispose();
                }
            });
            buttons.add(button);
        }
        getContentPane().add(message, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public int showDialog() {
        pack();
        // Centres on the parent, or on the screen when there is none.
        setLocationRelativeTo(getOwner());
        // A modal dialog blocks here until a button or the window closes it.
        setVisible(true);
        // For a non-modal dialog, setVisible has already returned, so this is normally still -1.
        return (actionCode);
    }
}
