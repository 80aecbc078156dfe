/*
 * Stands in for the host program's API: an attribute of an entity or process instance, its values
 * (index = grid row), combo options and documents. att_type 'N' holds Doubles, 'D' Dates, 'F' Documents, else text.
 */
package com.dogma.busClass.object;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.dogma.busClass.BusClassException;
import com.dogma.vo.DocumentVo;
import com.dogma.vo.custom.CmbDataVo;

public class Attribute {

    final Store st;
    final Integer id;
    final String name;
    final String type;
    String label;
    /** Handed out by getValues() (callers edit it in place); clear() and setValue(s) put a new list in its place. */
    ArrayList<Object> values = new ArrayList<Object>();
    ArrayList<CmbDataVo> possible;
    public final Map<Integer, ArrayList<CmbDataVo>> rowPossible = new HashMap<Integer, ArrayList<CmbDataVo>>();
    boolean dirty;
    /** Set by the setters since the instance was loaded or saved (an edit of the list getValues() hands out is not). */
    boolean changed;

    Attribute(Store st, Integer id, String name, String type, String label) {
        this.st = st;
        this.id = id;
        this.name = name;
        this.type = type == null ? "S" : type;
        this.label = label;
    }

    /** Attribute that only carries a name (status and type of an entity). */
    Attribute(String name) {
        this(null, null, name, "S", name);
    }

    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getType() { return type; }
    public void changeAttributeLabel(String label) { this.label = label; }

    /** Converts a value to the attribute's type (text to number or date where it parses). */
    Object convert(Object v) {
        if (v == null || v instanceof Document) {
            return v;
        }
        if ("N".equals(type)) {
            if (v instanceof Number) {
                return Double.valueOf(((Number) v).doubleValue());
            }
            String s = v.toString().trim();
            if (s.isEmpty()) {
                return null;
            }
            try {
                return Double.valueOf(s.replace(',', '.'));
            } catch (NumberFormatException e) {
                return v.toString();
            }
        }
        if ("D".equals(type)) {
            if (v instanceof Date) {
                return v;
            }
            String s = v.toString().trim();
            if (s.isEmpty()) {
                return null;
            }
            for (String f : new String[] {"dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", "yyyy-MM-dd"}) {
                try {
                    SimpleDateFormat df = new SimpleDateFormat(f);
                    df.setLenient(false);
                    return df.parse(s);
                } catch (ParseException e) {
                    // next format
                }
            }
            return v.toString();
        }
        return v instanceof String ? v : Store.text(v);
    }

    public Object getValue() { return getValue(0); }

    public Object getValue(int i) { return i >= 0 && i < values.size() ? values.get(i) : null; }

    public String getValueAsString() { return getValueAsString(0); }

    public String getValueAsString(int i) { return Store.text(getValue(i)); }

    public String getValuesAsString() { return texts(values); }

    /** The values' texts joined by commas. */
    static String texts(Collection<?> values) {
        StringBuilder b = new StringBuilder();
        for (Object v : values) {
            b.append(b.length() > 0 ? "," : "").append(Store.text(v));
        }
        return b.toString();
    }

    public Collection getValues() throws BusClassException {
        dirty = true;
        return values;
    }

