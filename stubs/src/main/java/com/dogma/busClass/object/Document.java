/*
 * Stands in for the host program's API: a document (file) stored in the host tables document/db_document.
 */
package com.dogma.busClass.object;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;

public class Document {

    final Store st;
    final Integer id;
    final String name;
    final String desc;
    final boolean locked;
    final String path;

    Document(Store st, Integer id, String name, String desc, boolean locked, String path) {
        this.st = st;
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.locked = locked;
        this.path = path;
    }

    public String getName() { return name; }
    public String getDescription() { return desc; }
    public boolean isLockedByUser() { return locked; }
    public String getPath() { return path != null ? path : download(); }
    public String getUrlForDownload() { return Parameters.ROOT_PATH + "/download?docId=" + id; }

    /** Writes the stored bytes to TMP_FILE_STORAGE/doc<id>/<name> and returns that path. */
    public String download() {
        byte[] data = (byte[]) st.one("select doc_data from db_document where doc_id = ? order by db_document_id_auto desc", id);
        File f = new File(Parameters.TMP_FILE_STORAGE, "doc" + id + File.separator + name);
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), data == null ? new byte[0] : data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        st.files.add(f.getAbsolutePath());
        return f.getAbsolutePath();
    }

    public String download(boolean flag) throws BusClassException { return download(); }

    public boolean equals(Object o) { return o instanceof Document && id != null && id.equals(((Document) o).id); }

    public int hashCode() { return id == null ? 0 : id.hashCode(); }
}
