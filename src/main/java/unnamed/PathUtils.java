package unnamed;

/**
 * String joins for paths, file names and labels.
 */
public class PathUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinWithNumber(String prefix, int number) {
        return prefix + number;
    }
}
