/*
 * Stands in for the host program's full-text index of stored documents (Lucene at Parameters.DOC_INDEX_PATH):
 * a document stored for an instance is indexed with the host's fields; contents is its text (.txt, PDF) or else its name.
 */
package com.dogma.busClass.object;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.FSDirectory;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

import com.dogma.Parameters;

class DocIndex {

    /** Indexes document docId held by the entity instance (entity) or process instance ownerId, replacing its earlier entry. */
    static synchronized void add(Store st, Integer docId, boolean entity, int ownerId) {
        Object[] d = st.row("select d.doc_name, d.doc_desc, d.doc_path, d.doc_size, d.doc_type, d.reg_date, d.reg_user, (select b.doc_data"
                + " from db_document b where b.doc_id = d.doc_id_auto order by b.db_document_id_auto desc limit 1) from document d"
                + " where d.doc_id_auto = ?", docId);
        Object[] o = st.row(entity ? "select e.bus_ent_name, i.bus_ent_inst_name_pre, i.bus_ent_inst_name_num, i.bus_ent_inst_name_pos"
                + " from bus_ent_instance i left join bus_entity e on e.bus_ent_id_auto = i.bus_ent_id where i.bus_ent_inst_id_auto = ?"
                : "select p.pro_name, i.pro_inst_name_pre, i.pro_inst_name_num, i.pro_inst_name_pos from pro_instance i"
                + " left join process p on p.pro_id_auto = i.pro_id where i.pro_inst_id_auto = ?", ownerId);
        String name = Store.str(d[0]);
        org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
        doc.add(new Field("contents", text(name, (byte[]) d[7]), Field.Store.NO, Field.Index.ANALYZED));
        String ds = Parameters.DATE_SEPARATOR, ts = Parameters.TIME_SEPARATOR;
        Object[] f = {"env_id", st.envId, "doc_id", docId, "doc_name", name, "doc_desc", d[1], "doc_path", d[2],
            "doc_size", Store.text(d[3] == null ? 0 : d[3]), "doc_type", d[4], "reg_date", d[5] == null ? null
            : new SimpleDateFormat("dd" + ds + "MM" + ds + "yyyy HH" + ts + "mm" + ts + "ss").format((Date) d[5]), "reg_user", d[6],
            "owner_name", o == null ? null : o[0], "owner_name_pre", o == null ? null : o[1],
            "owner_name_num", o == null ? null : Store.text(o[2]), "owner_name_pos", o == null ? null : o[3]};
        for (int i = 0; i < f.length; i += 2) {
            doc.add(new Field((String) f[i], f[i + 1] == null ? "" : f[i + 1].toString(), Field.Store.YES, Field.Index.NOT_ANALYZED));
        }
        try {
            IndexWriter w = new IndexWriter(FSDirectory.open(new File(Parameters.DOC_INDEX_PATH)), new StandardAnalyzer(),
                    IndexWriter.MaxFieldLength.UNLIMITED);
            try {
                w.updateDocument(new Term("doc_id", docId.toString()), doc);
            } finally {
                w.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot index document " + docId, e);
        }
    }

    /** Text of a plain text file or a PDF; the name for any other file (or a PDF whose text cannot be read). */
    private static String text(String name, byte[] data) {
        if (data == null || name == null) {
            return name == null ? "" : name;
        }
        if (name.toLowerCase().endsWith(".txt")) {
            return new String(data, StandardCharsets.UTF_8);
        }
        if (new String(data, 0, Math.min(data.length, 4), StandardCharsets.ISO_8859_1).equals("%PDF")) {
            try {
                PDDocument p = PDDocument.load(new ByteArrayInputStream(data));
                try {
                    return new PDFTextStripper().getText(p);
                } finally {
                    p.close();
                }
            } catch (Exception e) {
                return name;
            }
        }
        return name;
    }
}
