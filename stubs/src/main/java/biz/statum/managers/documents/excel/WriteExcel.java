/*
 * Stand-in for the host program's document managers (biz.statum.managers.documents.excel): writes an
 * .xls workbook with jxl: bold header cells and text cells.
 */
package biz.statum.managers.documents.excel;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class WriteExcel {

    private WritableWorkbook workbook;
    private final WritableCellFormat bold = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));

    /** Creates the workbook file at the path (and its folder), replacing any file there. */
    public void openWorkBook(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        workbook = Workbook.createWorkbook(file);
    }

    public WritableSheet createSheet(String name, int index) {
        return workbook.createSheet(name, index);
    }

    /** Writes a header cell in the first row of the column. */
    public void createLabel(WritableSheet sheet, String text, int column) throws WriteException {
        sheet.addCell(new Label(column, 0, text, bold));
    }

    public void addLabel(WritableSheet sheet, int column, int row, String text) throws WriteException {
        sheet.addCell(new Label(column, row, text));
    }

    /** Writes the workbook to its file and closes it. */
    public void closeWorkBook() throws IOException, WriteException {
        workbook.write();
        workbook.close();
    }
}
