/*
 * Part of the stand-in for the storage system's management server (see ManagementServer): the
 * realm's objects, read from the data file, and the generic handling of the commands the client
 * sends about them. The data file (realm.txt beside this class) describes its own format.
 */
package standin;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.CommandReply;
import cysalio.be.command.ObjectState;
import cysalio.be.generated.ObjectType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Model {
    static final int CREATED = 0, MODIFIED = 1, DELETED = 2;
    private static final String[] OBJECT_EVENTS = { "Object_Created", "Object_Modified", "Object_Deleted" };
    private static final String[] ALERT_OPS = { "Create", "Acknowledge", "Close" };
    private static final Pattern VAR = Pattern.compile("\\$\\{?([A-Za-z0-9]+)(?:\\.([A-Za-z0-9]+))?(:MB)?\\}?");

    /** One kind of object: how commands name it and how its events look. */
    static final class Kind {
        final String name;
        final Map<String, String> opts = new HashMap<>();
        final Map<String, String> alias = new HashMap<>();
        Node proto;

        Kind(String name) {
            this.name = name;
        }

        String opt(String key, String dflt) {
            return opts.getOrDefault(key, dflt);
        }
    }

    /** A template that an assign adds to, and an unassign takes from, one object. */
    record Link(String kind, String assign, String unassign, String otherAttr, String otherKind, boolean onOther,
            Node template) {
    }

    /** What a command gives back: the reply, and the events it causes. */
    record Result(CommandReply reply, List<ObjectState> events) {
    }

    final Map<String, String> settings = new HashMap<>();
    private final Map<String, Kind> kinds = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> acts = new HashMap<>();
    private final Map<String, Map<String, String>> values = new HashMap<>();
    /** The @clock request attributes and their date patterns, and how far the clock is set off. */
    private final Map<String, String> clock = new LinkedHashMap<>();
    private long clockOffset;
    private final List<Link> links = new ArrayList<>();
    private final List<Node> objects = new ArrayList<>();
    final List<String> tests = new ArrayList<>();

    Model(Path data, String subsystem) throws IOException {
        settings.put("subsystem", "DE");
        List<String> lines = Files.readAllLines(data);
        for (String l : lines)
            if (l.startsWith("@set "))
                settings.putAll(pairs(tokens(l.substring(5))));
        if (subsystem != null)
            settings.put("subsystem", subsystem);
        load(lines);
    }

    // ---------------------------------------------------------------- data file

    private void load(List<String> lines) {
        List<Node> stack = new ArrayList<>();
        List<Integer> indents = new ArrayList<>();
        int skip = Integer.MAX_VALUE;
        for (String line : lines) {
            String text = line.strip();
            if (text.isEmpty() || text.startsWith("#") || text.startsWith("@set "))
                continue;
            int indent = line.indexOf(text.charAt(0));
            if (indent > skip)
                continue;
            skip = Integer.MAX_VALUE;
            List<String> t = tokens(text);
            if (text.startsWith("@")) {
                stack.clear();
                indents.clear();
                directive(t, stack, indents);
                continue;
            }
            while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
                indents.remove(indents.size() - 1);
                stack.remove(stack.size() - 1);
            }
            String head = t.get(0);
            String kind = null;
            boolean proto = head.startsWith("+");
            if (head.endsWith(":")) {
                kind = head.substring(proto ? 1 : 0, head.length() - 1);
                t.remove(0);
                Kind k = kinds.get(kind);
                if (k == null)
                    throw new IllegalArgumentException("unknown kind in data file: " + kind);
                if (!proto && !applies(k)) {
                    skip = indent;
                    continue;
                }
            }
            if (kind == null && !applies(pairs(t.subList(1, t.size())).get("@if"))) {
                skip = indent;
                continue;
            }
            Node n = new Node(t.get(0), kind);
            for (String[] a : attrPairs(t.subList(1, t.size())))
                if (a[1].equals("@acl"))
                    for (String task : aclTasks())
                        n.add(a[0], task);
                else
                    n.add(a[0], a[1].replace("$SUBSYSTEM", settings.get("subsystem")).replace("$now", proto ? "$now" : now()));
            if (proto)
                kinds.get(kind).proto = n;
            else if (stack.isEmpty() && kind != null)
                objects.add(n);
            else if (!stack.isEmpty())
                stack.get(stack.size() - 1).addChild(n);
            else
                throw new IllegalArgumentException("data line outside an object: " + text);
            stack.add(n);
            indents.add(indent);
        }
    }

    private void directive(List<String> t, List<Node> stack, List<Integer> indents) {
        String d = t.get(0);
        if (d.equals("@kind")) {
            Kind k = new Kind(t.get(1));
            for (String s : t.subList(2, t.size())) {
                int eq = s.indexOf('=');
                k.opts.put(eq < 0 ? s : s.substring(0, eq), eq < 0 ? "yes" : s.substring(eq + 1));
            }
            kinds.put(k.name, k);
        } else if (d.equals("@alias")) {
            String[] ka = t.get(1).split(":");
            for (String[] a : attrPairs(t.subList(2, t.size())))
                kinds.get(ka[0]).alias.put((ka.length > 1 ? ka[1] + ":" : "") + a[0].toLowerCase(), a[1]);
        } else if (d.equals("@value")) {
            values.put(t.get(1).toLowerCase(), pairs(t.subList(2, t.size())));
        } else if (d.equals("@clock")) {
            clock.putAll(pairs(t.subList(1, t.size())));
        } else if (d.equals("@act")) {
            acts.put(t.get(1), pairs(t.subList(2, t.size())));
        } else if (d.equals("@link")) {
            Map<String, String> p = pairs(t.subList(4, t.size()));
            String on = p.remove("on");
            Map.Entry<String, String> other = p.isEmpty() ? null : p.entrySet().iterator().next();
            Node root = new Node("Unknown", null);
            links.add(new Link(t.get(1), t.get(2), t.get(3), other == null ? null : other.getKey(),
                    other == null ? null : other.getValue(), on != null, root));
            stack.add(root);
            indents.add(0);
        } else {
            throw new IllegalArgumentException("unknown directive in data file: " + d);
        }
    }

    private boolean applies(Kind k) {
        return applies(k.opt("if", null));
    }

    /** Whether a condition (SUBSYSTEM or !SUBSYSTEM, null for none) holds for this realm. */
    private boolean applies(String cond) {
        if (cond == null)
            return true;
        boolean not = cond.startsWith("!");
        return not != cond.substring(not ? 1 : 0).equalsIgnoreCase(settings.get("subsystem"));
    }

    /** Every command string of ACLCommandStrings, the empty one included. */
    private static Set<String> aclTasks() {
        Set<String> tasks = new LinkedHashSet<>();
        tasks.add("");
        for (Field f : ACLCommandStrings.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == Integer.class)
                try {
                    for (Object o : ACLCommandStrings.getInstance().getCommandStrings((Integer) f.get(null)))
                        tasks.add(o.toString());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
        return tasks;
    }

    /** Splits on blanks; a "quoted" part may hold blanks and may be empty. */
    static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false, any = false;
        for (char c : s.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any || b.length() > 0)
                    out.add(b.toString());
                b.setLength(0);
                any = false;
            } else {
                b.append(c);
            }
        }
        if (any || b.length() > 0)
            out.add(b.toString());
        return out;
    }

    private static List<String[]> attrPairs(List<String> t) {
        List<String[]> out = new ArrayList<>();
        for (String s : t) {
            int eq = s.indexOf('=');
            out.add(new String[] { s.substring(0, eq), s.substring(eq + 1) });
        }
        return out;
    }

    private static Map<String, String> pairs(List<String> t) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String[] a : attrPairs(t))
            out.put(a[0], a[1]);
        return out;
    }

    static String now() {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- objects

    /** The objects of a kind, nested ones included, in data file order. */
    List<Node> all(Kind k) {
        List<Node> out = new ArrayList<>();
        collect(objects, k.name, out);
        return out;
    }

    private static void collect(List<Node> nodes, String kind, List<Node> out) {
        for (Node n : nodes) {
            if (kind.equals(n.kind))
                out.add(n);
            collect(n.children, kind, out);
        }
    }

    String name(Kind k, Node n) {
        return n.get(k.opt("name", "Name"));
    }

    /** The object of that kind whose name or id is the given value, or null. */
    Node find(Kind k, String value) {
        if (value == null)
            return null;
        for (Node n : all(k))
            if (value.equals(name(k, n)) || value.equals(n.get(k.opt("id", "ID"))))
                return n;
        return null;
    }

    /** The value names one object, or, split at blanks, several; null when one of them is unknown. */
    private List<Node> findAll(Kind k, String value) {
        Node one = find(k, value);
        if (one != null)
            return List.of(one);
        List<Node> out = new ArrayList<>();
        for (String v : value.trim().split(" +")) {
            Node n = find(k, v);
            if (n == null)
                return null;
            out.add(n);
        }
        return out;
    }

    /** The user of that name and password, or null. */
    Node login(String user, String password) {
        Node n = find(kinds.get("user"), user);
        return n != null && password.equals(n.get("password")) ? n : null;
    }

    // ---------------------------------------------------------------- commands

    /** Carries out one command about the realm's objects. */
    synchronized Result handle(String object, String action, Map<String, String> args) {
        List<ObjectState> events = new ArrayList<>();
        List<Kind> ks = kindsFor(object);
        if (ks.isEmpty())
            return new Result(failure("Unknown object: " + object), events);
        List<Kind> listing = new ArrayList<>();
        for (Kind k : ks)
            if (action.equals(k.opt("list", "display")) || action.equals("count"))
                listing.add(k);
        if (!listing.isEmpty())
            return new Result(display(listing, action, args), events);

        Kind k = ks.get(0);
        String key = k.opt("key", "name");
        List<Node> targets = null;
        if (action.equals("create") || action.equals("add"))
            return create(k, args, events);
        if (k.opts.containsKey("one"))
            targets = all(k);
        else if (args.containsKey(key)) {
            List<Kind> named = new ArrayList<>(ks);
            for (String also : k.opt("also", "").split(","))
                if (!also.isEmpty())
                    named.add(kinds.get(also));
            for (Kind each : named)
                if (targets == null && (targets = findAll(each, args.get(key))) != null)
                    k = each;
        } else if (action.equals("purge"))
            targets = filter(all(k), args, key);
        else
            return new Result(failure("No " + k.name + " named in the " + object + " " + action + " command"), events);
        String scope = args.get(k.opt("scope", "-"));
        if (scope != null && targets != null) {
            targets = new ArrayList<>();
            for (Node n : all(k)) {
                Node o = n.owner();
                Kind ok = o == null ? null : kinds.get(o.kind);
                if ((args.get(key).equals(name(k, n)) || args.get(key).equals(n.get(k.opt("id", "ID")))) && ok != null
                        && (scope.equals(name(ok, o)) || scope.equals(o.get(ok.opt("id", "ID")))))
                    targets.add(n);
            }
        }
        if (targets == null || targets.isEmpty() && !action.equals("purge"))
            return new Result(failure("No " + k.name + " named " + args.get(key)), events);
        String[] match = k.opt("match", "").split(":");
        for (Node n : targets)
            if (match.length == 3 && args.containsKey(match[0]) && !args.get(match[0]).equals(n.get(match[1])))
                return new Result(failure(number(match[2], 1), "The " + match[0] + " of " + name(k, n) + " does not match"), events);

        String[] to = k.opt("to", ":").split(":");
        if (to.length == 2 && action.equals(to[0])) {
            for (Node n : targets)
                move(k, n, kinds.get(to[1]), events);
            return new Result(new CommandReply(), events);
        }
        if (action.equals("delete") || action.equals("remove") || action.equals("close") || action.equals("purge")) {
            for (Node n : targets) {
                for (Node m : members(k, n, null)) {
                    (m.parent == null ? objects : m.parent.children).remove(m);
                    event(m, DELETED, events);
                    count(kinds.get(m.kind), m.owner(), events);
                }
                (n.parent == null ? objects : n.parent.children).remove(n);
                event(n, DELETED, events);
                count(k, n.owner(), events);
                tie(k, n, false, events);
            }
            return new Result(new CommandReply(), events);
        }
        for (Link l : links)
            if (l.kind.equals(k.name) && (action.equals(l.assign) || action.equals(l.unassign)))
                return link(k, targets, action, args, events);

        Map<String, String> sets = new LinkedHashMap<>(args);
        if (!k.opts.containsKey("one"))
            sets.remove(key);
        Map<String, String> act = acts.getOrDefault(action, Map.of());
        if (!clock.isEmpty() && args.keySet().containsAll(clock.keySet()))
            try {
                String text = "", pattern = "";
                for (Map.Entry<String, String> c : clock.entrySet()) {
                    text += args.get(c.getKey()) + " ";
                    pattern += c.getValue() + " ";
                }
                // Setting the date and time leaves the machine's clock alone: only the distance
                // from it is kept, and $clock values are read with that distance added in live.
                clockOffset = new SimpleDateFormat(pattern.trim(), Locale.US).parse(text.trim()).getTime()
                        - System.currentTimeMillis();
            } catch (java.text.ParseException e) {
                return new Result(failure("Bad date or time: " + e.getMessage()), events);
            }
        if (act.containsKey("create")) {
            Result made = create(k, Map.of(key, fill(act.get("create"), args, null, null)), events);
            if (!made.reply().isSuccessful())
                return made;
        }
        act.forEach((a, v) -> {
            if (!a.endsWith("+") && !a.equals("create"))
                sets.put(a, fill(v, args, null, null));
        });
        for (Node n : targets) {
            apply(k, n, sets, action, args, events);
            act.forEach((a, v) -> {
                String attr = a.substring(0, a.length() - 1);
                if (a.endsWith("+"))
                    n.set(attr, String.valueOf(number(n.get(attr), 0) + number(fill(v, args, null, null), 0)));
            });
            event(n, MODIFIED, events);
        }
        if (action.equals("test"))
            for (Node n : targets) {
                tests.add(name(k, n));
                System.out.println("standin: " + object + " test of " + name(k, n));
            }
        return new Result(new CommandReply(), events);
    }

    private List<Kind> kindsFor(String object) {
        List<Kind> out = new ArrayList<>();
        for (Kind k : kinds.values())
            if (object.equals(k.opts.get("cmd")))
                out.add(k);
        if (out.isEmpty())
            for (Kind k : kinds.values())
                if (object.equalsIgnoreCase(k.opts.get("cmd")))
                    out.add(k);
        return out;
    }

    private CommandReply display(List<Kind> ks, String action, Map<String, String> args) {
        List<Kind> chosen = new ArrayList<>();
        for (Kind k : ks) {
            String when = k.opt("when", null);
            if (when != null && when.equals(selector(when, args)))
                chosen.add(k);
        }
        if (chosen.isEmpty())
            for (Kind k : ks)
                if (!k.opts.containsKey("when"))
                    chosen.add(k);
        List<Node> found = new ArrayList<>();
        List<Node> named = new ArrayList<>();
        for (Kind k : chosen) {
            List<Node> of = all(k);
            found.addAll(of);
            String key = k.opt("key", "name");
            if (args.containsKey(key)) {
                List<Node> n = findAll(k, args.get(key));
                if (n != null)
                    named.addAll(n);
            }
        }
        String key = chosen.isEmpty() ? "name" : chosen.get(0).opt("key", "name");
        if (args.containsKey(key))
            found = named;
        found = filter(found, args, key);
        String time = chosen.isEmpty() ? null : chosen.get(0).opt("time", null);
        if (time != null && args.containsKey("sort")) {
            found.sort(Comparator.comparing(n -> date(n.get(time)), Comparator.nullsFirst(Comparator.naturalOrder())));
            if (args.get("sort").equals("descend"))
                Collections.reverse(found);
        }
        CommandReply reply = new CommandReply();
        if (action.equals("count")) {
            ObjectState c = new ObjectState(1);
            c.addAttr("count", String.valueOf(found.size()));
            reply.addChild(c);
            return reply;
        }
        int from = Math.max(number(args.get("startat"), 0), 0), count = number(args.get("count"), found.size());
        for (Node n : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size())))
            reply.addChild(state(n));
        return reply;
    }

    private static String selector(String when, Map<String, String> args) {
        String attr = when.substring(0, when.indexOf('='));
        return attr + "=" + args.get(attr);
    }

    /** Keeps the objects whose attributes equal every request attribute that they have. */
    private List<Node> filter(List<Node> nodes, Map<String, String> args, String key) {
        List<Node> out = new ArrayList<>(nodes);
        for (Map.Entry<String, String> a : args.entrySet()) {
            if (a.getKey().equals(key))
                continue;
            boolean known = false;
            for (Node n : nodes)
                known |= n.get(a.getKey()) != null;
            if (known)
                out.removeIf(n -> !a.getValue().equalsIgnoreCase(n.get(a.getKey())));
        }
        for (String bound : new String[] { "before", "after" }) {
            Date limit = date(args.get(bound));
            if (limit != null)
                out.removeIf(n -> {
                    Date d = date(n.get(kinds.get(n.kind).opt("time", "-")));
                    return d != null && (bound.equals("before") ? !d.before(limit) : !d.after(limit));
                });
        }
        return out;
    }

    /** A date as the data file writes it ($now) or as requests bound one (yyyy-MM-dd:HH:mm:ss), or null. */
    static Date date(String s) {
        for (String pattern : new String[] { "EEE, dd MMM yyyy HH:mm:ss z", "yyyy-MM-dd:HH:mm:ss" })
            try {
                return s == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(s.trim());
            } catch (ParseException e) {
                // try the next form
            }
        return null;
    }

    private static int number(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private Result create(Kind k, Map<String, String> args, List<ObjectState> events) {
        String key = k.opt("key", "name");
        String value = args.get(key);
        if (value == null || value.isBlank())
            return new Result(failure("No name for the new " + k.name), events);
        String[] names = value.trim().split(" +");
        String[] parent = k.opt("parent", "-:-").split(":");
        Kind pk = kinds.get(parent[0]);
        String[] parents = pk == null ? null : args.getOrDefault(parent[1], "").trim().split(" +");
        for (int i = 0; i < names.length; i++) {
            if (find(k, names[i]) != null)
                return new Result(failure(number(k.opt("exists", "771"), 771), "A " + k.name + " named " + names[i] + " exists already"), events);
            Node owner = pk == null ? null : find(pk, parents[Math.min(i, parents.length - 1)]);
            if (pk != null && owner == null)
                return new Result(failure("No " + pk.name + " named " + args.get(parent[1])), events);
            String n = names[i];
            Node template = k.proto != null ? k.proto : all(k).get(0);
            Node node = template.copy(v -> fill(v, Map.of("name", n), owner, null));
            node.kind = k.name;
            if (k.proto == null)
                node.children.clear();
            node.set(k.opt("name", "Name"), n);
            node.set(k.opt("id", "ID"), n);
            Map<String, String> sets = new LinkedHashMap<>(args);
            sets.remove(key);
            if (pk != null)
                sets.remove(parent[1]);
            apply(k, node, sets, "create", args, events);
            if (owner == null)
                objects.add(node);
            else
                owner.addChild(node);
            event(node, CREATED, events);
            count(k, owner, events);
            tie(k, node, true, events);
        }
        return new Result(new CommandReply(), events);
    }

    private Result link(Kind k, List<Node> targets, String action, Map<String, String> args, List<ObjectState> events) {
        for (Node target : targets) {
            Set<Node> changed = new LinkedHashSet<>();
            for (Link l : links) {
                if (!l.kind.equals(k.name) || !(action.equals(l.assign) || action.equals(l.unassign)))
                    continue;
                Kind ok = l.otherKind == null ? null : kinds.get(l.otherKind);
                Node other = ok == null ? null : find(ok, args.get(l.otherAttr));
                if (ok != null && other == null)
                    return new Result(failure("No " + ok.name + " named " + args.get(l.otherAttr)), events);
                Node into = l.onOther ? other : target;
                Map<String, Node> objs = new HashMap<>();
                objs.put(k.name, target);
                if (ok != null)
                    objs.put(ok.name, other);
                for (Node t : l.template.children)
                    merge(into, mapped(t.copy(v -> fill(v, args, null, objs))), action.equals(l.assign));
                changed.add(into);
            }
            for (Node n : changed)
                event(n, MODIFIED, events);
        }
        return new Result(new CommandReply(), events);
    }

    /** Passes the attributes of nodes made from a template through the data file's value map. */
    private Node mapped(Node n) {
        for (String[] a : n.attrs)
            a[1] = values.getOrDefault(a[0].toLowerCase(), Map.of()).getOrDefault(a[1], a[1]);
        for (Node c : n.children)
            mapped(c);
        return n;
    }

    /** Adds the template's nodes under the node, or takes its last node away; nodes match by type and first attribute. */
    private static void merge(Node into, Node t, boolean add) {
        Node same = null;
        for (Node c : into.children)
            if (c.type.equals(t.type) && !c.attrs.isEmpty() && !t.attrs.isEmpty()
                    && c.attrs.get(0)[0].equalsIgnoreCase(t.attrs.get(0)[0])
                    && c.attrs.get(0)[1].equals(t.attrs.get(0)[1]))
                same = c;
        if (t.children.isEmpty()) {
            if (same != null)
                into.children.remove(same);
            if (add)
                into.addChild(t);
            return;
        }
        if (same == null) {
            if (!add)
                return;
            same = new Node(t.type, null);
            same.attrs.addAll(t.attrs);
            into.addChild(same);
        }
        for (Node c : t.children)
            merge(same, c, add);
    }

    /**
     * Fills a template value: $now, $KIND.Attr (of the objects given, or of the owner, or of the
     * one object of a kind that has one) and
     * $requestAttr (of the arguments, any case; ${requestAttr:MB} turns a size into MB); $clock is
     * kept for the time of sending.
     */
    private String fill(String v, Map<String, String> args, Node owner, Map<String, Node> objs) {
        Matcher m = VAR.matcher(v);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String value = null;
            if (m.group(1).equals("now") || m.group(1).equals("clock")) {
                value = m.group(1).equals("now") ? now() : m.group();
            } else if (m.group(2) != null) {
                Node o = objs != null ? objs.get(m.group(1)) : owner;
                Kind one = kinds.get(m.group(1));
                if (o == null && one != null && one.opts.containsKey("one"))
                    o = all(one).get(0);
                value = o == null ? null : o.get(m.group(2));
            } else {
                for (Map.Entry<String, String> a : args.entrySet())
                    if (a.getKey().equalsIgnoreCase(m.group(1)))
                        value = a.getValue();
                if (value != null && m.group(3) != null)
                    value = megabytes(value);
            }
            m.appendReplacement(b, Matcher.quoteReplacement(value == null ? "" : value));
        }
        return m.appendTail(b).toString();
    }

    /** A size with a unit (KB, MB, GB or TB; a bare number is MB) as a number of MB. */
    private static String megabytes(String v) {
        Matcher m = Pattern.compile("([0-9.]+) *([KMGT]?)B?", Pattern.CASE_INSENSITIVE).matcher(v.trim());
        if (!m.matches())
            return v;
        double mb = Double.parseDouble(m.group(1)) * Math.pow(1024, "KMGT".indexOf(m.group(2).isEmpty() ? "M" : m.group(2).toUpperCase()) - 1);
        return mb == Math.rint(mb) ? String.valueOf((long) mb) : String.valueOf(mb);
    }

    /**
     * Sets the object's attributes from request attributes, through the kind's aliases (those of
     * the action first). An alias may name several attributes, comma-separated, each one taking
     * the request value or, written Attr=template, the filled template; "-" drops the attribute.
     * Attributes named by an alias are added when the object lacks them; the objects of another
     * kind that a KIND.Attr alias sets are announced.
     */
    private void apply(Kind k, Node n, Map<String, String> sets, String action, Map<String, String> args,
            List<ObjectState> events) {
        for (Map.Entry<String, String> a : sets.entrySet()) {
            String name = a.getKey().toLowerCase();
            String alias = k.alias.get(action + ":" + name);
            if (alias == null && name.equals("newname"))
                alias = k.opt("name", "Name");
            if (alias == null)
                alias = k.alias.get(name);
            if (alias == null) {
                set(k, n, a.getKey(), a.getValue());
                continue;
            }
            for (String target : alias.split(",")) {
                int eq = target.indexOf('=');
                String attr = fill(eq < 0 ? target : target.substring(0, eq), args, null, null);
                String value = eq < 0 ? a.getValue() : fill(target.substring(eq + 1), args, null, null);
                String[] ka = attr.split("\\.", 2);
                if (ka.length == 2 && kinds.containsKey(ka[0])) {
                    for (Node o : all(kinds.get(ka[0]))) {
                        set(kinds.get(ka[0]), o, ka[1], value);
                        event(o, MODIFIED, events);
                    }
                    continue;
                }
                if (!target.equals("-") && !set(k, n, attr, value))
                    n.add(attr, value);
            }
        }
    }

    /**
     * Where the kind has a count option, sets the owner's count of its objects and announces the
     * owner; a KIND.Attr count is of all the kind's objects, set on the objects of that KIND; a
     * Ref:KIND.Attr count is of those whose Ref names the KIND object, which is announced when its
     * count changes. The option may name several counts, comma-separated.
     */
    private void count(Kind k, Node owner, List<ObjectState> events) {
        for (String attr : k.opt("count", "").split(",")) {
            String[] ka = attr.split("\\.", 2), ref = ka[0].split(":");
            if (ka.length == 2) {
                Kind ok = kinds.get(ref[ref.length - 1]);
                for (Node o : all(ok)) {
                    int c = 0;
                    for (Node n : all(k))
                        c += ref.length == 1 || o == find(ok, n.get(ref[0])) ? 1 : 0;
                    String was = o.get(ka[1]);
                    o.set(ka[1], String.valueOf(c));
                    if (ref.length == 1 || !String.valueOf(c).equals(was))
                        event(o, MODIFIED, events);
                }
                continue;
            }
            if (attr.isEmpty() || owner == null)
                continue;
            int c = 0;
            for (Node child : owner.children)
                c += k.name.equals(child.kind) ? 1 : 0;
            owner.set(attr, String.valueOf(c));
            event(owner, MODIFIED, events);
        }
    }

    /**
     * The kind's tie option (Attr:KIND.Attr=on/off): the KIND object that the object's Attr names
     * has that attribute set to on while the object is there, to off once it is deleted.
     */
    private void tie(Kind k, Node n, boolean on, List<ObjectState> events) {
        String[] t = k.opt("tie", "").split("[:.=/]");
        Node o = t.length == 5 ? find(kinds.get(t[1]), n.get(t[0])) : null;
        if (o != null && set(kinds.get(t[1]), o, t[2], t[on ? 3 : 4]))
            event(o, MODIFIED, events);
    }

    // ---------------------------------------------------------------- events and wire form

    /** All top-level objects that have events, as create events, in data file order. */
    synchronized List<ObjectState> snapshot() {
        List<ObjectState> out = new ArrayList<>();
        for (Node n : objects)
            event(n, CREATED, out);
        return out;
    }

    private void event(Node n, int op, List<ObjectState> out) {
        Kind k = kinds.get(n.kind);
        String shape = k.opt("shape", "child");
        if (shape.equals("up")) {
            event(n.owner(), MODIFIED, out);
            return;
        }
        String key = n.get("@event") != null ? n.get("@event") : k.opt("event", null);
        if (key == null)
            return;
        ObjectState e = new ObjectState(62);
        if (shape.equals("alert")) {
            n.set("Op", ALERT_OPS[op]);
            n.fill(e, this::live);
            out.add(e);
            return;
        }
        e.addAttr(OBJECT_EVENTS[op], k.name);
        e.addAttr(key, k.opt("ref", "id").equals("name") ? name(k, n) : n.get(k.opt("id", "ID")));
        String[] del = k.opt("del", ":").split(":");
        if (op == DELETED && del.length == 2)
            e.addAttr(del[0], del[1].equals("name") ? name(k, n) : n.get(k.opt("id", "ID")));
        if (shape.equals("self")) {
            n.fill(e, this::live);
            members(k, n, op == DELETED ? null : e);
        } else {
            ObjectState body = (shape.equals("parent") ? n.owner() : n).toState(this::live);
            if (shape.equals("child"))
                members(k, n, op == DELETED ? null : body);
            body.setParent(e);
            e.addChild(body);
        }
        out.add(e);
    }

    /**
     * The objects that the kind's members option ties to the object (those of a kind whose
     * attribute names it by id or name); with a wire form given, each is added to it under the
     * option's path of parts.
     */
    private List<Node> members(Kind k, Node n, ObjectState into) {
        List<Node> out = new ArrayList<>();
        for (String m : k.opt("members", "").split(",")) {
            if (m.isEmpty())
                continue;
            String[] path = m.split("/");
            String[] ka = path[path.length - 1].split("\\.");
            ObjectState at = into;
            for (int i = 0; at != null && i < path.length - 1; i++) {
                ObjectState part = null;
                for (int c = 0; c < at.getNumChildren(); c++)
                    if (at.getChild(c).getType() == ObjectType.objectTypefromStr(path[i]))
                        part = at.getChild(c);
                if (part == null) {
                    part = new ObjectState(ObjectType.objectTypefromStr(path[i]));
                    part.setParent(at);
                    at.addChild(part);
                }
                at = part;
            }
            for (Node o : all(kinds.get(ka[0]))) {
                String ref = o.get(ka[1]);
                if (ref == null || !(ref.equals(name(k, n)) || ref.equals(n.get(k.opt("id", "ID")))))
                    continue;
                out.add(o);
                if (at != null) {
                    ObjectState s = state(o);
                    s.setParent(at);
                    at.addChild(s);
                }
            }
        }
        return out;
    }

    /**
     * The kind's to option: the action turns the object into one of another kind, made from that
     * kind's prototype ($name is the object's name, $KIND.Attr its attributes).
     */
    private void move(Kind k, Node n, Kind into, List<ObjectState> events) {
        (n.parent == null ? objects : n.parent.children).remove(n);
        event(n, DELETED, events);
        String name = name(k, n);
        Node node = into.proto.copy(v -> fill(v, Map.of("name", name), null, Map.of(k.name, n)));
        node.kind = into.name;
        objects.add(node);
        event(node, CREATED, events);
        count(k, null, events);
        count(into, null, events);
    }

    /**
     * Sets an attribute, its value passed through the data file's value map for it; a part whose
     * changes are announced as its owner's (shape up) hands the attributes it lacks to the owner.
     */
    private boolean set(Kind k, Node n, String attr, String value) {
        value = values.getOrDefault(attr.toLowerCase(), Map.of()).getOrDefault(value, value);
        return n.set(attr, value)
                || k.opt("shape", "child").equals("up") && n.owner() != null && n.owner().set(attr, value);
    }

    /** The wire form of an object, with its markers left out and the clock read. */
    ObjectState state(Node n) {
        return n.toState(this::live);
    }

    private String live(String v) {
        return v.equals("$clock")
                ? new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).format(new Date(System.currentTimeMillis() + clockOffset))
                : v;
    }

    static CommandReply failure(String message) {
        return failure(1, message);
    }

    /** A failure with the device's error number (771: the name is in use). */
    static CommandReply failure(int number, String message) {
        CommandReply r = new CommandReply();
        r.setErrorNumber(number);
        r.setErrorMessage(message);
        return r;
    }

    // ---------------------------------------------------------------- performance

    /** Samples for the objects of the kinds that have performance figures, computed from them. */
    synchronized CommandReply performance(Map<String, String> args) {
        CommandReply reply = new CommandReply();
        long t = System.currentTimeMillis();
        String categories = args.get("statisticsName");
        for (Kind k : kinds.values()) {
            String[] perf = k.opt("perf", ":").split(":");
            if (perf.length < 2)
                continue;
            String wanted = categories != null ? null : args.get(perf[1]);
            if (categories != null ? !categories.contains(perf[0]) : wanted == null)
                continue;
            List<String> names = wanted == null ? null : List.of(wanted.replaceAll("[()]", " ").trim().split(" +"));
            ObjectState group = categories != null ? new ObjectState(63) : reply;
            for (Node n : all(k)) {
                String name = name(k, n);
                if (names != null && !names.contains(name))
                    continue;
                // Throughput follows the object's own load figure where it has one (volumes).
                double load = 0.5 + 0.4 * Math.sin(t / 20000.0 + (name.hashCode() & 0xff));
                int peak = number(n.get("Load"), 40);
                ObjectState s = new ObjectState(63);
                s.addAttr(perf[1], name);
                s.addAttr("Timestamp", String.valueOf(t));
                s.addAttr("ReadThroughput(MB/Sec)", String.format(Locale.US, "%.2f", peak * load));
                s.addAttr("WriteThroughput(MB/Sec)", String.format(Locale.US, "%.2f", peak * 0.6 * load));
                s.addAttr("IOPs", String.valueOf(Math.round(900 * load)));
                if (perf[0].equals("module")) {
                    s.addAttr("CPULoad([0,1])", String.format(Locale.US, "%.2f", load));
                    s.addAttr("CacheHits", String.valueOf(Math.round(80 * load)));
                } else {
                    // Latency falls as load rises: 940 microseconds at load 0.1, 460 at load 0.9.
                    s.addAttr("Latency(microseconds)", String.valueOf(Math.round(400 + 600 * (1 - load))));
                }
                s.setParent(group);
                group.addChild(s);
            }
            if (group != reply) {
                group.setParent(reply);
                reply.addChild(group);
            }
        }
        return reply;
    }
}
