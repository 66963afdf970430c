/*
 * Robolectric tests of the song list. launch resolves the app's launcher intent, and start builds
 * whatever activity an intent names. Tests follow the app's own restarts, after a delete, a reset
 * or a tap, by passing getNextStartedActivity back into start. titles reads every item through the
 * list's adapter. A deletion made in one launch is still absent in the next launch within the same
 * test.
 */
package com.valnofen.mutludler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, resolving its activity from the manifest. */
    static MainActivity launch(boolean reklam) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valnofen.mutludler");
        // Fails unless the manifest's launcher entry resolves to the list screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is added only when asked for; the list logs no "Ads" entry without it.
        if (reklam) {
            intent.putExtra("reklam", true);
        }
        return start(intent);
    }

    /** Starts the activity that the app itself asked for, laid out and idle. */
    static <T extends android.app.Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work posted during setup, such as the stubbed ad callback, before the test
            // inspects the screen.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Turns an unknown class name into a test failure.
            throw new AssertionError(e);
        }
    }

    static ArrayList<String> titles(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        ArrayList<String> titles = new ArrayList<>();
        // Counting through the adapter includes rows that were never laid out; each item is a song
        // title.
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i).toString());
        }
        return titles;
    }

    @Test
    public void firstStartShowsTheSeededSongsAfterTheFirstRow() {
        MainActivity activity = launch(false);
        ArrayList<String> titles = titles(activity);
        assertEquals(18, titles.size());
        assertEquals("Dandini Dastana", titles.get(0));
        assertEquals("Fış Fış Kayıkçı", titles.get(1));
        assertEquals("Yeşil Elma", titles.get(17));

        ListView list = activity.findViewById(R.id.list);
        // A laid-out row. Its key "minikYavrum" is lowered to "minikyavrum" to find
        // R.drawable.minikyavrum.
        View row = list.getChildAt(2);
        assertEquals("Minik Yavrum", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Mutlu Düşler", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        ImageView image = row.findViewById(R.id.icon);
        assertEquals(R.drawable.minikyavrum, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** Long-presses the row, checks the menu's header, chooses "Sil" and opens the restarted list. */
    private static MainActivity silRow(MainActivity activity, int position, String title) {
        ListView list = activity.findViewById(R.id.list);
        list.getChildAt(position).performLongClick();
        // The long press opens an AlertDialog titled with the song; item 0 of its list is "Sil".
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(menu).getTitle().toString());
        menu.getListView().performItemClick(null, 0, 0);
        // After a delete the list finishes and starts a fresh copy of itself, which is returned.
        assertTrue(activity.isFinishing());
        return start(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressAndSilDeletesTheSong() {
        MainActivity activity = silRow(launch(false), 2, "Minik Yavrum");
        ArrayList<String> titles = titles(activity);
        assertEquals(17, titles.size());
        assertFalse(titles.contains("Minik Yavrum"));

        // The first song shares its key with the hidden first row, which must stay.
        titles = titles(silRow(activity, 0, "Dandini Dastana"));
        assertEquals(16, titles.size());
        assertEquals("Fış Fış Kayıkçı", titles.get(0));
    }

    @Test
    public void resetBringsDeletedSongsBack() {
        // Deletes by key directly; the next launch no longer lists that song.
        launch(false).sil("huhu");
        MainActivity activity = launch(false);
        assertFalse(titles(activity).contains("Hu Hu Hu Allah"));

        // The reset menu item restarts the list with all 18 songs, and Hu Hu Hu Allah returns to
        // index 5.
        shadowOf(activity).clickMenuItem(R.id.add_list);
        ArrayList<String> titles = titles(start(shadowOf(activity).getNextStartedActivity()));
        assertEquals(18, titles.size());
        assertEquals("Hu Hu Hu Allah", titles.get(5));
    }

    @Test
    public void interstitialShowsOnlyWhenAskedFor() {
        launch(false);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        launch(true);
        // Only the launch with the extra adds an "Ads" entry.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void tappingARowOpensThePlayerWithItsKeys() {
        MainActivity activity = launch(false);
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(2), 2, 2);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity1.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        // All 18 keys are passed in list order, in mixed case; the row adapter lowers them when it
        // looks up images.
        String[] keys = intent.getStringArrayExtra("imgId");
        assertEquals(18, keys.length);
        assertEquals("dandini", keys[0]);
        assertEquals("minikYavrum", keys[2]);
        assertEquals("yesilElma", keys[17]);
        // The list finishes itself once it opens the player.
        assertTrue(activity.isFinishing());
    }
}
