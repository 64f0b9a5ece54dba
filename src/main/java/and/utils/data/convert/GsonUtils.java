package and.utils.data.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson sGson = new Gson();

    /** The object, or null for an empty or malformed input. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return sGson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Each element is parsed as cls. The list is a mutable ArrayList, empty for an empty, null,
     * malformed or non-array input.
     */
    public static <T> List<T> fromJsonToList(String jsonArray, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.trim().length() == 0) {
            return list;
        }
        try {
            JsonElement element = JsonParser.parseString(jsonArray);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(sGson.fromJson(item, cls));
                }
            }
        } catch (JsonParseException e) {
            list.clear();
        }
        return list;
    }
}
