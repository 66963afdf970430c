/*
 * Plays a list of bundled lullabies from a key array passed in the intent, starting at the given
 * position. ayarlar maps each key to a raw resource, builds and starts a new MediaPlayer, and sets
 * the title and the seek bar range. The next, previous and auto-advance paths all release the old
 * player first and then call ayarlar. A background thread reads the playback position once a
 * second and hands it to a main-thread handler. That handler redraws the seek bar and time labels
 * and, while otoPlay is set, moves to the next track once playback has stopped.
 */
package com.valnofen.mutludler;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.github.igla.ferriswheel.FerrisWheelView;

import spencerstudios.com.bungeelib.Bungee;

public class Activity1 extends AppCompatActivity {

    /**
     * The single current player: each ayarlar call replaces it, and onDestroy sets it to null,
     * which is what ends the update thread's loop.
     */
    private MediaPlayer mp;

    private Button playBtn, sonrakiBtn, oncekiBtn;
    private TextView muzikAdi, elapsedTimeLabel, remainingTimeLabel;
    private SeekBar positionBar;
    /**
     * Duration of the current track in milliseconds, set by ayarlar and used both as the seek bar
     * maximum and for the remaining-time label.
     */
    private int totalTime;
    /**
     * Index into imgId of the track now loaded; it wraps around in both directions.
     */
    int pos;
    /**
     * Number of keys in imgId, so the last valid index is uzunluk - 1.
     */
    int uzunluk;
    String[] imgId;// listemizdeki şarkıların anahtarlarını bu diziye alıp ayarlar'da kullanıyoruz
    /**
     * When true, the handler treats a player that is not playing as finished and starts the next
     * track; pausing, looping mode and leaving the screen clear it.
     */
    private Boolean otoPlay = true;
    private Switch Switch1;
    private AdView mAdView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared before the player is stopped so the handler does not read the stopped track as
        // finished and start the next one.
        otoPlay = false;
        startActivity(new Intent(this, MainActivity.class));
        // Bungee supplies the slide transition between the two screens.
        Bungee.slideRight(this);
        finish();
        // Any exception from stopping is ignored, so leaving the screen goes on regardless.
        try {
            mp.stop();
        } catch (Exception ex) {
        }

    }

    /**
     * Releases the player when the screen goes, which also ends the update thread. otoPlay is
     * cleared first, as in onBackPressed, so a pending handler message leaves the player alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        otoPlay = false;
        mp.release();
        mp = null;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_1);

        try {
            mp.release();
        } catch (Exception e) {

        }
        muzikAdi = findViewById(R.id.muzikAdi1);
        FerrisWheelView ferrisWheelView = findViewById(R.id.ferrisWheelView);
        ferrisWheelView.startAnimation();
        Intent intent = getIntent();
        // The key array and start index come from MainActivity's list click; position defaults to
        // 0 when the extra is absent.
        imgId = intent.getStringArrayExtra("imgId");
        System.out.println("liste " + imgId);
        pos = intent.getIntExtra("position", 0);

        // The first track starts here, before positionBar is looked up, so ayarlar skips setMax
        // while the bar is still null; the setMax call further down applies totalTime instead.
        ayarlar(pos);
        uzunluk = imgId.length;


        playBtn = findViewById(R.id.playButton1);
        sonrakiBtn = findViewById(R.id.sonrakiButton1);
        oncekiBtn = findViewById(R.id.oncekiButton1);
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabel1);
        remainingTimeLabel = findViewById(R.id.remainingTimeLabel1);
        Switch1 = findViewById(R.id.switch1);

        // Position Bar
        positionBar = findViewById(R.id.positionBar1);
        // Uses the duration left by the first ayarlar call; later tracks set the maximum
        // themselves.
        positionBar.setMax(totalTime);
        positionBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean changed) {
                        // Only user drags are forwarded to the player; the handler's own
                        // setProgress calls arrive with changed false, so they do not seek.
                        if (changed) {
                            mp.seekTo(progress);
                            positionBar.setProgress(progress);
                        }
                    }
                }
        );

        // Play Button
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // otoPlay follows the play state so that a paused player, which reports not
                // playing, is not mistaken for a finished track and skipped.
                if (!mp.isPlaying()) {
                    mp.start();
                    otoPlay = true;
                    playBtn.setBackgroundResource(R.drawable.ic_pause);
                } else {
                    mp.pause();
                    otoPlay = false;
                    playBtn.setBackgroundResource(R.drawable.ic_play);
                }
            }
        });
        sonrakiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old player is released before ayarlar replaces mp. ayarlar always starts the
                // new track, so the button shows pause, and the new player takes the switch's mode.
                mp.release();
                // Wraps past the end: with 18 keys, pos 17 becomes 0.
                if (pos == uzunluk - 1)
                    pos = 0;
                else
                    pos = pos + 1;

                ayarlar(pos);
                playBtn.setBackgroundResource(R.drawable.ic_pause);
                mp.setLooping(!Switch1.isChecked());
                otoPlay = Switch1.isChecked();
            }
        });
        oncekiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mp.release();
                // Wraps the other way: from pos 0 it moves to uzunluk - 1, the last key.
                if (pos == 0)
                    pos = uzunluk - 1;
                else
                    pos = pos - 1;

                ayarlar(pos);
                playBtn.setBackgroundResource(R.drawable.ic_pause);
                mp.setLooping(!Switch1.isChecked());
                otoPlay = Switch1.isChecked();
            }
        });
        Switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means play in order: looping is off so the track can end, and otoPlay
                // lets the handler advance. Unchecked repeats the current track; a looping player
                // keeps playing, so the handler never advances.
                if (Switch1.isChecked()) {
                    mp.setLooping(false);
                    otoPlay = true;
                    Switch1.setText("Sırayla Oynat");
                } else {
                    mp.setLooping(true);
                    otoPlay = false;
                    Switch1.setText("Yeniden Oynat");
                }

            }
        });

        // Update thread (positionBar & timeLabel)
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs until onDestroy nulls mp; each pass posts the position in milliseconds as
                // the message's what field and sleeps one second, so the labels refresh about once
                // a second.
                while (mp != null) {
                    // Any exception in a pass is swallowed and the loop simply tries again.
                    try {
                        Message msg = new Message();
                        msg.what = mp.getCurrentPosition();
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        };

        // The thread is started once per activity and reads mp on each pass, so it follows
        // whichever player ayarlar last assigned.
        new Thread(runnable).start();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner ad for the adView in this layout.
        mAdView.loadAd(adRequest);

    }

    // Handler (Update positionBar & timelabel)
    private Handler handler = new Handler() {
        // The handler is created along with the activity on the main thread, so handleMessage runs
        // there and may touch the views that the polling thread cannot.
        @Override
        public void handleMessage(Message message) {
            int currentPosition = message.what;

            // Update positionBar
            positionBar.setProgress(currentPosition);

            // Update labels
            String elapsedTime = createTimeLabel(currentPosition);
            elapsedTimeLabel.setText(elapsedTime);

            // Example: totalTime 185000 and position 62000 give elapsed 1:02 and remaining - 2:03.
            String remainingTime = createTimeLabel(totalTime - currentPosition);
            remainingTimeLabel.setText("- " + remainingTime);

            if (getClass().getSimpleName() == "MainActivity") {
            } else {
                // şarkı bittiyse sıradakine geç
                if (otoPlay == true) {
                    // In order mode a player that has reached its end is no longer playing, so it
                    // is released and the next key, wrapping to 0 after the last, is loaded and
                    // started by ayarlar.
                    if (mp.isPlaying() == false) {
                        mp.release();
                        if (pos == uzunluk - 1)
                            pos = 0;
                        else
                            pos = pos + 1;
                        ayarlar(pos);
                    }

                }
            }

        }
    };

    /**
     * Formats milliseconds as minutes and two-digit seconds: 65000 gives 1 minute and 5 seconds,
     * padded to 1:05, and 600000 gives 10:00. Minutes are not capped at 59.
     */
    public String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60; // milisaniyeyi dakika ve saniyeye çeviriyoruz
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;

        return timeLabel;
    }

    /**
     * Loads the track for imgId[pos], matching keys without regard to case, and starts it from the
     * beginning. The caller must release the previous player first, since mp is overwritten. When
     * no key matches, nothing is assigned, so mp, totalTime and the title keep their previous
     * values. The parameter shadows the pos field.
     */
    public void ayarlar(int pos) {
        String anahtar = imgId[pos];
        if (anahtar.equalsIgnoreCase("dandini")) {
            mp = MediaPlayer.create(this, R.raw.dandini);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            // positionBar is still null during the first call from onCreate, hence the check in
            // every branch.
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }

            muzikAdi.setText("Dandini Dastana");
        } else if (anahtar.equalsIgnoreCase("fisfis")) {
            mp = MediaPlayer.create(this, R.raw.fisfiskayikci);
            mp.seekTo(0);
            mp.start();
            totalTime = mp.getDuration();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Fış Fış Kayıkçı");
        } else if (anahtar.equalsIgnoreCase("minikYavrum")) {
            mp = MediaPlayer.create(this, R.raw.minikyavrum);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Minik Yavrum");
        } else if (anahtar.equalsIgnoreCase("misGibi")) {
            mp = MediaPlayer.create(this, R.raw.misgibiuyusun);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Mis Gibi Uyusun Bebeğim");
        } else if (anahtar.equalsIgnoreCase("uyuYavrum")) {
            mp = MediaPlayer.create(this, R.raw.uyuyavrumyinesabah);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Uyu Yavrum Yine Sabah Oluyor");
        } else if (anahtar.equalsIgnoreCase("huhu")) {
            mp = MediaPlayer.create(this, R.raw.huhuhuallah);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Hu Hu Hu Allah");
        } else if (anahtar.equalsIgnoreCase("aslancik")) {
            mp = MediaPlayer.create(this, R.raw.aslancik);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Aslancık");
        } else if (anahtar.equalsIgnoreCase("annesiOnu")) {
            mp = MediaPlayer.create(this, R.raw.annesionucok);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Annesi Onu Çok Severmiş");
        } else if (anahtar.equalsIgnoreCase("uyuRuyalarinla")) {
            mp = MediaPlayer.create(this, R.raw.uyuruyalarinla);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Uyu Rüyalarınla");
        } else if (anahtar.equalsIgnoreCase("lullby")) {
            mp = MediaPlayer.create(this, R.raw.lullby);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Lullby");
        } else if (anahtar.equalsIgnoreCase("aylulu")) {
            mp = MediaPlayer.create(this, R.raw.aylulu);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Ay Lu Lu");
        } else if (anahtar.equalsIgnoreCase("almaAttim")) {
            mp = MediaPlayer.create(this, R.raw.almaattimyuvarlandi);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Alma Attım Yuvarlandı");
        } else if (anahtar.equalsIgnoreCase("atemTutem")) {
            mp = MediaPlayer.create(this, R.raw.atemtutembenseni);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Atem Tutem Ben Seni");
        } else if (anahtar.equalsIgnoreCase("atemTutem")) {
            mp = MediaPlayer.create(this, R.raw.atemtutembenseni);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Atem Tutem Ben Seni");
        } else if (anahtar.equalsIgnoreCase("bebegimUyusun")) {
            mp = MediaPlayer.create(this, R.raw.bebegimuyusun);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Bebeğim Uyusun");
        } else if (anahtar.equalsIgnoreCase("ipekYumagim")) {
            mp = MediaPlayer.create(this, R.raw.ipekyumagim);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("İpek Yumağım");
        } else if (anahtar.equalsIgnoreCase("kovanKovan")) {
            mp = MediaPlayer.create(this, R.raw.kovankovanbalinolsun);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Kovan Kovan Balın Olsun");
        } else if (anahtar.equalsIgnoreCase("maviBesik")) {
            mp = MediaPlayer.create(this, R.raw.mavibesik);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Mavi Beşik");
        } else if (anahtar.equalsIgnoreCase("yesilElma")) {
            mp = MediaPlayer.create(this, R.raw.yesilelma);
            mp.seekTo(0);
            totalTime = mp.getDuration();
            mp.start();
            if (positionBar != null) {
                positionBar.setMax(totalTime);
            }
            muzikAdi.setText("Yeşil Elma");
        }

    }


}
