package uy.com.st.adoc.expedientes.cargaDatos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Lee del documento Carga.xls los funcionarios y los agrega al grupo de su
 * oficina con su perfil, creando el usuario si no existe.
 */
public class CargaDatosUsuario extends ApiaAbstractClass
{
	
	/**
	 * Builds a map from office description (column 1 of "Grupos") to group name (column 0). If two
	 * rows share a description, the last row wins.
	 */
	private HashMap<String,String> CargaGrupos(Workbook workbook) 
	{
		HashMap<String,String> hash = new HashMap();
        
        /** Load Oficinas - grupos (descripcion -> nombre) */
        Sheet page = workbook.getSheet("Grupos");
                                
        // read column heading row
        Cell[] posicionXEnFila = page.getRow(0);
        // navigate through all rows except heading
        for (int rowPos = 1; rowPos < page.getRows(); rowPos++)
        {
            // take all the cells in the row
            posicionXEnFila = page.getRow(rowPos);

            // read the contents of each Cell
        	String name = posicionXEnFila[0].getContents();
        	String desc = posicionXEnFila[1].getContents();
            	        	
        	hash.put(desc, name);
        }
        
        return hash;
    }
	
	protected void executeClass() throws BusClassException 
	{
		String tmp = "";
		try
		{
			File inputFile = new File("Carga.xls");
			Workbook workbook = Workbook.getWorkbook(inputFile);
           
            // Column 0 of "Funcionario" must match a description from "Grupos". Rows whose office
            // is not in the map are skipped without notice.
            HashMap<String,String> grps = CargaGrupos(workbook);
            
            /** Load funcionarios */
            Sheet page = workbook.getSheet("Funcionario");
                                    
            // read column heading row
            Cell[] posicionXEnFila = page.getRow(0);
            // navigate through all rows except heading
            for (int rowPos = 1; rowPos < page.getRows(); rowPos++)
            {
                // take all the cells in the row
                posicionXEnFila = page.getRow(rowPos);

                // read the contents of each Cell
            	String oficina = posicionXEnFila[0].getContents();
            	String nombre = posicionXEnFila[1].getContents();
            	String email = posicionXEnFila[2].getContents();
            	String coment = posicionXEnFila[3].getContents();
            	String login = posicionXEnFila[4].getContents();
            	// Each row needs at least six cells. A shorter row throws and stops the whole
            	// load.
            	String perfil = posicionXEnFila[5].getContents();
            	                
            	tmp = login;
            	if (grps.containsKey(oficina))
            	{
            		String ofiName = grps.get(oficina);
            		
            		// Any exception in this block, not only an unknown login, sends the row to the
            		// create path below.
            		try
            		{
            			User usr = this.getUser(login);
            			// A null group list counts as no groups, and null entries are skipped.
            			ArrayList<Group> usuGrps = (ArrayList)usr.getGroups();
            			boolean acc = true;
            			for(int j=0;usuGrps != null && j<usuGrps.size();j++)
            			{
            				if (usuGrps.get(j) == null)
            					continue;
            			
            				if (usuGrps.get(j).getName().equals(ofiName))
            					acc = false;
            			}
            			// Group and profile are added only when the user is not already in the
            			// office group. An existing member gets no profile from this row.
            			if (acc)
            			{
	            			usr.addGroup(ofiName);
	                		usr.addProfile(perfil);
            			}
            		}
            		catch(Exception e)
            		{
            			// the user could not be used, so it is created
            			User usu = this.createUser(login, login, nombre, email, coment);
                		usu.addGroup(ofiName);
                		usu.addProfile(perfil);
            		}                		            		                	
            	}
            }
		}
		catch(BusClassException e)
        {
			// Logged before rethrowing, so the cause is recorded even if the caller drops it.
			LogDocumentum.error(e.getMessage(), e);
			throw e;
        }
        catch(Exception ex)
        {
           LogDocumentum.error(ex.getMessage(), ex);
           throw new BusClassException(ex);
        }
	}
}
