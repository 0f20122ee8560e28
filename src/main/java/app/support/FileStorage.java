/*
 * Reads, writes and deletes UTF-8 text files in the app's private files directory, and reports
 * failure through an empty string or a log line instead of throwing.
 */
package app.support;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * @description: 封装文件读取、写入方法
 */
public class FileStorage {

    public final Activity activity;
    public FileStorage(Activity activity) {
        this.activity = activity;
    }

    public String readFile(String file) {
        try {
            FileInputStream inputStream = activity.openFileInput(file);
            // The buffer is sized from available() and filled by one read call; a missing or
            // unreadable file returns an empty string, just like an empty file.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();

            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String writeFile(String file, String content) {
        try {
            // MODE_PRIVATE replaces any existing content, and the caller tells success from
            // failure by "ok" versus an empty string.
            FileOutputStream outputStream = activity.openFileOutput(
                    file,
                    Activity.MODE_PRIVATE
            );
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
            outputStream.close();

            return "ok";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void deleteFile(String file) {
        // The path resolves under getFilesDir, the same directory that openFileInput and
        // openFileOutput use; a missing file only logs the failure message.
        File f = new File(activity.getFilesDir(), file);
        if (f.delete()) {
            Log.i("AAA","删除文件成功：" + file);
        } else {
            Log.i("AAA","删除文件失败：" + file);
        }
    }
}
