/*
 * Writes statistics to an .xls workbook with JExcelAPI. openWorkBook must run first, since every
 * other method uses the workbook it creates; sheets are then created and filled cell by cell, and
 * closeWorkBook writes everything to disk. Nothing reaches the file until that last call.
 */
package uy.com.st.documentum.estadisticas.expedientes.documents;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Planilla Excel (.xls) de las estadisticas: hojas, encabezados en negrita, textos y numeros.
 */
public class WriteExcel {

	private WritableWorkbook workbook;

	public void openWorkBook(String path) throws IOException {
		workbook = Workbook.createWorkbook(new File(path));
	}

	public WritableSheet createSheet(String nombre, int indice) {
		return workbook.createSheet(nombre, indice);
	}

	/** Encabezado de la columna, en la fila 0. */
	public void createLabel(WritableSheet sheet, String encabezado, int columna) throws WriteException {
		addCaption(sheet, columna, 0, encabezado);
	}

	public void addCaption(WritableSheet sheet, int columna, int fila, String texto) throws WriteException {
		// Builds a new bold Arial 10 format for every caption cell.
		sheet.addCell(new Label(columna, fila, texto, new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD))));
	}

	public void addLabel(WritableSheet sheet, int columna, int fila, String texto) throws WriteException {
		sheet.addCell(new Label(columna, fila, texto));
	}

	public void addNumber(WritableSheet sheet, int columna, int fila, Integer numero) throws WriteException {
		// Unboxes the value, so a null number throws NullPointerException before any cell is
		// added.
		sheet.addCell(new Number(columna, fila, numero.intValue()));
	}

	public void closeWorkBook() throws IOException, WriteException {
		// The workbook must be written before it is closed.
		workbook.write();
		workbook.close();
	}
}
