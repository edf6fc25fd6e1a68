package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to edit the options of the configuration: a check box for each Boolean option and a text
 * field for each String option.
 */
public class PreferencesDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	/** the check boxes of the Boolean options */
	private Map<Configuration<Boolean>, JCheckBox> checkBoxes = new LinkedHashMap<Configuration<Boolean>, JCheckBox>();

	/** the text fields of the String options */
	private Map<Configuration<String>, JTextField> textFields = new LinkedHashMap<Configuration<String>, JTextField>();

	/**
	 * Creates a new preferences dialog showing the current options.
	 * @param parent the parent owning frame
	 */
	@SuppressWarnings("unchecked")
	public PreferencesDialog(Frame parent) {
		super(parent, "Preferences", 560, 420, "oxygen/48x48/actions/help-hint.png",
				"Preferences of KReator; some take effect after a restart.");
		addWindowListener(this);

		// labels in the first column, check boxes and fields in the second, which takes the spare width
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 4, 2, 4);
		// Only options whose default is a Boolean or a String get a control; others are never
		// shown or written.
		for (Configuration<?> key : Configuration.ALL) {
			Object value = key.getDefaultValue();
			JComponent control;
			// The kind is read from the default value, so the unchecked casts hold only while an
			// option's values have the type of its default.
			if (value instanceof Boolean) {
				Configuration<Boolean> option = (Configuration<Boolean>) key;
				JCheckBox box = new JCheckBox("", ConfigurationFacility.getProperty(option));
				checkBoxes.put(option, box);
				control = box;
			} else if (value instanceof String) {
				Configuration<String> option = (Configuration<String>) key;
				JTextField field = new JTextField(ConfigurationFacility.getProperty(option));
				textFields.put(option, field);
				control = field;
			} else {
				continue;
			}
			// gridy starts at RELATIVE, which is -1, so the first row is 0, and each label shares
			// its row with its control.
			constraints.gridy++;
			constraints.gridx = 0;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			// "general.logging_level" is shown as "general: logging level"
			panel.add(new JLabel(key.getId().replace(".", ": ").replace('_', ' ')), constraints);
			constraints.gridx = 1;
			constraints.weightx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			panel.add(control, constraints);
		}
		getMainCanvas().setLayout(new BorderLayout());
		getMainCanvas().add(panel, BorderLayout.NORTH);
	}

	@Override
	protected void actionOk() {
		for (Map.Entry<Configuration<Boolean>, JCheckBox> entry : checkBoxes.entrySet()) {
			ConfigurationFacility.setProperty(entry.getKey(), entry.getValue().isSelected());
		}
		for (Map.Entry<Configuration<String>, JTextField> entry : textFields.entrySet()) {
			// Text is trimmed before it is stored, so blanks alone store "".
			ConfigurationFacility.setProperty(entry.getKey(), entry.getValue().getText().trim());
		}
		// The logging threshold is applied at once; other options may take effect only after a
		// restart.
		KreatorMain.setLoggingPaneThreshold(ConfigurationFacility.getProperty(Configuration.GENERAL__LOGGING_LEVEL));
		setVisible(false);
		dispose();
	}
}
