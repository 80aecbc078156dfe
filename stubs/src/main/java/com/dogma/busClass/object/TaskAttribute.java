/*
 * Stands in for the host program's API: a task-level attribute, a row of pro_ele_inst_attribute.
 */
package com.dogma.busClass.object;

public class TaskAttribute {

    private final Task task;
    private final String name;

    TaskAttribute(Task task, String name) {
        this.task = task;
        this.name = name;
    }

    public void setValue(String value) { task.attValue(name, value); }
    public Object getValue() { return task.attValue(name); }
    public String getValueAsString() { return Store.text(task.attValue(name)); }
}
