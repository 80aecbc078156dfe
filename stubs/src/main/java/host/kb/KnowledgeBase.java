/*
 * Stands in for the host's web-service business classes WS_INSERT_UPDATE_ITEM/_DOCUMENT/_LABEL and WS_REMOVE_* (bus_class
 * rows of the seed) and the knowledge base they call: elements kept in table kb_element; out RESULTCODE 0 or the error code, ADITIONALMESSAGE the id.
 */
package host.kb;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Store;

public abstract class KnowledgeBase extends ApiaAbstractClass {

    /** Element kind (I item, D document, L label, a label belongs to no KB), parameter holding its id, code when that is empty. */
    private final String kind, idParam;
    private final double noId;
    private final boolean remove;

    KnowledgeBase(String kind, String idParam, double noId, boolean remove) {
        this.kind = kind;
        this.idParam = idParam;
        this.noId = noId;
        this.remove = remove;
    }

    public static class InsertUpdateItem extends KnowledgeBase { public InsertUpdateItem() { super("I", "IDENT", -3, false); } }
    public static class InsertUpdateDocument extends KnowledgeBase { public InsertUpdateDocument() { super("D", "NAME\u00b7I#2", -2, false); } }
    public static class InsertUpdateLabel extends KnowledgeBase { public InsertUpdateLabel() { super("L", "ID", -3, false); } }
    public static class RemoveItem extends KnowledgeBase { public RemoveItem() { super("I", "IDENT", -3, true); } }
    public static class RemoveDocument extends KnowledgeBase { public RemoveDocument() { super("D", "NAME\u00b7I#2", -2, true); } }
    public static class RemoveLabel extends KnowledgeBase { public RemoveLabel() { super("L", "ID", -3, true); } }

    protected void executeClass() throws BusClassException {
        String kb = kind.equals("L") ? "" : text("KBNAME"), id = text(idParam);
        boolean create = kind.equals("I") && !remove && id.isEmpty();
        double code = 0;
        try {
            Store st = new Store(getCurrentConnection(), getEnvId().intValue(), getCurrentEnvironment(), null);
            if (kb.isEmpty() && !kind.equals("L")) {
                code = -1;
            } else if (id.isEmpty() && !create) {
                code = noId;
            } else {
                if (create) {
                    id = String.valueOf(st.one("select coalesce(max(cast(kb_key as int)), 0) + 1 from kb_element where kb_name = ? and kb_kind = 'I'", kb));
                }
                int n = st.exec("delete from kb_element where kb_name = ? and kb_kind = ? and kb_key = ?", kb, kind, id);
                if (n == 0 && (remove || kind.equals("I") && !create)) {
                    code = 1001;
                } else if (!remove) {
                    StringBuilder data = new StringBuilder();
                    for (int i = 0; i < getParameterCount(); i++) {
                        Parameter p = getParameter(i);
                        data.append(p.getName()).append('=').append(p.getValuesAsString()).append('\n');
                    }
                    st.exec("insert into kb_element (kb_name, kb_kind, kb_key, kb_data) values (?, ?, ?, ?)", kb, kind, id, data.toString());
                }
            }
        } catch (IllegalStateException e) { // a failed statement
            code = 1002;
        }
        setParamValue("RESULTCODE", Double.valueOf(code));
        setParamValue("ADITIONALMESSAGE", id);
    }

    private String text(String param) throws BusClassException {
        Parameter p = getParameter(param);
        return p == null ? "" : p.getValueAsString().trim();
    }
}
