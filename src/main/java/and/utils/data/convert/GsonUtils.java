package and.utils.data.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }

    /**
     * Each element is parsed as cls. The list is a mutable ArrayList, empty for an empty, null or
     * non-array input.
     */
    public static <T> List<T> fromJsonToList(String jsonArray, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.trim().length() == 0) {
            return list;
        }
        JsonElement element = JsonParser.parseString(jsonArray);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(sGson.fromJson(item, cls));
            }
        }
        return list;
    }
}
