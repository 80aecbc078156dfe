/*
 * Stands in for the host program's API: a form of an entity or process; its fields are made on first use and
 * bound to the owner's attribute of the same name; a grid gets the columns of frm_field. Form properties are kept by numeric id.
 */
package com.dogma.busClass.object;

import java.util.LinkedHashMap;
import java.util.Map;

import com.dogma.busClass.BusClassException;

public class Form {

    final String name;
    final Entity entity;
    final Process process;
    String title;
    public boolean fireBySave;
    public final Map<String, Field> fields = new LinkedHashMap<String, Field>();
    public final Map<Integer, String> properties = new LinkedHashMap<Integer, String>();

    public Form(String name, Entity entity, Process process) {
        this.name = name;
        this.entity = entity;
        this.process = process;
        this.title = name;
    }

    Attribute attribute(String attName) {
        try {
            return entity != null ? entity.getAttribute(attName) : process != null ? process.getAttribute(attName) : null;
        } catch (BusClassException e) {
            return null;
        }
    }

    public Field getField(String fieldName) {
        Field f = fields.get(fieldName);
        if (f == null) {
            fields.put(fieldName, f = new Field(fieldName, attribute(fieldName)));
            Store st = entity != null ? entity.st : process.st;
            // a grid's columns as the host's form tables define them (frm_field rows under the grid field)
            for (Object[] c : st.rows("select coalesce(a.att_name, c.frm_fld_name) from form m join frm_field g on g.frm_id = m.frm_id_auto"
                    + " join frm_field c on c.frm_id = g.frm_id and c.frm_fld_parent_id = g.frm_fld_id left join attribute a on a.att_id_auto = c.att_id"
                    + " where m.frm_name = ? and m.env_id = ? and m.reg_status = 0 and g.frm_fld_name = ? and c.reg_status = 0"
                    + " order by c.frm_fld_pos_x, c.frm_fld_id", name, st.envId, fieldName)) {
                f.children.add(getField((String) c[0]));
            }
        }
        return f;
    }

    public Field getFieldByAttributeName(String attName) { return getField(attName); }

    /** Makes field gridName a grid whose columns are the fields of the given attributes. */
    public Field defineGrid(String gridName, String... attNames) {
        Field grid = getField(gridName);
        for (String a : attNames) {
            grid.children.add(getField(a.trim()));
        }
        return grid;
    }

    public String getName() { return name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isFireBySave() { return fireBySave; }
    public void setFormProperty(int id, boolean value) { properties.put(Integer.valueOf(id), String.valueOf(value)); }
    public String getFormProperty(int id) { return properties.get(Integer.valueOf(id)); }
    public void removeFormProperty(int id) { properties.remove(Integer.valueOf(id)); }
}
