/*
 * Builds a weekly text report from database queries and writes it to a dated file. executeClass
 * reads the "Cantidad" and "Ubicacion" parameters and builds the weekly movement section and the
 * largest-attachments section as strings on the platform's current connection. Only after both are
 * built does it write them to disk. A query failure is raised as BusClassException before any file
 * is opened, so it leaves no report file. Each query method closes its current statement and
 * result set in finally through DBConnectionLocal.closeRecursos.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.SimpleDateFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ReporteSemanales extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        
        // An empty or missing Cantidad leaves 0, which is bound to the size query and makes the
        // inner row loop write nothing; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int cantExpedientes = 0;
        String cantExpedientesStr = this.getParameter("Cantidad").getValueAsString();
        if (cantExpedientesStr != null && !cantExpedientesStr.isEmpty()) {
            cantExpedientes = Integer.parseInt(cantExpedientesStr);
        }
        String ubicacion = this.getParameter("Ubicacion").getValueAsString();
        // With no location the report goes under the filesystem root, since the file path is built
        // by appending "/ReporteSemanal-..." to this value.
        if (ubicacion == null || ubicacion.isEmpty()) {
            ubicacion = "/";
        }
                
        // Both sections are fully built before writing, and the movement section comes first in
        // the file, followed by the volume section.
        String movSemanales = generarArchivoMovimientoSemanal();
        String actuacionesMasGrandes = generarArchivoExpedientesConActuacionesMasGrandes(cantExpedientes);
        generarArchivoMonitoreoScheduler(movSemanales, actuacionesMasGrandes, ubicacion);
        
    }
    
    private String generarArchivoMovimientoSemanal() throws BusClassException {
        String reporte = "MOVIMIENTO SEMANAL: \n\n";
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String sql = null;
        try {
            // Five queries run one after another on the same connection, and every row of each
            // result appends one line, so a query returning several rows repeats its sentence.
            sql = SQL.SQL_REP_SEM_USRS_LOGUEADOS_POR_SEMANA;
            Connection dbConn = this.getCurrentConnection();
            statement = dbConn.prepareStatement(sql);
            resultSet = statement.executeQuery();
            String resultadoConsulta;
            while (resultSet.next()) {
                resultadoConsulta = resultSet.getString(1);
                reporte += "Se loguearon " + resultadoConsulta + " usuarios:\n";
            }
            
            sql = SQL.SQL_REP_SEM_USRS_LOGUEADOS_EN_LA_SEMANA;
            // The previous statement and result set are closed before the variables are
            // reassigned, because reassigning them drops the only references that could close
            // them.
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
            statement = dbConn.prepareStatement(sql);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // Column 2 holds the login and column 1 the count of logins.
                reporte += "Login: " + resultSet.getString(2) + " | Cantidad: " + resultSet.getInt(1) + "\n";
            }
            
            sql = SQL.SQL_REP_SEM_EXP_CREADOS_POR_SEMANA;
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
            statement = dbConn.prepareStatement(sql);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                resultadoConsulta = resultSet.getString(1);
                reporte += "\nSe crearon " + resultadoConsulta + " expedientes.\n";
            }
            
            sql = SQL.SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_OFICINA;
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
            statement = dbConn.prepareStatement(sql);
            resultSet = statement.executeQuery();
            reporte += "\nExpedientes por oficina:\n";
            String oficina, cantOficina;
            while (resultSet.next()) {
                // Column 1 is the office and column 2 its count of created cases, both read as
                // strings.
                oficina = resultSet.getString(1);
                reporte += "\tOficina " + oficina + ": ";
                cantOficina = resultSet.getString(2);
                reporte += cantOficina + "\n";
            }
            
            sql = SQL.SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_TIPO;
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
            statement = dbConn.prepareStatement(sql);
            resultSet = statement.executeQuery();
            reporte += "\nExpedientes por tipo:\n";
            String tipo, cantTipo;
            while (resultSet.next()) {
                tipo = resultSet.getString(1);
                reporte += "\t" + tipo + ": ";
                cantTipo = resultSet.getString(2);
                reporte += cantTipo + "\n";
            }
                        
        }catch(Exception ex){
            throw new BusClassException(ex);
        }finally{
            // Closes whichever statement and result set is current, whether the last query
            // finished or an earlier one failed.
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
        }  
        return reporte;
    }
    
    private String generarArchivoExpedientesConActuacionesMasGrandes(int cantExpedientes) throws BusClassException {
        String reporte = "\nVOLUMEN DE ACTUACIONES: \n\n";
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String sql = null;
        try {            
            sql = SQL.SQL_REP_SEM_ACT_MAS_GRANDES;
            Connection dbConn = this.getCurrentConnection();
            statement = dbConn.prepareStatement(sql);
            // The requested count is bound as the query's first parameter.
            statement.setInt(1, cantExpedientes);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // The inner loop consumes rows itself: it formats the current row, advances with
                // next() and breaks when rows run out, so the outer while and this for share one
                // cursor.
                for (int i = 0; i < cantExpedientes; i++) {
                    String archivo = resultSet.getString(3);
                    reporte += "Nombre de archivo: " + archivo + " | ";
                    String actuante = resultSet.getString(1);
                    reporte += "Usuario: " + actuante + " | ";
                    String fecha = resultSet.getString(2);
                    reporte += "Fecha: " + fecha + " | ";
                    // The size in bytes from column 4 is divided by 1048576 (1024 × 1024) to give
                    // megabytes; for example 5242880 bytes prints as 5.00 Mb with the two-decimal
                    // pattern.
                    float tamanioBytes = resultSet.getInt(4);
                    float tamanioMb = tamanioBytes / 1048576;
                    DecimalFormat form = new DecimalFormat("0.00");
                    String tamanioMbStr = form.format(tamanioMb);
                    reporte += "Tamaño: " + tamanioMbStr + " Mb\n";
                    if (!resultSet.next()) {
                        break;
                    }
                }
            }
                        
        }catch(Exception ex){
            throw new BusClassException(ex);
        }finally{
            DBConnectionLocal.closeRecursos(statement, null, null, resultSet);
        }  
        return reporte;
    }

    private void generarArchivoMonitoreoScheduler(String movSemanales, String actuacionesMasGrandes, String ubicacion) throws BusClassException {
        BufferedWriter writer = null;
        try {
            Calendar fecha = GregorianCalendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String fechaString = sdf.format(fecha.getTime());
            // The file name carries the current day as dd-MM-yyyy, so a second run on the same day
            // replaces that file, because FileWriter opens it without append.
            String ruta = ubicacion + "/ReporteSemanal-" + fechaString + ".txt";
            File archivo = new File(ruta);
            // FileWriter creates a missing file by itself; this check only skips createNewFile
            // when the file already exists.
            if (!archivo.exists()) {
                archivo.createNewFile();
            }
            // FileWriter uses the platform default charset, which decides how characters such as
            // the ñ in "Tamaño" are encoded.
            writer = new BufferedWriter(new FileWriter(archivo));
            writer.write(movSemanales);
            writer.write(actuacionesMasGrandes);

        } catch (IOException e) {
            // Los errores de escritura del reporte se propagan
            throw new BusClassException(e);
        } finally {
            // Closing flushes the buffered text. An error while closing is ignored.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {

            }
        }
    }
}
