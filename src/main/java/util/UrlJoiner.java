package util;

/**
 * Joins a base URL and a path with exactly one slash between them.
 */
public final class UrlJoiner {

    private UrlJoiner() {
    }

    public static String join(String base, String path) {
        boolean baseEnds = base.endsWith("/");
        boolean pathStarts = path.startsWith("/");
        if (baseEnds && pathStarts) {
            return base + path.substring(1);
        }
        if (!baseEnds && !pathStarts) {
            return base + "/" + path;
        }
        return base + path;
    }
}
