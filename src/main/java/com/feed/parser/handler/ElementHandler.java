package com.feed.parser.handler;

import java.util.Map;

/**
 * What a feed format registers for one element: matched by namespace, local name and, when given,
 * the parent's local name; it gets the element's attributes and text once the element ends.
 */
public abstract class ElementHandler<T> {
    private final String namespace;
    private final String parent;
    private final String name;

    protected ElementHandler(String namespace, String parent, String name) {
        this.namespace = namespace;
        this.parent = parent;
        this.name = name;
    }

    public final boolean matches(String namespace, String parent, String name) {
        // The namespace must match exactly, and the empty string stands for no namespace. A null
        // parent matches under any parent, the root included.
        return this.name.equals(name) && this.namespace.equals(namespace)
                && (this.parent == null || this.parent.equals(parent));
    }

    public abstract void handle(T target, Map<String, String> attributes, String text);
}
