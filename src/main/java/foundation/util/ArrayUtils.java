package foundation.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    /**
     * A new list with the same elements; a null list gives an empty one.
     */
    public static <T> ArrayList<T> getCloneList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public static ArrayList<String> getStringList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(array));
    }
}
