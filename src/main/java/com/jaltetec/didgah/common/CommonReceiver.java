package com.jaltetec.didgah.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;

/**
 * Turns the broadcast into a one-time CommonWorker request. It carries only "key_mode", which is 0
 * when the intent lacks that extra.
 */
public class CommonReceiver extends BroadcastReceiver {

    /**
     * What CommonService does for a job, in the order of CommonWorker's "key_mode" values: 0 and 1
     * log out only when the account changed, 2 is a forced logout.
     */
    public enum ReceiverMode {
        LOGOUT, REMOTE_WIPE, FORCE_LOGOUT
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(CommonWorker.class);
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("key_mode", intent.getIntExtra("key_mode", 0));
        Data inputData = new Data(map);
        androidx.work.Data.toByteArrayInternal(inputData);
        builder.setInputData(inputData);
        OneTimeWorkRequest request = builder.build();
        WorkManager.getInstance(context).enqueue(request);
    }
}
