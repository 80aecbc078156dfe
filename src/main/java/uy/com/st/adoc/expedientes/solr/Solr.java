/*
 * Runs a Solr search against a fixed local core and returns the total hit count and the ids of the
 * returned documents as one semicolon-separated string. The HTTP client is built on first use and
 * kept in a static field that every later call shares.
 */
package uy.com.st.adoc.expedientes.solr;

import com.dogma.busClass.BusClassException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class Solr  {
	private static final String URL_SOLR_SERVER = "http://localhost:8983/solr/test";
	private static HttpSolrServer solr = null;
	
	/**
	 * start is the zero-based offset of the first returned hit. The count comes first, then one id
	 * per returned document: if 42 documents match and three come back, the result is "42;a;b;c".
	 * Any failure in the query is rethrown as a BusClassException carrying the original message.
	 */
	public static String globalQuery(String query, int start) throws BusClassException{
		initialize();
		String res  = "";
		
        SolrQuery solrQuery = new SolrQuery();
        solrQuery.setQuery(query);
        solrQuery.setFields("id");
        solrQuery.setStart(start);
        // Query terms with no field name are searched in the global field.
        solrQuery.set("df", "global");
        
        try {
			QueryResponse response = solr.query(solrQuery);
			
			SolrDocumentList results = response.getResults();
		      		
			// getNumFound is the total number of matches, not the number of documents in this
			// page.
			res += results.getNumFound();
			
			for (int i = 0; i < results.size(); ++i) {
				res += ";";
				res += results.get(i).get("id");
			}
			
			return res;
		} catch (Exception e) {
			throw new BusClassException(e.getMessage(), e);
		}
  
	}
	
	private static final void initialize(){
		// The client is created only while the field is null and is then reused.
		if(solr == null){
			HttpClient cl = new DefaultHttpClient();
			solr = new HttpSolrServer(URL_SOLR_SERVER,cl);
		}
	}
}
