/*
 * Part of the stand-in for the storage system's management server (see ManagementServer): one
 * object of the stand-in's realm, or a part of one, as a tree of named attributes.
 */
package standin;

import cysalio.be.command.ObjectState;
import cysalio.be.generated.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

final class Node {
    final String type;
    /** The kind of object this node is, or null for a part of an object. */
    String kind;
    Node parent;
    final List<String[]> attrs = new ArrayList<>();
    final List<Node> children = new ArrayList<>();

    Node(String type, String kind) {
        this.type = type;
        this.kind = kind;
    }

    void add(String name, String value) {
        attrs.add(new String[] { name, value });
    }

    void addChild(Node child) {
        child.parent = this;
        children.add(child);
    }

    /** The first attribute of that name (any case) here or in the parts below, or null. */
    String get(String name) {
        String[] a = find(name);
        return a == null ? null : a[1];
    }

    /** Sets an attribute found as get() finds it; false when there is none. */
    boolean set(String name, String value) {
        String[] a = find(name);
        if (a != null)
            a[1] = value;
        return a != null;
    }

    /** Searches this node, then its parts breadth first, but not the objects nested in it. */
    private String[] find(String name) {
        List<Node> level = List.of(this);
        while (!level.isEmpty()) {
            List<Node> next = new ArrayList<>();
            for (Node n : level) {
                for (String[] a : n.attrs)
                    if (a[0].equalsIgnoreCase(name))
                        return a;
                for (Node c : n.children)
                    if (c.kind == null)
                        next.add(c);
            }
            level = next;
        }
        return null;
    }

    /** The nearest object above this node. */
    Node owner() {
        Node n = parent;
        while (n != null && n.kind == null)
            n = n.parent;
        return n;
    }

    Node copy(UnaryOperator<String> values) {
        Node n = new Node(type, kind);
        for (String[] a : attrs)
            n.add(a[0], values.apply(a[1]));
        for (Node c : children)
            n.addChild(c.copy(values));
        return n;
    }

    /**
     * The wire form; a name that repeats gets the next index so that its values stay apart, and
     * the stand-in's own markers (names starting with @) are left out.
     */
    ObjectState toState(UnaryOperator<String> values) {
        ObjectState os = new ObjectState(ObjectType.objectTypefromStr(type));
        fill(os, values);
        return os;
    }

    void fill(ObjectState os, UnaryOperator<String> values) {
        for (String[] a : attrs) {
            if (a[0].startsWith("@"))
                continue;
            int index = 0;
            while (os.hasAttr(a[0], index))
                index++;
            os.addAttr(a[0], values.apply(a[1]), index, true);
        }
        for (Node c : children) {
            ObjectState child = c.toState(values);
            child.setParent(os);
            os.addChild(child);
        }
    }
}
