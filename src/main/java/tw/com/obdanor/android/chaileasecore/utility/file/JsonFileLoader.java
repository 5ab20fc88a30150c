/*
 * Reads JSON text assets line by line with loadJsonFileFromAssert. That text feeds two uses: a map
 * of API settings parsed with Gson, and raw mock responses returned unparsed. The API settings
 * come from api_config/api_config.json and are keyed by action name. Mock responses are read from
 * the sample_json folder.
 */
package tw.com.obdanor.android.chaileasecore.utility.file;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class JsonFileLoader {

    public static HashMap<String, ApiConfig.ApiInfo> loadApiConfigFromAssert(Context context) throws FileNotFoundException, IOException {
        String apiConfigJson = loadJsonFileFromAssert(context, "api_config/api_config.json");

        ApiConfig config = new Gson().fromJson(apiConfigJson, ApiConfig.class);
        HashMap<String, ApiConfig.ApiInfo> apiConfigHashMap = new HashMap<>();
        // A later entry with the same ACT_NAME replaces the earlier one in the map.
        for (ApiConfig.ApiInfo apiInfo : config.API_LIST) {
            apiConfigHashMap.put(apiInfo.getACT_NAME(), apiInfo);
        }
        return apiConfigHashMap;
    }

    public static String loadApiMockDataFromAssert(Context context, String fileName) throws FileNotFoundException, IOException {
        // For example, fileName "login" reads sample_json/login.json.
        return loadJsonFileFromAssert(context, "sample_json/" + fileName + ".json");
    }

    /**
     * 讀取Json檔案
     *
     * @param context
     * @param filePath
     * @return
     */
    public static String loadJsonFileFromAssert(Context context, String filePath) throws FileNotFoundException, IOException{
        // A null or whitespace-only path falls back to the API config file.
        if (filePath == null || filePath.trim().equals("")) {
            filePath = "api_config/api_config.json";
        }

        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String jsonFile = null;

        try {
            // A missing asset throws here. The finally block still runs, and the exception reaches
            // the caller.
            inputStream = assetManager.open(filePath);

            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips the line terminator and "\n" is added back after each line. Windows
            // line endings become "\n", and any non-empty file ends with a newline.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            jsonFile = stringBuilder.toString();

            return jsonFile;

        } finally {
            // Close errors are only logged, so a successfully read result is still returned.
            try {
                if (inputStream != null){
                    inputStream.close();
                }

                if (bufferedReader != null){
                    bufferedReader.close();
                }
            } catch (IOException ex) {
                CFCLog.error("Obdanor_Core", "loadJsonFileFromAssert", "InputStream/BufferedReader 關閉錯誤", ex);
            }
        }
    }
}
