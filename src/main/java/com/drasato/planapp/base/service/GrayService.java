/*
 * Turns alarm starts into reminders. Each start carries a plan's systemTime in its data, and
 * onStartCommand only queues it. A single daemon thread takes the queue in order, reads the plan,
 * notifies, rings if asked and arms all alarms again. The queue and the thread are static, so
 * every start and every service object share them, and the store work stays off the main thread.
 */
package com.drasato.planapp.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.drasato.planapp.R;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.activity.HomeActivity;

import es.dmoral.prefs.Prefs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Kept running (START_STICKY) for the reminders. An alarm starts it with a plan's systemTime; its
 * worker thread reads the plan from the store, shows a notification with the ring when "openRing"
 * is on, and arms the alarms again.
 */
public class GrayService extends Service {

    /**
     * Android O and later need this channel for the notification; creating it again before each
     * one changes nothing once it exists.
     */
    private static final String CHANNEL_ID = "plan_remind";
    /**
     * Unbounded, so add never blocks the main thread, while take blocks the worker until a
     * reminder arrives.
     */
    private static final BlockingQueue<Long> REMINDS = new LinkedBlockingQueue<>();
    private static Thread worker;

    /**
     * Starts the one worker thread, once however often it is called.
     */
    public static synchronized void startThread() {
        // The class lock makes the check and the start one step, so two callers cannot start two
        // workers.
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Reminders run one at a time, in the order they arrived.
                        remind(REMINDS.take());
                    } catch (InterruptedException e) {
                        // Interruption is the only way out of the loop; worker then stays
                        // non-null, so startThread starts no other.
                        return;
                    }
                }
            }
        }, "GrayService");
        // A daemon thread never keeps the process alive by itself.
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart under START_STICKY comes with a null intent and queues nothing.
        if (intent != null && intent.getData() != null) {
            // The data is "plan:" followed by the systemTime, so its scheme-specific part is the
            // systemTime digits.
            REMINDS.add(Long.valueOf(intent.getData().getSchemeSpecificPart()));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void remind(long systemTime) {
        Context context = PlanAppApplication.getInstances();
        PlanModel plan = DayPlanDaoManager.getInstance().searchPlanModel(systemTime);
        // A plan deleted or turned off since it was armed does not remind.
        if (plan != null && plan.isOpenAlarm()) {
            showNotification(context, plan);
            if (Prefs.with(context).readBoolean("openRing")) {
                ring(context);
            }
        }
        // Runs even when nothing was shown, so a repeating plan gets its next alarm and a removed
        // or switched-off one has its alarm cancelled.
        DayPlanDaoManager.getInstance().openAllAlarm();
    }

    private static void showNotification(Context context, PlanModel plan) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is systemTime cut to an int, so a later reminder of the same plan replaces its
        // earlier notification.
        manager.notify((int) plan.getSystemTime(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(plan.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, 0))
                .build());
    }

    /**
     * Plays the default alarm ringtone once.
     */
    private static void ring(Context context) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Prepared synchronously, so the worker waits only until the sound is ready, not while
            // it plays.
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Released when playback ends; a failure before start releases it at once
                    // instead.
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            player.release();
        }
    }
}
