package uy.com.st.adoc.expedientes.bi;

import com.dogma.automatic.export.DataWarehouseUpdate;
import com.dogma.busClass.BusClassException;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Fills custom string columns 1 to 6 of the warehouse record for the current instance from three
 * single-row queries.
 */
public class BIProcessLoader extends DataWarehouseUpdate {
  private String vacio="Vacio";
  
  
  /**
   * Metodo para recuperar columnas customizadas
   */
  public void loadCustomColumns() {    
    PreparedStatement statement=null;
    ResultSet resultSet=null;
    try{
      // Obtener el tipo de expediente

      String sql = SQLBI.SQL_OBTENER_TIPO_EXPEDIENTE_CUSTOM_COLUMNS;
      Connection con = getCurrentConnection();
      statement = StatementFactory.getStatement(con, sql, true);
          
      // Order must match the placeholders of the query: environment id at positions 1, 2 and 4,
      // instance id at 3.
      statement.setInt(1, super.getDwData().getEnvId());
      statement.setInt(2, super.getDwData().getEnvId());
      statement.setInt(3, super.getDwData().getBusEntInstId());
      statement.setInt(4,super.getDwData().getEnvId());
      resultSet=statement.executeQuery();

      // La consulta trae un solo registro
      if(resultSet.next()){


        // Analizar si el campo es null o no para setear sus defaults
        if(resultSet.getString("ATT_VALUE_1")!=null){
          // Only the first row is read, and a null value leaves the column as it was.
          super.getDwData().setCustStrCol1(resultSet.getString("ATT_VALUE_1"));
        }
      }

      if(resultSet!= null) {
        resultSet.close();
      }
      
      // The statement variable is reused, so each statement is closed before the next one is
      // prepared.
      statement.close();
           
      String sec = SQLBI.SQL_OBTENER_AREA_OFICINA_CUSTOM_COLUMNS;      
      statement = StatementFactory.getStatement(con, sec, true);         
      statement.setInt(1, super.getDwData().getEnvId());
      statement.setInt(2, super.getDwData().getBusEntInstId());
      resultSet=statement.executeQuery();

      // La consulta trae un solo registro
      if(resultSet.next()){

        // Analizar si el campo es null o no para setear sus defaults
        if(resultSet.getString("AREA")!=null){
          // Mapping: AREA to column 2, CODIGO to 4, OFICINA to 6; the next query sets NUM_EXP to 3
          // and OFICINA_CREADORA to 5.
          super.getDwData().setCustStrCol2(resultSet.getString("AREA"));
        }
        // Analizar si el campo es null o no para setear sus defaults
        if(resultSet.getString("CODIGO")!=null){
          super.getDwData().setCustStrCol4(resultSet.getString("CODIGO"));
        }
        if(resultSet.getString("OFICINA")!=null){
          super.getDwData().setCustStrCol6(resultSet.getString("OFICINA"));
        }
      }

      if(resultSet!= null) {
        resultSet.close();
      }
      
      statement.close();
           
      sql = SQLBI.SQL_OBTENER_OFICINA_CREADORA_CUSTOM_COLUMNS;      
      statement = StatementFactory.getStatement(con, sql, true);         
      statement.setInt(1, super.getDwData().getBusEntInstId());
      doLog("Executing: " + statement.toString());
      resultSet=statement.executeQuery();

      // La consulta trae un solo registro
      if(resultSet.next()){
        // Analizar si el campo es null o no para setear sus defaults
        if(resultSet.getString("NUM_EXP")!=null){
          super.getDwData().setCustStrCol3(resultSet.getString("NUM_EXP"));
        }
        if(resultSet.getString("OFICINA_CREADORA")!=null){
          super.getDwData().setCustStrCol5(resultSet.getString("OFICINA_CREADORA"));
        }
      }

      if(resultSet!= null) {
        resultSet.close();
      }

      statement.close();
    }catch (SQLException e) {
      // Errors are logged and not rethrown, so the load goes on with whatever columns were set
      // before the failure.
      e.fillInStackTrace();
      LogDocumentum.error(e.getMessage(), e);
    }catch (BusClassException bce) {
      bce.fillInStackTrace();
      LogDocumentum.error(bce.getMessage(), bce);
    }finally {
      try {
        if(resultSet!= null) {
          resultSet.close();
        }
      }catch (SQLException e) {
        LogDocumentum.error(e.getMessage(), e);
      }
      try {
        if(statement!= null) {
          statement.close();
        }
      }catch (SQLException e) {
        LogDocumentum.error(e.getMessage(), e);
      }
    } 
     
  }

}
