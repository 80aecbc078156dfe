/*
 * Runs full-text queries against the Lucene index at Parameters.DOC_INDEX_PATH and turns the hits
 * into either DocumentVo objects or comma-separated doc_id lists. Each search method builds its
 * own StandardAnalyzer, parses the filter text against the contents field, searches, reads stored
 * fields from each hit and closes the searcher, so no state is shared between calls. The id-list
 * variants differ in how they treat the hit limit taken from Values and in how they report errors:
 * logged and swallowed, rethrown as BusClassException, or filtered to names containing Caratula.
 * obtenerNroExpByIdArchivo takes such an id list and resolves it through a SQL query to a quoted
 * list of att_value_1 values.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;
import com.dogma.vo.DocumentVo;
import com.st.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class TestFindDoc
{
    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args)
    {
    }

    /**
     * Buscar targets en el INDEX y devolver las <code>DocumentVo</code> 
     * que encontró.
     * 
     * @param filterString
     * @return
     */
    public ArrayList<DocumentVo> buscarEnArchivos(String filterString)
    {
        try
        {
            Analyzer analyzer = new StandardAnalyzer();
            // filterString is read with QueryParser syntax, so a malformed string throws here and
            // the method ends up returning null through the catch.
            Query query = new QueryParser("contents", analyzer).parse(filterString);
            Searcher searcher = new IndexSearcher(Parameters.DOC_INDEX_PATH);

            Hits hits = searcher.search(query);

            int first = 0;
            int last = hits.length();
            DocumentVo docVo = null;
            ArrayList<DocumentVo> documents = new ArrayList<DocumentVo>();
            Document doc = null;

            // One DocumentVo is built per hit, in the order Hits returns them, which is by
            // relevance score by default.
            for (int i = first; i < last; i++)
            {
                doc = hits.doc(i);

                docVo = new DocumentVo();

                // env_id, doc_id and doc_size must be stored as numeric text; a missing or
                // non-numeric value throws NumberFormatException and the whole call yields null
                // rather than a partial list.
                docVo.setEnvId(new Integer(doc.get("env_id")));
                docVo.setDocId(new Integer(doc.get("doc_id")));
                docVo.setDocDesc(doc.get("doc_desc"));
                docVo.setDocName(doc.get("doc_name"));
                docVo.setDocPath(doc.get("doc_path"));
                docVo.setDocSize(new Long(doc.get("doc_size")));
                docVo.setDocType(doc.get("doc_type"));
                docVo.setRegDate(DateUtil.stringToDate(doc.get("reg_date"), Parameters.DATE_SEPARATOR, Parameters.TIME_SEPARATOR, true)); 
                docVo.setRegUser(doc.get("reg_user"));
                docVo.setOwnerName(doc.get("owner_name"));
                docVo.setOwnerNamePre(doc.get("owner_name_pre"));
                // owner_name_num is optional and is converted only when present and non-empty,
                // since new Integer on null or "" would throw and discard every result.
                if (doc.get("owner_name_num") != null && doc.get("owner_name_num").length() > 0)
                {
                    docVo.setOwnerNameNum(new Integer(doc.get("owner_name_num")));
                }
                docVo.setOwnerNamePos(doc.get("owner_name_pos"));
                documents.add(docVo);
            }
            searcher.close();
            return documents;
        } catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
        }
        // Any failure (query parse, index open, field conversion) is logged and reaches the caller
        // only as null, so callers must check for null.
        return null;
    }

    /**
     * Returns the matching doc_id values as one comma-separated string, for example "12, 40, 7".
     * Returns an empty string on no hits; too many hits or any error is thrown as BusClassException.
     */
    public String buscarTextoEnArchivos(String filterString) throws BusClassException
    {       
    	StringBuffer sb = new StringBuffer();
    	try
        {
            Analyzer analyzer = new StandardAnalyzer();

            Query query = new QueryParser("contents", analyzer).parse(filterString);
            Searcher searcher = new IndexSearcher(Parameters.DOC_INDEX_PATH);
            Hits hits = searcher.search(query);

            int first = 0;
            int last = hits.length();
            int par_CantRegMostrar=0;
             
            // The limit is stored as text; a non-numeric value makes parseInt throw, and the catch
            // wraps that in BusClassException.
            par_CantRegMostrar=Integer.parseInt(Values.VAL_LIMITE_CANT_REGISTROS_X_BUSQUEDA_CONTENIDO);
            
            // An oversized result reaches the caller as this message.
            if(last > par_CantRegMostrar)
            {
            	// The check is strict: with a limit of 100, exactly 100 hits pass and 101 fail.
            	// The searcher is closed before throwing because the catch below does not close
            	// it.
            	searcher.close();
            	throw new BusClassException("Por favor refine la búsqueda por contenido de la actuación, "
            			+ "ya que la consulta arroja demasiados resultados.");
            }
            
            Document doc = null;
            for (int i = first; i < last ; i++)
            {            		
                // The buffer is empty only before the first id, so ids are joined with ", " and
                // never get a leading separator: ids 3 and 9 give "3, 9".
                if (sb.toString().trim().equals(""))
                {
                	sb.append(hits.doc(i).get("doc_id"));
                } else {
                	sb.append(", "+hits.doc(i).get("doc_id"));
                }
            }   

            searcher.close();
        } catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
            // The refine-search BusClassException is rethrown as is, so its message reaches the
            // caller unchanged; any other exception is wrapped.
            throw e instanceof BusClassException ? (BusClassException) e : new BusClassException(e);
        }
        return sb.toString();
    }
    
    /**
     * Resolves a comma-separated doc id list, such as the output of buscarTextoEnArchivos, to the
     * att_value_1 values returned by SQL_OBTENER_NRO_EXP_POR_IDS_DOCUMENTOS_INDEX for envId,
     * quoted and joined: rows A and B give "'A', 'B'". The connection is supplied by the caller.
     */
    public String obtenerNroExpByIdArchivo(Connection conn, String idis, int envId) throws BusClassException{
		String sql        = null;
    	PreparedStatement pst = null;
        ResultSet rst = null;
        StringBuffer resultado = new StringBuffer("");
        
        try
        {
        	// Null or blank input returns "" without touching the database.
        	if(idis!=null && !idis.trim().isEmpty()){
        		// Los ids se insertan en el SQL: solo se admiten números separados por comas
        		if(!idis.matches("[\\d\\s,]+")){
        			// This BusClassException is caught by the catch below and wrapped in a new
        			// BusClassException.
        			throw new BusClassException("Lista de ids de documentos inválida.");
        		}
        		// The ids are spliced into the <idis> placeholder as text, while envId is bound as
        		// the statement's first parameter.
        		sql = SQL.SQL_OBTENER_NRO_EXP_POR_IDS_DOCUMENTOS_INDEX.replace("<idis>",idis);
                pst = conn.prepareStatement(sql);
                pst.setInt(1, envId);
                rst = pst.executeQuery();
                while(rst.next()){
                	if(resultado.toString().trim().isEmpty()){
                		resultado.append("'"+rst.getString("att_value_1")+"'");
                	}else{
                		resultado.append(", '"+rst.getString("att_value_1")+"'");
                	}                                		
                }
                return resultado.toString();
        	}else{
        		return "";
        	}
           
           } catch (Exception ex) {
               throw new BusClassException(ex);
       } finally {
           // Only the statement and result set are handed to closeRecursos; conn is not passed.
           DBConnectionLocal.closeRecursos(pst, null, null, rst);
       }
	}
    
    
    /**
     * Unlike buscarTextoEnArchivos, an oversized result is not an error. Only the first hits up to
     * the limit are kept, and errors are printed and rethrown as BusClassException rather than logged.
     */
    public String buscarTextoEnArchivosConsultaPorContenido (String filterString) throws BusClassException
    {       
    	StringBuffer sb = new StringBuffer();
    	try
        {
            Analyzer analyzer = new StandardAnalyzer();
            Query query = new QueryParser("contents", analyzer).parse(filterString);
            Searcher searcher = new IndexSearcher(Parameters.DOC_INDEX_PATH);
            Hits hits = searcher.search(query);

            int cant_registros = hits.length();
            int par_CantRegMostrar;               
            par_CantRegMostrar=Integer.parseInt(Values.VAL_LIMITE_CANT_REGISTROS_X_BUSQUEDA_CONTENIDO);
            // Stops at whichever bound comes first: with 250 hits and a limit of 100, only the
            // first 100 hits in score order are read.
            for (int i = 0; (i < cant_registros && i < par_CantRegMostrar); i++)
            {
                if (sb.toString().trim().equals(""))
                {
                	sb.append(hits.doc(i).get("doc_id"));
                } else {
                	sb.append(", "+hits.doc(i).get("doc_id"));
                }
            }   

            searcher.close();
        }catch (Exception e){
           e.printStackTrace();
           throw new BusClassException(e);
        }
        return sb.toString();
    }    
    
    
    /**
     * Permite filtrar los documentos que pertenecen a las carátulas.
     * @param filterString
     * @return
     */
    public String buscarTextoEnArchivosCaratula(String filterString)
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            Analyzer analyzer = new StandardAnalyzer();

            Query query = new QueryParser("contents", analyzer).parse(filterString);
            Searcher searcher = new IndexSearcher(Parameters.DOC_INDEX_PATH);
            Hits hits = searcher.search(query);

            int first = 0;
            int last = hits.length();

            Document doc = null;
            for (int i = first; i < last ; i++)
            {                            
                // Keeps only hits whose stored doc_name contains "Caratula", compared
                // case-sensitively; a hit without doc_name throws NullPointerException and ends
                // the loop.
                if(hits.doc(i).get("doc_name").contains("Caratula"))
                {
	                if (sb.toString().trim().equals(""))
	                {
	                    sb.append(hits.doc(i).get("doc_id"));
	                } else {
	                    sb.append(", "+hits.doc(i).get("doc_id"));
	                }
                }
            }   
            searcher.close();
            return sb.toString();
        } catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
        }
        // After an error the ids gathered so far are returned, so a failure midway yields a
        // partial list instead of an exception or null.
        return sb.toString();
    }    
}
