/*
 * Rewrites the SQL generated for a global query so that it filters by date ranges, classification
 * and documentary form. executeQuery splits the generated SQL into select/from, conditions and
 * order parts, validates the two date filters, then passes one shared StringBuffer of conditions
 * to the setValueFiltro helpers, which append to it. Finally it joins the pieces and stores the
 * result back in the Query. Range length is checked with fechaDesdeSuperaUnAnio, and the
 * documentary form name is read from the database before its condition is built.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.fecha;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.log.LogDocumentum;

public class FiltroPorFechas extends QueryAbstractClass{

     @Override
     protected void executeQuery( Query query ) throws BusClassException
    {
        Connection conn = getCurrentConnection();

        Filtro filtro = getQueryBDFiltro(conn, "CONSULTA_EXPEDIENTES_POR_OFICINA");

        StringBuffer consultaFrom = null;
        StringBuffer consultaWhere = null;
        StringBuffer consultaOrder = null;

        String sqlGenerated = query.getGeneratedSQL();

        String []sqlPart = null;
        String [] sqlPartOrderBy = null;

        boolean dividioWhere = false;

            //Dividir la consulta por el WHERE y quedarse con el from
            if(sqlGenerated.contains("where")){
                // The where check is case-sensitive, so lowercase is tried before uppercase. For
                // "select x from v where a order by b", sqlPart[0] is "select x from v " and
                // sqlPart[1] is " a order by b"; only those two pieces are read later.
                sqlPart = sqlGenerated.split("where");

                consultaFrom = new StringBuffer(sqlPart[0]);
                dividioWhere = true;

            }else if(sqlGenerated.contains("WHERE")){
                sqlPart = sqlGenerated.split("WHERE");

                consultaFrom = new StringBuffer(sqlPart[0]);
                dividioWhere = true;

            }else if(sqlGenerated.contains("order by")){
                //no tiene where pero tiene order by
                sqlPartOrderBy = sqlGenerated.split("order by");
                consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                consultaOrder = new StringBuffer("order by").append(sqlPartOrderBy[1]);
                // consultaWhere starts empty in every branch, so the rebuilt SQL holds only the
                // conditions appended below, never the text that followed where.
                consultaWhere = new StringBuffer("");

            }else if(sqlGenerated.contains("ORDER BY")){
                //no tiene where pero tiene order by
                sqlPartOrderBy = sqlGenerated.split("ORDER BY");
                consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                consultaOrder = new StringBuffer("ORDER BY").append(sqlPartOrderBy[1]);
                consultaWhere = new StringBuffer("");

            }
            else{
                //la consulta es pura
                consultaFrom = new StringBuffer(sqlGenerated);
                consultaOrder = new StringBuffer("");
                consultaWhere = new StringBuffer("");
                // dividioWhere is set here although sqlPart stays null, so the block below leaves
                // the buffers built in this branch untouched.
                dividioWhere = true;
            }

            if(dividioWhere){

                if(sqlPart!=null){

                    // Only the order by clause is kept from the text after where, prefixed again
                    // with the keyword the split removed.
                    if(sqlPart[1].contains("order by")){
                        //Tiene where y order by
                        sqlPartOrderBy = sqlPart[1].split("order by");
                        consultaOrder = new StringBuffer("order by").append(sqlPartOrderBy[1]);
                        consultaWhere = new StringBuffer("");

                    }else if(sqlPart[1].contains("ORDER BY")){
                        //Tiene where y ORDER BY
                        sqlPartOrderBy = sqlPart[1].split("ORDER BY");
                        consultaOrder = new StringBuffer("ORDER BY").append(sqlPartOrderBy[1]);
                        consultaWhere = new StringBuffer("");

                    }else{
                        //no tiene order by
                        consultaOrder = new StringBuffer("");
                        consultaWhere = new StringBuffer("");
                    }
                }
            }



        // Each date filter holds a list where index 0 is the from date and index 1 is the to date.
        ArrayList<Date> arr = (ArrayList<Date>)query.getFilter("ATT_VALUE_DTE_1").getValues();
        ArrayList<Date> arrFchPase = (ArrayList<Date>)query.getFilter("ATT_VALUE_DTE_2").getValues();
        // A value of -1 turns off the month limit; both range checks below test for it before
        // comparing dates.
        int cantMesesPeriodo = ConfigurationManager.getCantMesesPeriodoConsGlobal(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);


        boolean estaVacioDesde = true;
        boolean estaVacioHasta = true;

        // The loop only notes which ends are present, so a list shorter than two leaves the
        // missing end marked as empty.
        for(int i=0; arr != null && i<arr.size();i++){

            if(i==0 && arr.get(i)!=null){
                estaVacioDesde = false;
            }else if(i==1 && arr.get(i)!=null){
                estaVacioHasta =false;
            }
        }

        boolean estaVacioDesdeFchPase = true;
        boolean estaVacioHastaFchPase = true;

        for(int i=0; arrFchPase!=null && i<arrFchPase.size(); i++){

            if(i==0 && arrFchPase.get(i)!=null){
                estaVacioDesdeFchPase = false;
            }else if(i==1 && arrFchPase.get(i)!=null){
                estaVacioHastaFchPase =false;
            }
        }

        // An error is raised only when neither filter has the bound, so one complete range is
        // enough. For example, an empty ATT_VALUE_DTE_1 with both ATT_VALUE_DTE_2 dates passes
        // both checks.
        if(estaVacioDesde && estaVacioDesdeFchPase){
            throw new BusClassException("Debe de ingresar un rango de fechas para poder filtrar. Por favor refine su búsqueda.");
        }

        if(estaVacioHasta && estaVacioHastaFchPase){
            throw new BusClassException("Debe de ingresar un rango de fechas para poder filtrar. Por favor refine su búsqueda.");
        }


        // A filter that is used at all must have both ends; a half-open range is rejected here
        // rather than producing a one-sided condition.
        if(!query.getFilter("ATT_VALUE_DTE_1").getValueAsString().equals("")){
            if(arr.get(1) == null || arr.get(1).equals("") || arr.get(0) == null || arr.get(0).equals("")){
                throw new BusClassException("Error: Por favor ingrese un periódo de fecha válido.");
            }else if(cantMesesPeriodo != -1 && fechaDesdeSuperaUnAnio(arr.get(0), arr.get(1), cantMesesPeriodo)){
                throw new BusClassException("Error en el filtro: " + query.getFilter("ATT_VALUE_DTE_1").getLabel() + ". La diferencia de fechas supera los "+cantMesesPeriodo+" meses.");
            }
        }

        if(!query.getFilter("ATT_VALUE_DTE_2").getValueAsString().equals("")){
            if(arrFchPase.get(0) == null || arrFchPase.get(1)== null) {
                throw new BusClassException("Error: Por favor ingrese un periódo de fecha válido.");
            }else if(cantMesesPeriodo != -1 && fechaDesdeSuperaUnAnio(arrFchPase.get(0), arrFchPase.get(1), cantMesesPeriodo)){
                throw new BusClassException("Error en el filtro: " + query.getFilter("ATT_VALUE_DTE_2").getLabel() + ". La diferencia de fechas supera los "+cantMesesPeriodo+" meses.");
            }
        }
            // Date conditions are appended first, so clasifexport and formadoc conditions always
            // follow them with " and ".
            if(!query.getFilter("ATT_VALUE_DTE_1").getValueAsString().equals("")){
                setValueFiltroDate(query, "ATT_VALUE_DTE_1", consultaWhere);
            }
            if(!query.getFilter("ATT_VALUE_DTE_2").getValueAsString().equals("")){
                setValueFiltroDate(query, "ATT_VALUE_DTE_2", consultaWhere);
            }

            String valor_ingresado = "";
            String valor_ingresado_forma_doc = "";

            // Numeric codes become the label text stored in vw.clasifexport; any other non-empty
            // code leaves valor_ingresado empty, and setValueFiltroClasificacion then adds
            // nothing.
            if(query.getFilter("clasifexport").getValueAsString().equals("1")){
                valor_ingresado = "Público";
            }else if(query.getFilter("clasifexport").getValueAsString().equals("2")){
                valor_ingresado = "Reservado";
            }else if(query.getFilter("clasifexport").getValueAsString().equals("3")){
                valor_ingresado = "Confidencial";
            }else if(query.getFilter("clasifexport").getValueAsString().equals("4")){
                valor_ingresado = "Secreto";
            }

            if(!query.getFilter("formadoc").getValueAsString().equals("")){
                // The filter value must be numeric, since Integer.parseInt throws
                // NumberFormatException otherwise; the id is turned into the stored form name.
                valor_ingresado_forma_doc = obtenerNombreFormaDoc(conn, Integer.parseInt(query.getFilter("formadoc").getValueAsString()), getCurrentEnvironmentId());
            }

            if(!query.getFilter("clasifexport").getValueAsString().equals("")){
                setValueFiltroClasificacion(query, "clasifexport", valor_ingresado, consultaWhere);
            }

            if(!query.getFilter("formadoc").getValueAsString().equals("")){
                setValueFiltroFormaDocumental(query, "formadoc", valor_ingresado_forma_doc, consultaWhere);
            }


        // A where keyword is added only when conditions were built here and they do not already
        // start with one. Otherwise the conditions are appended as they are.
        if(!consultaWhere.toString().trim().isEmpty() && !consultaWhere.toString().trim().startsWith("WHERE") && !consultaWhere.toString().trim().startsWith("where")){
            consultaFrom.append(" where ");
        }

        // Pieces are joined with spaces, giving for example "select x from v  where
        // ATT_VALUE_DTE_1 >= '...' ... order by b".
        consultaFrom.append(" ").append(consultaWhere.toString());
        consultaFrom.append(" ").append(consultaOrder.toString());
        //guardar la query formada en la estructura generated_sql
        query.setGeneratedSQL(consultaFrom.toString());

        LogDocumentum.debug("CG por fechas:" + consultaFrom.toString());

    }

    /**
     * Metodo que obtiene el nombre de la forma documental
     * @param conn
     * @param identificadorTipoFd
     * @return nombre de la Forma documental
     * @throws BusClassException
     */
    private String obtenerNombreFormaDoc(Connection conn, int identificadorTipoFd, int envId) throws BusClassException{
        String formadoc = "";
        PreparedStatement pst = null;
        ResultSet rst = null;

        try {

            // Only active rows (reg_status 0) of the current environment match, and only the first
            // row found is used.
            String SQL = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre='MNT_FORMA_DOC' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0";
            pst = conn.prepareStatement(SQL);
            pst.setInt(1, identificadorTipoFd);
            pst.setInt(2, envId);

            rst = pst.executeQuery();

            // With no matching row the name stays empty, so setValueFiltroFormaDocumental adds no
            // condition.
            if(rst.next()){
                formadoc = rst.getString("att_value_1");
            }

        } catch (SQLException sqe) {
                LogDocumentum.error(sqe.getMessage(), sqe);
                throw new BusClassException(sqe);
        } finally {

                // Statement and result set are closed in finally, on success and after a SQL error
                // alike.
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }


        return formadoc;
    }


    private void setValueFiltroClasificacion(Query query, String filtro_clasif, String valor_ingresado, StringBuffer consultaWhere){

            if(valor_ingresado != null && !valor_ingresado.equals("")){
                // The label is placed directly in a quoted literal; it can only be one of the four
                // fixed labels chosen in executeQuery.
                String sql = " vw.clasifexport = '" + valor_ingresado + "'";
                // " and " is added only when earlier conditions exist, so the first condition
                // stands alone after the where keyword.
                if(!consultaWhere.toString().equals("")){
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" ").append(sql).append(" ");

            }
    }



    private void setValueFiltroFormaDocumental(Query query, String filtro_clasif, String valor_ingresado_forma_doc, StringBuffer consultaWhere){

            if(valor_ingresado_forma_doc != null && !valor_ingresado_forma_doc.equals("")){
                // se duplican las comillas simples para no romper el literal SQL
                String sql = " vw.formadoc = '" + valor_ingresado_forma_doc.replace("'", "''") + "'";
                // Same joining rule as for classification: a separator only when conditions
                // already exist.
                if(!consultaWhere.toString().equals("")){
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" ").append(sql).append(" ");

            }
    }



    private void setValueFiltroDate(Query query, String nameFiltro, StringBuffer consultaWhere) throws BusClassException{


        // Dates are formatted to day precision, and the time of day is added as fixed text below.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );


            String strFchIni = "";
            String strFchFin = "";

            if(query.getFilter(nameFiltro) != null){

                ArrayList<Date> arr = (ArrayList<Date>)query.getFilter(nameFiltro).getValues();


                // The filter name doubles as the column name, giving for example "ATT_VALUE_DTE_1
                // >= 'yyyy-MM-dd 00:00:00'".
                if(arr.get(0)!=null){
                    strFchIni = format.format(arr.get(0));
                    if(!consultaWhere.toString().equals("")){
                        consultaWhere.append(" and ");
                    }
                    consultaWhere.append(" ").append(nameFiltro).append(" >= '").append(strFchIni).append(" 00:00:00' ");

                }

                // The size check keeps a one-element list from raising IndexOutOfBoundsException.
                if(arr.size() > 1 && arr.get(1) != null){
                    strFchFin = format.format(arr.get(1));
                    if(!consultaWhere.toString().equals("")){
                        consultaWhere.append(" and ");
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(arr.get(1));
                    calendar.add(Calendar.DATE, 1);

                    calendar.getTime();

                    // The to bound covers the whole last day by ending at 23:59:59 of that date.
                    consultaWhere.append(" ").append(nameFiltro).append(" <= '").append(strFchFin).append(" 23:59:59' ");

                }
            }

    }

    private boolean fechaDesdeSuperaUnAnio(Date desde, Date hasta, int cantMeses) throws BusClassException{

        Calendar calendario = Calendar.getInstance();
        calendario.setTime(hasta);
        // Calendar clamps the day at month end, so going back one month from the 31st into a
        // 30-day month lands on the 30th.
        calendario.add(Calendar.MONTH, -cantMeses);

        // The comparison is strict, so a from date equal to the cutoff is still accepted.
        if(calendario.getTime().after(desde)){
            return true;
        }
        return false;

    }


    /**
     * Metodo que obtiene la construccion SQL de negocio.
     * @param conn
     * @param nombreConsulta
     * @throws BusClassException
     */
    private Filtro getQueryBDFiltro(Connection conn, String nombreConsulta) throws BusClassException {

        Filtro filtro = new Filtro();
        ResultSet rst = null;
        PreparedStatement pst = null;


        try {

            String sql = SQL.SQL_QUERY_BD_FILTRO;
            pst = conn.prepareStatement(sql);
            // The query name is the only parameter bound into SQL_QUERY_BD_FILTRO.
            pst.setString(1, nombreConsulta);

            rst = pst.executeQuery();

            // Each row overwrites all three fields, so with several rows the last one wins; with
            // none, the Filtro keeps the state the Filtro constructor gives it.
            while (rst.next() ) {

                //rellenar la estructura de filtro
                filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
                filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
                filtro.setConsultaOrder(rst.getString("qry_sql_sort"));

            }

        } catch (SQLException e) {

            // SQL errors are wrapped so callers only see BusClassException.
            throw new BusClassException(e);

        } finally {

            try {

                DBConnectionLocal.closeRecursos(pst, null, null, rst);

            } catch (Exception e1) {

                // A failure while closing also becomes a BusClassException, and one thrown here
                // replaces any exception already raised in the try.
                throw new BusClassException(e1);
            }

        }

        return filtro;

    }

}
