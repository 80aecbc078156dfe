/*
 * Stands in for the host program's API: a completed task a process instance can be rolled back to.
 */
package com.dogma.busClass.object;

public class RollbackPoint {

    final Task task;

    RollbackPoint(Task task) {
        this.task = task;
    }

    public String getTskName() { return task.name; }
}
