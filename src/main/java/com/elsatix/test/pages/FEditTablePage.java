/*
 * Builds a page whose editable table shows and changes an in-memory list of ten generated rows.
 * initializeComponents fills the list field, then gives FEditTable an anonymous model. The model's
 * read callbacks (getRowCount, getValueAt) and its change callbacks (onNew, onEdit, onDelete) all
 * work on that same list. Edits therefore last only as long as this page instance holds the list.
 */
package com.elsatix.test.pages;

import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FEditTable;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FPasswordField;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FValidatingTextField;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FEditTablePage extends FPage {

    private static final Logger logger = Logger.getLogger(FEditTablePage.class.getName());

    public FEditTablePage(String id) {
        super(id);
    }

    /**
     * Row record with five strings for columns 0 to 4; the model returns the record itself for
     * column 5.
     */
    public class MyObject {
        String a;
        String b;
        String c;
        String d;
        String e;

        public MyObject(String a, String b, String c, String d, String e) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
        }

        /**
         * Turns each argument into text by concatenation, so a null argument becomes the string
         * "null" rather than failing.
         */
        public MyObject(Object a, Object b, Object c, Object d, Object e) {
            this("" + a, "" + b, "" + c, "" + d, "" + e);
        }
    }

    /**
     * Backing store shared by every model callback; initializeComponents replaces it with a fresh
     * list each time it runs.
     */
    private List<MyObject> list;

    @Override
    public void initializeComponents(HttpServletRequest request) {

        FContainer cont = new FContainer("table");
        register(cont);

        FEditTable feditTable = new FEditTable("editasd");
        cont.add(feditTable);

        list = new ArrayList<MyObject>();

        // Derives ten rows from one string by index. For i = 9: a is the character at 9 % 3 = 0,
        // "a"; b is the character at 9, "j"; c is "aj"; d starts at index 9 and e at index 14.
        // Since i is at most 9, i + 5 stays inside the 26-character string and substring cannot
        // throw.
        for (int i = 0; i < 10; i++) {

            String s = "abcdefghijklmnopqrstuvqxyz";

            String a = "" + s.charAt(i % 3);
            String b = "" + s.charAt(i % 10);
            String c = a + b;
            String d = s.substring(i);
            String e = s.substring(i + 5);

            MyObject ob = new MyObject(a, b, c, d, e);
            list.add(ob);
        }


        feditTable.setModel(new FEditTable.EditTableModel() {

            public String getColumnName(int col) {
                switch (col) {
                    case 0:
                        return "Name";
                    case 1:
                        return "Password";
                    case 2:
                        return "E-Mail";
                    case 3:
                        return "Receive Alerts";
                    case 4:
                        return "Type";
                    case 5:
                        return "Last Login";
                }
                return null;
            }

            // Columns with no case here, 4 and 5, get null as their edit component.
            public FComponent getEditComponent(int col) {
                switch (col) {
                    case 0:
                        return new FValidatingTextField("name");
                    case 1:
                        return new FPasswordField("pwd");
                    case 2:
                        return new FValidatingTextField("email", FForm.Validation.NOTEMPTY);
                    case 3:
                        return new FValidatingTextField("emai2l", FForm.Validation.NOTEMPTY);
                }
                return null;
            }

            @Override
            public void onDelete(int row) throws FEditTable.TableEditException {
                list.remove(row);
            }

            @Override
            public void onEdit(int row, Object[] values) throws FEditTable.TableEditException {
                String newVal = (String) values[0];
                MyObject s = list.get(row);
                s.a = newVal;
            }

            @Override
            public void onNew(Object[] values) throws FEditTable.TableEditException {
                // An empty first value throws TableEditException, and a null one throws
                // NullPointerException from the cast-and-compare. Otherwise values 0 to 4 become a
                // new row appended after the existing ones.
                if (!((String) values[0]).equals("")) {

                    logger.trace("validation succeeded");

                    MyObject newMyObject = new MyObject(values[0], values[1], values[2], values[3], values[4]);
                    list.add(newMyObject);
                } else {
                    throw new FEditTable.TableEditException("may not be empty");
                }
            }

            public int getColumnCount() {
                return 6;
            }

            public int getRowCount() {
                return list.size();
            }

            // Column 5 returns the whole MyObject, and any column above 5 returns null.
            public Object getValueAt(int rowIndex, int col) {

                MyObject s = list.get(rowIndex);

                switch (col) {
                    case 0:
                        return s.a;
                    case 1:
                        return s.b;
                    case 2:
                        return s.c;
                    case 3:
                        return s.d;
                    case 4:
                        return s.e;
                    case 5:
                        return s;
                }
                return null;
            }
        });
        feditTable.setNumberOfRows(-2);

        FTabPane tabPane = new FTabPane("tabPane0");
        register(tabPane);
    }

}
