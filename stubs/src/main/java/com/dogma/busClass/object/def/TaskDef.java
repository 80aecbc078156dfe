/*
 * Stands in for the host program's API: definition of a task (row of task).
 */
package com.dogma.busClass.object.def;

public class TaskDef {

    private final String name;
    private final String title;

    public TaskDef(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public String getTitle() { return title; }
}
