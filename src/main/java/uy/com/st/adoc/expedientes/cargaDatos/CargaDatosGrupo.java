package uy.com.st.adoc.expedientes.cargaDatos;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Query Class: Obtiene del documento Carga.xls las siguientes columnas
 * idgrupo - descripcion
 * y crea un grupo por cada fila.
 */
public class CargaDatosGrupo extends QueryAbstractClass
{
	
	/**
	 * Reads the "Organigrama" sheet of Carga.xls and creates one group per data row. The file path
	 * is resolved against the JVM working directory. Row 0 is the header and is skipped.
	 */
	protected void executeQuery(Query query) throws BusClassException 
	{
				
		Workbook workbook = null;
		try
		{
			File inputFile = new File("Carga.xls");
			workbook = Workbook.getWorkbook(inputFile);
            
            /** Load Oficinas - grupos */
            Sheet page = workbook.getSheet("Organigrama");
                                    
            // read column heading row
            Cell[] posicionXEnFila = page.getRow(0);
            // navigate through all rows except heading
            for (int rowPos = 1; rowPos < page.getRows(); rowPos++)
            {
                // take all the cells in the row
                posicionXEnFila = page.getRow(rowPos);

                // read the contents of each Cell
            	String nombre = posicionXEnFila[0].getContents();
            	// A row with fewer than two cells throws here and ends the load. Groups created
            	// from earlier rows remain.
            	String descr = posicionXEnFila[1].getContents();                
                
                createGroup(nombre,descr);
            }
		}
		catch(BusClassException e)
        {
           // Rethrown as is, so it is not wrapped a second time.
           throw e;
        }
        catch(Exception ex)
        {
           throw new BusClassException(ex);
        }
        finally
        {
           if (workbook != null)
           {
              workbook.close();
           }
        }
	}
}
