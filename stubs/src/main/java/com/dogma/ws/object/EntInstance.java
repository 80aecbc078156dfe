/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * an entity instance to create (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class EntInstance {

    private Entity entity;
    private Identifier identifier;
    private Attributes attributes;

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }
}
