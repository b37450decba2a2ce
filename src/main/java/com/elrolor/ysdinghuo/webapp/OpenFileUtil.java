/*
 * Builds an ACTION_VIEW intent for a local file, with a MIME type guessed from its extension and a
 * read grant, or returns null when the path is not an existing regular file.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.elrolor.ysdhlibrary.YSLibrary;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {

    public static Intent openFileByPath(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        Context context = YSLibrary.getLibrary().getContext();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        return intent;
    }
}
