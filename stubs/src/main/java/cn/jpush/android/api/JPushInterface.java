// Stands in for the JPush push service SDK (cn.jpush): registers this device and keeps the tags it is given.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static String registrationId = "";
    private static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            // Unlike the SDK, which gets this ID from the JPush servers, the stub makes one
            // locally from a random UUID.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                    .addCategory(context.getPackageName())
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_REGISTRATION_ID, registrationId));
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        // Tags are only stored locally; the SDK sends them to its servers.
        JPushInterface.tags = new HashSet<>(tags);
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
