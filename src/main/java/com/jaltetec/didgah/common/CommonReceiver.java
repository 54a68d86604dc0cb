package com.jaltetec.didgah.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import work.InputData;
import app.work.TaggedWorkSpec;

import workspec.WorkSpecRecord;

import java.util.LinkedHashMap;

import workqueue.WorkQueue;

import logging.AppLogger;

/**
 * Turns the broadcast into a one-time CommonWorker request. It carries only "key_mode", which is 0
 * when the intent lacks that extra.
 */
public class CommonReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger builder = new AppLogger(CommonWorker.class);
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("key_mode", intent.getIntExtra("key_mode", 0));
        InputData inputData = new InputData(map);
        androidx.work.Data.toByteArrayInternal(inputData);
        ((WorkSpecRecord) builder.payload).input = inputData;
        TaggedWorkSpec request = builder.build();
        WorkQueue.getInstance(context).enqueue(request);
    }
}
