/*
 * Backs the main window's table with a live list of RowData and three fixed column names. Reads
 * map column 0 to the protein, 1 to the structural class and any other index to the folding rate,
 * while writes change only columns 1 and 2.
 */
package cu.prostaf.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the main window's table: one RowData per protein. Column 1 is the structural class and
 * column 2 the folding rate; setValueAt writes them into the row's RowData.
 */
public class MyTableModel extends AbstractTableModel {

    private final String[] columnNames = {"Proteins", "Structural Class", "Folding Rate"};
    private final List<RowData> data = new ArrayList<>();

    public void addRow(RowData row) {
        data.add(row);
    }

    public void clear() {
        data.clear();
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the table's rows.
     */
    public List<RowData> getData() {
        return data;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        RowData rowData = data.get(row);
        switch (column) {
            case 0:
                return rowData.getProtein();
            case 1:
                return rowData.getResultclass();
            // Any index other than 0 and 1 lands here, so column 2 gives the folding rate.
            default:
                return rowData.getResultfoldrate();
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 1) {
            data.get(row).setResultclass((String) value);
        } else if (column == 2) {
            data.get(row).setResultfoldrate((String) value);
        }
    }
}
