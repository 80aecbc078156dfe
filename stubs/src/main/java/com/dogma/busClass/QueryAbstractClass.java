/*
 * Stands in for the host program's API: base of query classes; the host hands it the running query and calls
 * executeQuery(Query), then runs the query's generated SQL when the class left the rows to it.
 */
package com.dogma.busClass;

import com.dogma.busClass.object.Query;

public abstract class QueryAbstractClass extends ApiaAbstractClass {

    private Query query;

    protected abstract void executeQuery(Query qry) throws BusClassException;

    public long getExecutionTimeOut() { return 0; }

    public void hostQuery(Query query) { this.query = query; }

    protected void executeClass() throws BusClassException { executeQuery(query); }
}
