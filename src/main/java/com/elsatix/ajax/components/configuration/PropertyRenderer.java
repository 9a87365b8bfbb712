package com.elsatix.ajax.components.configuration;

import com.elsatix.ajax.components.FContainer;

/**
 * Shows the settings of a {@link PropertyManager} as table rows with inputs, and reads the new
 * values back for {@link PropertyWriter}.
 */
public interface PropertyRenderer {

    /**
     * The cells of one table row, as HTML.
     */
    class Row {

        private final String[] cells;

        public Row(String[] cells) {
            this.cells = cells;
        }

        public String[] getCells() {
            return cells;
        }
    }

    /**
     * @return the value entered for the property, or null if no input is shown for it
     */
    String getNewValue(String propertyName);

    /**
     * @return the template location (see {@link FContainer#setStringTemplateClazz(String)}) that
     * lays out the rows, given as parameter "rows"
     */
    String getStringTemplateClass();

    /**
     * @return the row of the entry; its input components are added to parentContainer
     */
    Row getRow(PropertyManager.ConfigEntry configEntry, FContainer parentContainer);

    /**
     * @return whether all inputs hold valid values
     */
    boolean validate();
}
