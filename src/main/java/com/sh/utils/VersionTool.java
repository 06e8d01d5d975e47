/*
 * Runs the game's hot update and the ingame json fetch, and reports each outcome to the game
 * through MessageManager. handleRemoteVersion first looks the version up in the records, a JSON
 * array of time and version objects kept under APP_listObj, and a known version finishes at once.
 * Otherwise the zip is downloaded, and parseNetworkResponse unpacks it, applies any bundled config
 * and records the version before onResponse reports success. end is the only place here that
 * clears MessageManager.ins.updateState. clearAllVersion empties both the records and the game
 * folder, so every version downloads again.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPDefine;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The hot update. Each version of the game's files is a zip at zipServer + version + ".zip",
 * unpacked into a folder of its own under the native path and recorded in listObj, where the two
 * newest stay. A zip may carry app_config.properties, whose values become the current config.
 * A version's ingame json is at zipServer + version + ".json".
 */
public class VersionTool {
    public static VersionTool ins = new VersionTool();

    private static final String CONFIG_FILE = "app_config.properties";
    private static final int KEPT_VERSIONS = 2;

    /**
     * A version already in the records finishes with no download; after 1.0.1 is recorded, asking
     * for 1.0.1 again sends ResVersionFinish even when its zip is gone from the server.
     */
    public void handleRemoteVersion(final String version) {
        try {
            JSONArray records = records();
            for (int i = 0; i < records.length(); i++) {
                if (version.equals(records.getJSONObject(i).getString(APPDefine.VERSION_Version))) {
                    end(MessageID.ResVersionFinish, version);
                    return;
                }
            }
        } catch (JSONException e) {
            // A record list that does not parse fails the update with the JSON error's message in
            // place of the version.
            end(MessageID.ResUpdateFail, e.getMessage());
            return;
        }
        // Sent before the request goes out, so the game always hears of the download before its
        // finish or fail message.
        MessageManager.ins.sendMsg(MessageID.ResVersionUpdate, version);
        OkHttpUtils.get()
                .url(APPConfig.ins.getString(APPDefine.APP_zipServer) + version + ".zip")
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // Each version unpacks into its own folder named after it, so older
                        // versions' files stay in place until record prunes them.
                        File folder = new File(GameTool.ins.getNativePath(), version);
                        unzip(response.body().byteStream(), folder);
                        // If unzip, applyConfig or record throws, the version is never recorded,
                        // so a later check for it downloads again.
                        applyConfig(new File(folder, CONFIG_FILE));
                        record(version);
                        return version;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        GameTool.ins.Log("update " + version + " failed: " + e, 100);
                        // The reply carries the requested version, not the error text, so the game
                        // can tell which version failed.
                        end(MessageID.ResUpdateFail, version);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // response is the version string that parseNetworkResponse returned.
                        end(MessageID.ResVersionFinish, response);
                    }
                });
    }

    /**
     * The version is stored only after a successful fetch; a failure is just logged and sends
     * nothing to the game.
     */
    public void handleInGameVerion(final String version) {
        OkHttpUtils.get()
                .url(APPConfig.ins.getString(APPDefine.APP_zipServer) + version + ".json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        GameTool.ins.Log("load ingame " + version + " failed: " + e, 100);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stored before the json is sent, so the kept version always matches the
                        // last json the game received.
                        APPVersion.ins.setIngameVersion(version);
                        MessageManager.ins.sendMsg(MessageID.ResLoad_inGame, response);
                    }
                });
    }

    /** Forgets every version and deletes its files, so the next check fetches again. */
    public void clearAllVersion() {
        APPConfig.ins.setString(APPDefine.APP_listObj, "[]");
        delete(GameTool.ins.getNativePath());
    }

    /**
     * Clears the update flag before sending, so the game's handler for the message already sees no
     * update running.
     */
    private void end(String msg, String data) {
        MessageManager.ins.updateState = false;
        MessageManager.ins.sendMsg(msg, data);
    }

    private JSONArray records() throws JSONException {
        String list = APPConfig.ins.getString(APPDefine.APP_listObj);
        // A key never set reads as "" through APPConfig's fallback, and that counts as an empty
        // list.
        return new JSONArray(list.isEmpty() ? "[]" : list);
    }

    private void record(String version) throws JSONException {
        JSONArray records = records();
        records.put(new JSONObject()
                .put(APPDefine.VERSION_Time, System.currentTimeMillis())
                .put(APPDefine.VERSION_Version, version));
        // New records are appended, so the oldest sit at the front; recording 1.0.3 after 1.0.1
        // and 1.0.2 drops 1.0.1 and deletes its folder, leaving KEPT_VERSIONS records.
        while (records.length() > KEPT_VERSIONS) {
            delete(new File(GameTool.ins.getNativePath(), records.getJSONObject(0).getString(APPDefine.VERSION_Version)));
            records.remove(0);
        }
        APPConfig.ins.setString(APPDefine.APP_listObj, records.toString());
    }

    private static void applyConfig(File file) throws IOException {
        // A zip without the config file leaves the current config unchanged.
        if (!file.isFile()) {
            return;
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        }
        // Each key in the file overwrites its current value and keys it lacks keep theirs, so a
        // file holding only baseVersion=2 changes nothing else.
        for (String key : values.stringPropertyNames()) {
            APPConfig.ins.setString(key, values.getProperty(key));
        }
    }

    private static void unzip(InputStream in, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            // Directory entries only create folders; file entries create their parent first, since
            // a zip may list a file before its directory or without it.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, which ends
                    // this copy before getNextEntry moves on.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion; folders
        // are emptied first because File.delete fails on a folder that still has children.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
