/*
 * Filtering runs in two passes over the shared `defined` set. First it records every type/name key
 * found in the other resource dirs. Then it walks each support dir, copying ordinary files whole
 * and rewriting values XML through DOM, skipping anything whose key was recorded. The copy pass
 * never adds keys, so one support dir never filters another. `removed` counts whole files and
 * single values elements alike.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step of tools/android-resources.sh: copies the support libraries' res/ dirs to OUT/(aar name)/res, leaving
 * out every resource whose type/name the app or another AAR already defines (in any configuration), so that aapt
 * adds only the names AndroidX dropped. In the declare-styleables kept, attrs defined elsewhere lose their format.
 * Usage: java tools/SupportResFilter.java OUT SUPPORT_RES... -- OTHER_RES...
 */
public class SupportResFilter {
    /**
     * Keys of the form "type/name", such as "color/primary", filled only while recording and only
     * read while copying.
     */
    static final Set<String> defined = new HashSet<>();
    static int removed;

    public static void main(String[] args) throws Exception {
        List<String> all = Arrays.asList(args);
        int separator = all.indexOf("--");
        // Arguments after "--" are recorded first, because every copy decision looks up `defined`.
        for (String dir : all.subList(separator + 1, all.size())) walk(Path.of(dir), null);
        for (String dir : all.subList(1, separator)) {
            Path res = Path.of(dir);
            // The output folder is named after the res dir's parent, so support dir
            // lib/appcompat/res is copied to OUT/appcompat/res.
            walk(res, Path.of(args[0], res.getParent().getFileName().toString(), "res"));
        }
        System.out.println("SupportResFilter: removed " + removed + " resources already defined by AndroidX");
    }

    /** Records the resources of res (out == null), or copies res to out without those recorded. */
    static void walk(Path res, Path out) throws Exception {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> folders = Files.list(res)) {
            // Sorting folders and files gives the same processing order on every run.
            for (Path folder : (Iterable<Path>) folders.sorted()::iterator) {
                String name = folder.getFileName().toString();
                try (Stream<Path> files = Files.list(folder)) {
                    for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                        // A null target selects record mode in `resource` and `values`.
                        Path target = out == null ? null : out.resolve(name).resolve(file.getFileName().toString());
                        // Outside values folders each file is one resource, keyed by the folder's
                        // type before any qualifier and the file name before its first dot:
                        // drawable-hdpi/ic_x.9.png becomes "drawable/ic_x".
                        if (name.startsWith("values")) values(file, target);
                        else resource(name.split("-")[0] + "/" + file.getFileName().toString().split("\\.")[0], file, target);
                    }
                }
            }
        }
    }

    static void resource(String key, Path file, Path target) throws Exception {
        if (target == null) defined.add(key);
        else if (defined.contains(key)) removed++;
        else {
            // `Files.copy` without options fails if the target already exists.
            Files.createDirectories(target.getParent());
            Files.copy(file, target);
        }
    }

    static void values(Path file, Path target) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
        for (Node node = doc.getDocumentElement().getFirstChild(); node != null; ) {
            // The next sibling is read first because removing `element` below unlinks it from its
            // siblings.
            Node next = node.getNextSibling();
            if (node instanceof Element) {
                Element element = (Element) node;
                String key = key(element);
                if (target == null) {
                    if (key != null) defined.add(key);
                    // Attrs declared inside a styleable also count as defined attr names.
                    for (Element attr : attrs(element)) defined.add("attr/" + attr.getAttribute("name"));
                } else if (key != null && defined.contains(key)) {
                    element.getParentNode().removeChild(element);
                    removed++;
                } else {
                    for (Element attr : attrs(element)) {
                        if (!defined.contains("attr/" + attr.getAttribute("name"))) continue;
                        // Removing the format and the enum or flag children leaves only a name
                        // reference to the attr defined elsewhere.
                        attr.removeAttribute("format");
                        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                    }
                }
            }
            node = next;
        }
        // Record mode only reads and never writes the file.
        if (target == null) return;
        Files.createDirectories(target.getParent());
        // A default transformer serializes the edited DOM to the target unchanged otherwise.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(target.toFile()));
    }

    /** type/name of a values element, null for those that define no resource. */
    static String key(Element element) {
        String tag = element.getTagName(), name = element.getAttribute("name");
        switch (tag) {
            // The type comes from the attribute, so `<item type="id" name="x"/>` becomes "id/x".
            case "item": return element.getAttribute("type") + "/" + name;
            case "declare-styleable": return "styleable/" + name;
            // All three array tags share the "array" type, so a string-array and a plain array
            // with the same name collide.
            case "string-array": case "integer-array": case "array": return "array/" + name;
            case "eat-comment": case "skip": case "public": return null;
            // Any other tag is its own type: `<color name="c">` becomes "color/c".
            default: return tag + "/" + name;
        }
    }

    /** The app-namespace attrs inside a declare-styleable. */
    static List<Element> attrs(Element element) {
        List<Element> attrs = new ArrayList<>();
        if (!element.getTagName().equals("declare-styleable")) return attrs;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element && !((Element) node).getAttribute("name").startsWith("android:")) attrs.add((Element) node);
        return attrs;
    }
}
