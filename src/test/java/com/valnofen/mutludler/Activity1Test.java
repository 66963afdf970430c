/*
 * Robolectric tests of the player screen, reached the way a user reaches it: tap opens the list,
 * taps a row and builds the player from the intent the list started, storing the controller and
 * activity that the test then uses. Every test calls tap first. knowEveryTrack gives every data
 * source the same length before each test. The tests read the private player through reflection
 * and read the labels. They move time forward by idling the main looper, and use tick, a real
 * sleep, to wait for the player's own update thread.
 */
package com.valnofen.mutludler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Activity1Test {

    /**
     * This is three minutes in milliseconds. The seek bar's maximum and the label values depend on
     * it: at 70000 the elapsed label is 1:10 and 180000 - 70000 = 110000 gives the remaining label
     * 1:50.
     */
    private static final int DURATION = 180000;

    /**
     * Kept so a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<Activity1> controller;
    private Activity1 activity;

    @Before
    public void knowEveryTrack() {
        // Robolectric has no decoder: every track reports three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    /** Opens the player as a tap on the list's row does. */
    private void tap(int position) {
        // Launched without the extra, so the list writes no "Ads" log entries, and any entry after
        // this comes from the player.
        MainActivity list = MainActivityTest.launch(false);
        ListView rows = list.findViewById(R.id.list);
        // The row must already be a laid-out child; both position and id are passed as the
        // position.
        rows.performItemClick(rows.getChildAt(position), position, position);
        // Building from the started intent gives the player exactly the extras the list sent, such
        // as the position and the key array.
        controller = Robolectric.buildActivity(Activity1.class, shadowOf(list).getNextStartedActivity()).setup();
        activity = controller.get();
        // Runs work posted to the main looper during setup, for example the ad stub's load
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the threads that run a player screen's update loop. */
    private static long updaters() {
        // A thread counts once if any frame on its stack belongs to a nested or anonymous class of
        // Activity1. Players left over from earlier tests may still be counted, so callers compare
        // counts rather than absolute values.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Activity1.class.getName() + "$"))).count();
    }

    private MediaPlayer player() throws Exception {
        // Reads the private field by name each time, so it sees whichever player the field holds
        // at that moment. Renaming the field makes this throw NoSuchFieldException.
        java.lang.reflect.Field mp = Activity1.class.getDeclaredField("mp");
        mp.setAccessible(true);
        return (MediaPlayer) mp.get(activity);
    }

    private void assertPlaying(int track, String title) throws Exception {
        // The expected source is an android.resource URI made from the package name and the raw
        // resource id.
        DataSource source = DataSource.toDataSource("android.resource://com.valnofen.mutludler/" + track);
        assertEquals(source, shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals(title, text(R.id.muzikAdi1));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the update thread's next report, about once a second, and handles it. */
    private void tick() throws InterruptedException {
        // The update loop runs on its own thread in real time, not on the paused looper. 1500 ms
        // leaves room for one report, which idle then delivers on the main thread.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheTappedTrack() throws Exception {
        tap(2);
        assertPlaying(R.raw.minikyavrum, "Minik Yavrum");
        assertEquals(DURATION, ((SeekBar) activity.findViewById(R.id.positionBar1)).getMax());
        // Since the list logged nothing, this single entry comes from the player screen.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        tap(0);
        Button play = activity.findViewById(R.id.playButton1);
        play.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void previousAndNextWrapAround() throws Exception {
        // Row 0 is track 0, Dandini Dastana. Previous from 0 wraps to track 17, Yeşil Elma, and
        // next from 17 wraps back to 0.
        tap(0);
        activity.findViewById(R.id.oncekiButton1).performClick();
        assertPlaying(R.raw.yesilelma, "Yeşil Elma");
        activity.findViewById(R.id.sonrakiButton1).performClick();
        assertPlaying(R.raw.dandini, "Dandini Dastana");
        activity.findViewById(R.id.sonrakiButton1).performClick();
        assertPlaying(R.raw.fisfiskayikci, "Fış Fış Kayıkçı");
    }

    @Test
    public void draggingSeeksAndTheLabelsFollowPlayback() throws Exception {
        tap(0);
        SeekBar bar = activity.findViewById(R.id.positionBar1);
        // Calls the listener directly with fromUser true, which is how a drag reports; nothing
        // here drags the bar's thumb.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 65000, true);
        // Five seconds of looper time also moves the shadow player's clock: 65000 + 5000 = 70000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tick();
        assertEquals(70000, bar.getProgress());
        assertEquals("1:10", text(R.id.elapsedTimeLabel1));
        assertEquals("- 1:50", text(R.id.remainingTimeLabel1));
    }

    @Test
    public void switchChoosesBetweenInOrderAndRepeat() throws Exception {
        tap(0);
        Switch inOrder = activity.findViewById(R.id.switch1);
        inOrder.performClick();
        assertTrue(player().isLooping());
        assertEquals("Yeniden Oynat", inOrder.getText().toString());
        activity.findViewById(R.id.sonrakiButton1).performClick();
        assertTrue(player().isLooping());
        inOrder.performClick();
        assertFalse(player().isLooping());
        assertEquals("Sırayla Oynat", inOrder.getText().toString());
    }

    @Test
    public void theNextTrackStartsWhenOneEnds() throws Exception {
        // From row 16, next reaches track 17, the last one. When that track ends, playback must
        // wrap to track 0.
        tap(16);
        activity.findViewById(R.id.playButton1).performClick();
        activity.findViewById(R.id.sonrakiButton1).performClick();
        // Idling past the full length lets the last track run to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1000));
        tick();
        assertPlaying(R.raw.dandini, "Dandini Dastana");
    }

    @Test
    public void backStopsPlaybackAndReturnsToTheList() throws Exception {
        tap(0);
        MediaPlayer played = player();
        activity.onBackPressed();
        assertFalse(played.isPlaying());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Destroying the screen releases its player and ends its update thread.
        long running = updaters();
        // The player captured before going back must reach END once the activity is destroyed.
        controller.pause().stop().destroy();
        // Gives the update thread time to notice the destroy and exit.
        tick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        assertEquals(running - 1, updaters());
    }
}
