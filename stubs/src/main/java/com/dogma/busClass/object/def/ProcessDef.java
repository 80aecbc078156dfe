/*
 * Stands in for the host program's API: definition of a process and its tasks (pro_element, in task order).
 */
package com.dogma.busClass.object.def;

import java.util.ArrayList;
import java.util.Collection;

public class ProcessDef {

    private final ArrayList<TaskDef> tasks;

    public ProcessDef(ArrayList<TaskDef> tasks) {
        this.tasks = tasks;
    }

    public Collection getTasks() { return tasks; }
}