    public boolean isEmpty() {
        for (int i = 0; i < values.size(); i++) {
            if (!isEmpty(i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty(int i) { return Store.text(getValue(i)).isEmpty(); }

    public void setValue(Object v) {
        values = new ArrayList<Object>();
        values.add(convert(v));
        dirty = changed = true;
    }

    public void setValue(Object v, int i) {
        if (i < 0) {
            return;
        }
        while (values.size() <= i) {
            values.add(null);
        }
        values.set(i, convert(v));
        dirty = changed = true;
    }

    public void setValueLargeStr(String v) { setValue(v); }

    public void setValues(Collection c) {
        ArrayList<Object> n = new ArrayList<Object>();
        if (c != null) {
            for (Object v : c) {
                n.add(convert(v));
            }
        }
        values = n;
        dirty = changed = true;
    }

    public void clear() {
        values = new ArrayList<Object>();
        dirty = changed = true;
    }

    public void clear(int i) {
        if (i >= 0 && i < values.size()) {
            values.set(i, null);
            dirty = changed = true;
        }
    }

    public void removeValue(int i) {
        if (i >= 0 && i < values.size()) {
            values.remove(i);
            rowPossible.remove(Integer.valueOf(i));
            dirty = changed = true;
        }
    }

    // ---- combo options (kept as CmbDataVo, which the callers read back)

    static CmbDataVo option(Object o) {
        if (o instanceof CmbDataVo || o == null) {
            return (CmbDataVo) o;
        }
        PossibleValue pv = (PossibleValue) o;
        return new CmbDataVo(pv.getValue() == null ? null : Store.text(pv.getValue()), pv.getText() == null ? null : Store.text(pv.getText()));
    }

    static ArrayList<CmbDataVo> options(Collection list) {
        if (list == null) {
            return null;
        }
        ArrayList<CmbDataVo> out = new ArrayList<CmbDataVo>();
        for (Object o : list) {
            out.add(option(o));
        }
        return out;
    }

    public Collection getPossibleValues() { return possible; }

    public Collection getPossibleValues(int i) { return rowPossible.get(Integer.valueOf(i)); }

    public void addPossibleValues(PossibleValue pv) {
        if (possible == null) {
            possible = new ArrayList<CmbDataVo>();
        }
        possible.add(option(pv));
    }

    public void addPossibleValues(int i, PossibleValue pv) {
        ArrayList<CmbDataVo> l = rowPossible.get(Integer.valueOf(i));
        if (l == null) {
            rowPossible.put(Integer.valueOf(i), l = new ArrayList<CmbDataVo>());
        }
        l.add(option(pv));
    }

    public void addGridPossibleValues(PossibleValue pv) {
        for (int i = 0; i < Math.max(1, values.size()); i++) {
            addPossibleValues(i, pv);
        }
    }

    public void setPossibleValues(ArrayList list) { possible = options(list); }

    public void setPossibleValues(int i, ArrayList list) { rowPossible.put(Integer.valueOf(i), options(list)); }

    public void clearPossibleValues() { possible = null; }

    public void clearPossibleValues(int i) { rowPossible.remove(Integer.valueOf(i)); }

    public void clearGridPossibleValues() { rowPossible.clear(); }

    // ---- documents held as values

    public Document getDocumentValue() { return getDocumentValue(0); }

    public Document getDocumentValue(int i) {
        Object v = getValue(i);
        return v instanceof Document ? (Document) v : null;
    }

    public Collection getDocumentValues() {
        ArrayList<Document> out = new ArrayList<Document>();
        for (Object v : values) {
            if (v instanceof Document) {
                out.add((Document) v);
            }
        }
        return out;
    }

    public DocumentVo getDocument() {
        Document d = getDocumentValue();
        if (d == null) {
            return null;
        }
        DocumentVo vo = new DocumentVo();
        vo.setDocId(d.id);
        vo.setDocName(d.getName());
        vo.setDocDesc(d.getDescription());
        vo.setDocPath(d.download());
        vo.setTmpFilePath(vo.getDocPath()); // the uploaded file on this machine
        return vo;
    }

    public void addDocument(String path, String name, String desc, boolean lock) {
        addDocument(values.size(), Store.read(path), name, desc, lock);
    }

    public void addDocument(int i, String path, String name, String desc, boolean lock) {
        addDocument(i, Store.read(path), name, desc, lock);
    }

    public void addDocument(int i, byte[] data, String name, String desc, boolean lock) {
        setValue(st.saveDocument(data, name, desc, lock), i);
    }

    public void removeDocument(Document d) {
        if (values.remove(d)) {
            dirty = changed = true;
        }
    }
}
