package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A table whose rows can be edited and deleted, with a row for a new entry; the changes go to the
 * {@link EditTableModel}. Where the model refuses one with a {@link TableEditException}, its
 * message is shown and the table stays as it was.
 */
public class FEditTable extends FContainer {

    private static final Logger logger = Logger.getLogger(FEditTable.class);

    /**
     * The rows of an FEditTable, the inputs to edit them, and what is done with the changes.
     */
    public abstract static class EditTableModel {

        public abstract int getColumnCount();

        public abstract int getRowCount();

        public abstract String getColumnName(int col);

        public abstract Object getValueAt(int row, int col);

        /**
         * @return a new input for the column, or null for a column that is not edited
         */
        public abstract FComponent getEditComponent(int col);

        public void onDelete(int row) throws TableEditException {
        }

        /**
         * @param values the inputs' values, null for a column that is not edited
         */
        public void onEdit(int row, Object[] values) throws TableEditException {
        }

        /**
         * @param values the inputs' values, null for a column that is not edited
         */
        public void onNew(Object[] values) throws TableEditException {
        }
    }

    /**
     * Refuses a change; the message is shown to the user.
     */
    public static class TableEditException extends Exception {

        private static final long serialVersionUID = 1L;

        public TableEditException(String message) {
            super(message);
        }
    }

    /**
     * The inputs of one row; the table shows them, so only its children are populated.
     */
    private static class RowInputs extends FContainer {

        private FComponent[] inputs = new FComponent[0];

        RowInputs(String id) {
            super(id);
        }

        /**
         * creates the inputs, filled with the row's values if row is not negative
         */
        void fill(EditTableModel model, int row) {
            removeAll();
            inputs = new FComponent[model.getColumnCount()];
            for (int c = 0; c < inputs.length; c++) {
                inputs[c] = model.getEditComponent(c);
                if (inputs[c] == null)
                    continue;
                Object v = row < 0 ? null : model.getValueAt(row, c);
                inputs[c].setValue(v == null ? "" : v.toString());
                add(inputs[c]);
            }
        }

        void clear() {
            removeAll();
            inputs = new FComponent[0];
        }

        Object[] values() {
            Object[] res = new Object[inputs.length];
            for (int c = 0; c < inputs.length; c++)
                res[c] = inputs[c] == null ? null : inputs[c].returnValues();
            return res;
        }

        /**
         * @return the anchor of the column's input, or null
         */
        String cell(int c) {
            return c < inputs.length && inputs[c] != null ? inputs[c].htmlAnchor().toString() : null;
        }

        @Override
        public void populateView() {
            for (FComponent c : getComponents())
                c.populateView();
        }
    }

    private EditTableModel model;
    private int numberOfRows = 10;
    private int page;
    private int editRow = -1;
    private String message = "";
    private final RowInputs newInputs = new RowInputs("new");
    private final RowInputs editInputs = new RowInputs("edit");

    public FEditTable(String id) {
        super(id);
        add(newInputs);
        add(editInputs);
    }

    public void setModel(EditTableModel model) {
        this.model = model;
        editRow = -1;
        editInputs.clear();
        newInputs.fill(model, -1);
    }

    /**
     * @param numberOfRows rows per page; 0 or less shows all rows
     */
    public void setNumberOfRows(int numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    /**
     * Answers the actions, sent as GENERIC events with an argument "action:value": page, edit,
     * save, cancel, delete and new.
     */
    @Override
    public void handleClientSideEvent(FEvent event) {
        String[] action = FTable.actionAndValue(event);
        if (action == null || model == null) {
            super.handleClientSideEvent(event);
            return;
        }
        try {
            switch (action[0]) {
            case "page":
                page = Integer.parseInt(action[1]);
                break;
            case "edit":
                editRow = Integer.parseInt(action[1]);
                editInputs.fill(model, editRow);
                break;
            case "save":
                model.onEdit(editRow, editInputs.values());
                editRow = -1;
                editInputs.clear();
                break;
            case "cancel":
                editRow = -1;
                editInputs.clear();
                break;
            case "delete":
                model.onDelete(Integer.parseInt(action[1]));
                editRow = -1;
                editInputs.clear();
                break;
            case "new":
                model.onNew(newInputs.values());
                newInputs.fill(model, -1);
                break;
            default:
                super.handleClientSideEvent(event);
                return;
            }
            message = "";
        } catch (TableEditException e) {
            message = e.getMessage();
        } catch (NumberFormatException e) {
            logger.warn("bad edit table event " + event.getArgument());
            return;
        }
        populateView();
    }

    @Override
    public String render() {
        if (model == null)
            return "";
        int rows = model.getRowCount();
        int cols = model.getColumnCount();
        int[] window = FTable.pageWindow(page, rows, numberOfRows);
        page = window[0];
        int pages = window[1], from = window[2], to = window[3];

        StringBuilder sb = new StringBuilder();
        if (!message.isEmpty())
            sb.append("<div class=\"ferror\">" + StringEscapeUtils.escapeHtml(message) + "</div>");
        sb.append("<table id=\"" + getId() + "_tbl\" class=\"ftable fedittable\"><thead><tr>");
        for (int c = 0; c < cols; c++)
            sb.append("<th>" + StringEscapeUtils.escapeHtml(model.getColumnName(c)) + "</th>");
        sb.append("<th></th></tr></thead><tbody>");
        for (int r = from; r < to; r++) {
            sb.append("<tr>");
            for (int c = 0; c < cols; c++) {
                String input = r == editRow ? editInputs.cell(c) : null;
                Object v = model.getValueAt(r, c);
                sb.append("<td>" + (input != null ? input : v == null ? "" : StringEscapeUtils.escapeHtml(v.toString())) + "</td>");
            }
            sb.append("<td>");
            if (r == editRow)
                sb.append(FTable.eventLink(getId(), "save:", "save", "save the row") + " "
                        + FTable.eventLink(getId(), "cancel:", "cancel", "keep the row as it was"));
            else
                sb.append(FTable.eventLink(getId(), "edit:" + r, "edit", "edit the row") + " "
                        + FTable.eventLink(getId(), "delete:" + r, "delete", "delete the row"));
            sb.append("</td></tr>");
        }
        sb.append("<tr class=\"fnewrow\">");
        for (int c = 0; c < cols; c++) {
            String input = newInputs.cell(c);
            sb.append("<td>" + (input == null ? "" : input) + "</td>");
        }
        sb.append("<td>" + FTable.eventLink(getId(), "new:", "add", "add a new row") + "</td></tr></tbody></table>");
        if (pages > 1)
            sb.append(FTable.pageControl(getId(), page, pages, rows));
        return sb.toString();
    }
}
