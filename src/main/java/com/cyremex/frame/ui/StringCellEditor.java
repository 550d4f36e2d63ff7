package com.cyremex.frame.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * It provides editing for java.lang.String class objects.
 * This cell editor adds special recognition to 2 keyboard events:<br>
 * 1) if "esc" is pressed then the editing process is stopped and the value remains unchanged<br>
 * 2) if "<NULL>" is chosen from the drop down combo box then the value becomes null<br>
 * After any other key the current value can be erased by a selection from the drop down combo box<br>
 */
public class StringCellEditor extends AbstractCellEditor {
    private JTextField theTextField = null;

    public StringCellEditor() {
        super();
        // An editable combo whose only entry is "<NULL>". Typed text goes into the combo's editor
        // field.
        editorComponent = new JComboBox();
        ((JComboBox) editorComponent).setVisible(true);
        ((JComboBox) editorComponent).setEditable(true);
        ((JComboBox) editorComponent).addItem("<NULL>");
        // This cast requires the combo's editor component to be a JTextField.
        theTextField = (JTextField) ((JComboBox) editorComponent).getEditor().getEditorComponent();
        clickCountToStart = 2;

        /*
         * Registers the text field with a keyboard listener. This is for
         * responding to keystrokes in the text field.
         */
        theTextField.addActionListener(this);
        theTextField.addKeyListener(this);
        ((JComboBox) editorComponent).addItemListener(this);

    }

    /**
     * Returns the value in the text area, empty string if null
     */
    public Object getCellEditorValue() {
        // Never returns null. An empty field gives "", and choosing <NULL> gives the literal text
        // "<NULL>".
        String val = theTextField.getText();
        return val;
    }

    /**
     * Called by the table to get the editor component for the current cell.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value != null) {
            // Non-String values are shown through toString. initialValue is therefore always a
            // String or null, which keeps the casts here and in keyTyped valid.
            initialValue = value.toString();
            theTextField.setText((String) initialValue);
        } else {
            initialValue = null;
            theTextField.setText("");
        }
        return editorComponent;
    }

    /**
     * This method is activated only when the user selects an item in this combo editor
     */
    public void itemStateChanged(final ItemEvent anEvent) {

        // Combo changes also fire DESELECTED events; only selecting the <NULL> entry ends editing.
        if (anEvent.getStateChange() == ItemEvent.SELECTED && anEvent.getItem().equals("<NULL>")) {
            theTextField.setText("<NULL>");
            stopCellEditing();
        }
    }

    /// implement here abstract methods from super class

    public void keyTyped(final KeyEvent keyEvent) {

        /**
         * The following code allows the user to exit the
         * editing phase when the key "esc" is pressed
         * and remove the editor from the screen
         */
        if ((int) keyEvent.getKeyChar() == 27) {
            theTextField.setText((String) initialValue);
            stopCellEditing();
        }
    }

    public boolean startCellEditing(EventObject anEvent) {
        // Editing may always start.
        return true;
    }
}
