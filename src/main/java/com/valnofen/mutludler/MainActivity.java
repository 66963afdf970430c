/*
 * Shows the song list stored in a private SQLite table and opens the player screen for the chosen
 * song. onCreate creates and seeds the table when it is empty, reads its rows into three static
 * lists of titles, subtitles and keys, and hands array copies of them to the list adapter. A long
 * press removes a song by key, and the menu can reset the table to its seed list or quit. Both the
 * delete and the reset finish this screen and start it again so onCreate reloads the list. An
 * interstitial ad is shown only when the intent carries a true reklam extra.
 */
package com.valnofen.mutludler;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import spencerstudios.com.bungeelib.Bungee;

public class MainActivity extends AppCompatActivity {

    ListView list;
    /**
     * The three lists stay index-aligned: entry i of each comes from the same row, and imgid holds
     * the keys that Activity1's ayarlar matches.
     */
    static ArrayList<String> maintitle = new ArrayList<String>();
    static ArrayList<String> subtitle = new ArrayList<String>();
    static ArrayList<String> imgid = new ArrayList<String>();
    /**
     * Shared handle opened in onCreate; sil closes it, and the restart that follows reopens it.
     */
    static SQLiteDatabase database;
    static ArrayAdapter arrayAdapter;
    static AdapterView.AdapterContextMenuInfo info; // uzun basınca açılan silme menüsü için
    Boolean reklam;
    private InterstitialAd mInterstitialAd;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_list, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_list) {
            // Emptying the table makes the restarted onCreate find zero rows and insert the seed
            // list again, so this item resets the list to its defaults.
            database.execSQL("DELETE FROM liste");// tabloyu boşalttık
            maintitle.clear();
            subtitle.clear();
            imgid.clear();
            finish();
            startActivity(new Intent(MainActivity.this, MainActivity.class));
            Bungee.slideLeft(MainActivity.this);
        } else if (item.getItemId() == R.id.add_cikis) {
            finish();
            // Ends the whole process rather than only this activity.
            System.exit(0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // A launch without extras makes getExtras return null, so the call throws and the
            // catch turns the flag off; a missing key also reads as false.
            reklam = getIntent().getExtras().getBoolean("reklam");
            System.out.println("reklam durumu: " + reklam);
        }
        catch (Exception ex){
            System.out.println("reklam durumu: alınamadı" );
            reklam = false;
        }
        list = findViewById(R.id.list);

        try {
            database = this.openOrCreateDatabase("Liste", MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS liste (baslik VARCHAR,altbaslik VARCHAR, resim VARCHAR)");// veri tabanı oluşturuldu ya da var olana bağlandı
            Cursor cursor1 = database.rawQuery("SELECT count(*) FROM liste", null);
            cursor1.moveToFirst();
            // count(*) always yields exactly one row, so moveToFirst followed by reading column 0
            // gives the row count.
            int satirSayisi = cursor1.getInt(0);
            cursor1.close();
            // Seeds only an empty table, so deletions persist across launches until a reset.
            if (satirSayisi == 0) {
                // The seed repeats the first song; because reading skips the first row, the copy
                // keeps that song in the list.
                SQLiteStatement sqLiteStatement = database.compileStatement("INSERT INTO liste (baslik,altbaslik,resim) VALUES " + "('Dandini Dastana','Mutlu Düşler','dandini'), " +
                        "('Dandini Dastana','Mutlu Düşler','dandini'), " +
                        "('Fış Fış Kayıkçı','Mutlu Düşler','fisfis'), " +
                        "('Minik Yavrum','Mutlu Düşler','minikYavrum'), " +
                        "('Mis Gibi Uyusun Bebeğim','Mutlu Düşler','misGibi'), " +
                        "('Uyu Yavrum Yine Sabah Oluyor','Mutlu Düşler','uyuYavrum'), " +
                        "('Hu Hu Hu Allah','Mutlu Düşler','huhu'), " +
                        "('Aslancık','Mutlu Düşler','aslancik'), " +
                        "('Annesi Onu Çok Severmiş','Mutlu Düşler','annesiOnu'), " +
                        "('Uyu Rüyalarınla','Mutlu Düşler','uyuRuyalarinla'), " +
                        "('Lullby','Mutlu Düşler','lullby'), " +
                        "('Ay Lu Lu','Mutlu Düşler','aylulu'), " +
                        "('Alma Attım Yuvarlandı','Mutlu Düşler','almaAttim'), " +
                        "('Atem Tutem Ben Seni','Mutlu Düşler','atemTutem'), " +
                        "('Bebeğim Uyusun','Mutlu Düşler','bebegimUyusun')," +
                        "('İpek Yumağım','Mutlu Düşler','ipekYumagim')," +
                        "('Kovan Kovan Balın Olsun','Mutlu Düşler','kovanKovan')," +
                        "('Mavi Beşik','Mutlu Düşler','maviBesik')," +
                        "('Yeşil Elma','Mutlu Düşler','yesilElma')");
                sqLiteStatement.execute();
            }
        } catch (Exception e) {
            System.out.println("Veri Tabanı Oluşturulamadı");
        }
        // reklam için
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInter = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequestInter);

        // The ad is not shown at once but from onAdLoaded, after the load started above completes.
        if(reklam) {
            reklam = false;
            System.out.println("reklam durumu: " + reklam);
            // Show Interstitial Ads
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }

                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            });
        }

        // Android Query (Select)

        try {
            // Table names are not case sensitive in SQLite, so Liste reads the liste table.
            Cursor cursor = database.rawQuery("SELECT * FROM Liste", null);
            int baslikIndex = cursor.getColumnIndex("baslik");
            int altbaslikIndex=cursor.getColumnIndex("altbaslik");
            int resimIndex = cursor.getColumnIndex("resim");

            // moveToFirst ardından moveToNext ilk satırı atlar
            cursor.moveToFirst();
            maintitle.clear();
            subtitle.clear();
            imgid.clear();//veriler tekrar eklenmesin diye listeleri baştan temizliyoruz
            while (cursor.moveToNext()) {
                String name = cursor.getString(baslikIndex);
                String altbaslik=cursor.getString(altbaslikIndex);
                String resim = cursor.getString(resimIndex);
                maintitle.add(name);
                subtitle.add(altbaslik);
                imgid.add(resim);
            }
            cursor.close();
        } catch (Exception e) {
            System.out.println("Veriler Çekilemedi");
        }

        // Fixed arrays are copied for the adapter and for the intent; a click's position indexes
        // imgid2 directly.
        String[] maintitle2 = maintitle.toArray(new String[0]);
        String[] subtitle2 = subtitle.toArray(new String[0]);
        String[] imgid2 = imgid.toArray(new String[0]);

        MyListAdapter adapter = new MyListAdapter(MainActivity.this, maintitle2, subtitle2, imgid2);

        list.setAdapter(adapter);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                    Intent intent = new Intent(MainActivity.this, Activity1.class);
                    // Activity1 gets the whole key array and the clicked index, so its next and
                    // previous buttons can walk the full list.
                    intent.putExtra("position", position);
                    intent.putExtra("imgId", imgid2);
                    System.out.println("liste1 " + imgid2);
                    startActivity(intent);
                    Bungee.slideLeft(MainActivity.this);
                    // This screen finishes, so going back passes through Activity1's back handler,
                    // which starts MainActivity anew.
                    finish();


            }

        });
        list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Only long presses on the song list get the single delete entry, with item id 0
                // as matched in onContextItemSelected.
                if (view.getId() == R.id.list) {
                    // Kept in a static field because the chosen menu item is handled later in
                    // onContextItemSelected, which needs the pressed row's position.
                    info = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
                    contextMenu.setHeaderTitle(list.getItemAtPosition(info.position).toString());
                    contextMenu.add(Menu.NONE, 0, Menu.NONE, "Sil");
                }
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Deletes by key, so every listed row with that resim value is removed. The activity
                // then restarts to reload the list.
                sil(imgid.get(info.position));
                maintitle.clear();
                subtitle.clear();
                imgid.clear();
                finish();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                Bungee.slideLeft(MainActivity.this);
                return true;
        }
        return false;

    }

    public void sil(String silinecek) {
        // The first row is never listed, so it stays even when it shares the key.
        database.delete("liste", "resim = ? AND rowid > (SELECT min(rowid) FROM liste)", new String[]{silinecek});
        // Closed after the delete; the caller restarts the activity, whose onCreate opens the
        // database again.
        database.close();
    }

}
