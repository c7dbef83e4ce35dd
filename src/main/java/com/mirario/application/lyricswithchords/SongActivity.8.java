package com.mirario.application.lyricswithchords;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;

/**
 * Builds chord and strumming-pattern diagrams by stacking drawable layers onto drawnBitmap, and
 * plays the chord's strings from ogg assets when the chord image is tapped.
 */
public class SongActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public static String PACKAGE_NAME;
    LinkedHashSet<String> Chords = new LinkedHashSet<>();
    int chord_base;
    int chord_base_unknown;
    String theme_prefix_chord;
    int chord_base_width;
    int string_x;
    int string_o;
    int chord_length;
    int chord_size;
    String guitar_bank;
    Bitmap drawnBitmap =null;
    Canvas canvas;
    Bitmap layers;
    public BitmapFactory.Options o;
    int ukulele_tuning;
    int chord_press_counter;
    private InterstitialAd interstitialAd;
    ImageView im_chord;
    MediaPlayer[] mp;

    public int density = 0;
    public int outWidth = 240;

    /**
     * Four entries per ukulele tuning, one per string, for three tunings.
     */
    String[] array_ukulele_tuning={"7","3","5","8","0","1","2","5","8","4","6","9"};


    /**
     * chord_root_dublicate has one char per string, either a hex fret or 'x' for a muted string.
     * It and header need at least chord_length chars.
     */
    public void my_Procedure(final String chord_root_dublicate, String header, String footter, String fret)
    {
        o = new BitmapFactory.Options();
        outWidth=chord_base_width;
        // outWidth is set before this call, and the canvas wraps drawnBitmap only after it.
        my_SwitchChordSize(chord_size);
        int i=0;
        canvas=new Canvas(drawnBitmap);
        canvas.setDensity(density);

        // "000000" marks a chord with no known fingering. Only the base and the unknown overlay
        // are drawn, and a tap shows a message instead of playing sound.
        if (chord_root_dublicate.equals("000000"))
        {
            layers = BitmapFactory.decodeResource(getResources(), chord_base, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            // Each layer is recycled as soon as it is drawn, because its pixels are already on
            // drawnBitmap.
            layers.recycle();

            layers = BitmapFactory.decodeResource(getResources(), chord_base_unknown, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setSoundEffectsEnabled(false);
            im_chord.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.song_no_chord), Toast.LENGTH_SHORT).show();

                        }
                    }
            );
            }

        else
        {
            layers = BitmapFactory.decodeResource(getResources(), chord_base, o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            for (i=0; i<chord_length;i++)
            {
                if (chord_root_dublicate.charAt(i)=='x') {layers = BitmapFactory.decodeResource(getResources(), string_x, o);}
                else {layers = BitmapFactory.decodeResource(getResources(), string_o, o);}
                // Positions are in 160-dpi layout units, scaled by density and divided by
                // inSampleSize because every layer is decoded with o. String 0 sits at 50 and
                // string 5 at 300, so at density 320 and inSampleSize 1, string 0 lands at 100 px.
                canvas.drawBitmap(layers, (float) (300-(5-i)*50)*density/(o.inSampleSize*160), 0 , null);
                layers.recycle();
            }

            // The first char of fret is read as a hex start fret, and the same char names the
            // fret-number drawable.
            int j = Integer.parseInt(fret.charAt(0)+"",16);
            final int fret_start = j;
            int identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"fret"+fret.charAt(0), null, null);
            layers = BitmapFactory.decodeResource(getResources(),identifier,o);
            canvas.drawBitmap(layers, 0 , 0 , null);
            layers.recycle();

            if (!footter.equals("0")) ///// ------------------------------------ Рисуем баррэ
            {
                // footter holds the barre fret in char 0 and the two parts of the barre drawable
                // name in chars 1 and 2. Each part is written in decimal, so 'a' becomes "10". The
                // row is the barre fret minus the start fret.
                j = Integer.parseInt(footter.charAt(0)+"",16) - Integer.parseInt(fret.charAt(0)+"",16);
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"barre"+Integer.parseInt(footter.charAt(1)+"",16)+Integer.parseInt(footter.charAt(2)+"",16), null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier,o);
                if (chord_length==6) {canvas.drawBitmap(layers, (0), (60*j)*density/(o.inSampleSize*160), null);}
                else {canvas.drawBitmap(layers, density*-100.0F/(o.inSampleSize*160), (60*j)*density/(o.inSampleSize*160), null);}

                layers.recycle();
            }

            for (i=0; i<chord_length;i++) {
                // fret.charAt(0)-1 is an int char code, so a string is skipped when its char is
                // the one just before the fret char. With fret "1", strings at '0' get no note
                // dot.
                if (chord_root_dublicate.charAt(i)!='x' && chord_root_dublicate.charAt(i)!=fret.charAt(0)-1)
                {
                    // The row counts from the start fret, so fret 5 with fret_start 3 draws 60*2 =
                    // 120 layout units down.
                    j = Integer.parseInt(chord_root_dublicate.charAt(i)+"",16) - fret_start;


                    identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"note", null, null);
                    layers = BitmapFactory.decodeResource(getResources(),identifier,o);
                    canvas.drawBitmap(layers, density*(float) (300-(5-i)*50)/(o.inSampleSize*160), density*(60*j)/(o.inSampleSize*160) , null);
                    layers.recycle();

                    // A '0' in header means that string shows no finger number.
                    if (header.charAt(i) != '0')  // ---------------------------------------------- Рисуем номер пальца
                    {
                        String finger_number_string = header.charAt(i)+"";
                        identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"finger"+finger_number_string, null, null);
                        layers = BitmapFactory.decodeResource(getResources(), identifier,o);
                        canvas.drawBitmap(layers, (float) (300-(5-i)*50)*density/(o.inSampleSize*160), (60*j)*density/(o.inSampleSize*160), null);
                        layers.recycle();
                    }
                }
            }

            im_chord.setImageBitmap(drawnBitmap);
            im_chord.setSoundEffectsEnabled(false);
            im_chord.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Increment button counter
                            chord_press_counter++;

                            // mp must hold at least chord_length slots. Players are created lazily
                            // and reused across taps.
                            String[] mystring = new String[chord_length];

                            // Ads load only under these two package names, once the tap count
                            // equals the number of entries in Chords and no ad is held.
                            if (PACKAGE_NAME.equals("com.mirario.application.lyricswithchords")||PACKAGE_NAME.equals("com.mirario.application.lyricswithchordsen")) {
                                // Ad load section
                                if ((Chords.size() == chord_press_counter) && interstitialAd == null){
                                    loadAd();}

                            }

                            for (int i=0; i<chord_length;i++) {
                                mystring[i] = chord_root_dublicate.charAt(i) + "";
                                if (mp[i] == null) {
                                    mp[i] = new MediaPlayer();
                                    mp[i].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            mediaPlayer.start();
                                        }
                                    });
                                    mp[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            mediaPlayer.stop();
                                        }
                                    });
                                }
                                // reset returns the player to Idle, which setDataSource requires.
                                // A player that is still sounding is stopped first.
                                if (mp[i].isPlaying()) {
                                    mp[i].stop();
                                    mp[i].reset();
                                } else {
                                    mp[i].reset();}

                                if (chord_root_dublicate.charAt(i)!='x') {
                                    int j = Integer.parseInt(chord_root_dublicate.charAt(i)+"",16);
                                    j++;
                                    if (chord_length ==6) {
                                        // Offsets 0, 5, 10, 15, 19 and 24 are the semitone gaps of
                                        // standard guitar tuning above the lowest string, so one
                                        // sample set serves every string. String 2 at fret 3 gives
                                        // 3+1+10=14, which is "guitar/14.ogg".
                                        switch(i) {
                                            case 1:
                                                j = j+5;
                                                break;
                                            case 2:
                                                j = j+10;
                                                break;
                                            case 3:
                                                j = j+15;
                                                break;
                                            case 4:
                                                j = j+19;
                                                break;
                                            case 5:
                                                j = j+24;
                                                break;
                                        }
                                    }

                                    // The stream type must be set before prepare to take effect.
                                    mp[i].setAudioStreamType(AudioManager.STREAM_MUSIC);

                                    AssetFileDescriptor descriptor = null;
                                    // Attach a SubtitleController through reflection before setSubtitleAnchor
                                    try {
                                        Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
                                        Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
                                        Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
                                        Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");

                                        Constructor constructor = subtitleControllerClass.getConstructor(new Class[]{Context.class, mediaTimeProviderClass, subtitleControllerListenerClass});

                                        Object subtitleInstance = constructor.newInstance(getBaseContext(), null, null);

                                        Field f = subtitleControllerClass.getDeclaredField("mHandler");

                                        f.setAccessible(true);
                                        try {
                                            f.set(subtitleInstance, new Handler());
                                        } catch (IllegalAccessException e) {
                                            // This return leaves onClick, so this string and every
                                            // later one get no new sound for this tap.
                                            return;
                                        } finally {
                                            f.setAccessible(false);
                                        }

                                        Method setsubtitleanchor = mp[i].getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, subtitleControllerAnchorClass);

                                        setsubtitleanchor.invoke(mp[i], subtitleInstance, null);
                                    } catch (Exception reflectOpsException) {
                                    }


                                    try {
                                        // A missing bank setting selects the default samples. A
                                        // non-numeric value throws NumberFormatException, which is
                                        // not caught here.
                                        if (guitar_bank==null || guitar_bank.equals("")) {guitar_bank="0";}

                                        if (chord_length ==6) {
                                            switch (Integer.parseInt(guitar_bank)) {
                                                case 1:
                                                    descriptor = getAssets().openFd("guitar/" + j + "e.ogg");
                                                    break;
                                                case 2:
                                                    descriptor = getAssets().openFd("guitar/" + j + "d.ogg");
                                                    break;
                                                case 3:
                                                    descriptor = getAssets().openFd("guitar/" + j + "p.ogg");
                                                    break;
                                                default:
                                                    descriptor = getAssets().openFd("guitar/" + j + ".ogg");
                                            }
                                        } else {
                                            // ukulele_tuning is 1-based and selects a row of four
                                            // entries, so tuning 2 on string 1 reads entry 5. The
                                            // suffix j-1 is the plain fret number.
                                            descriptor = getAssets().openFd("ukulele/"+array_ukulele_tuning[((ukulele_tuning-1)*4)+i]+"_"+(j-1)+".ogg");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        mp[i].setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                        // start() is called only from the prepared listener set
                                        // when the player was created.
                                        mp[i].prepare();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        descriptor.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                    mp[i].setVolume(am.getStreamVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
                                    mp[i].setLooping(false);
                                }
                            }
                        }
                    }
            );
        }
    }


    public void my_Procedure_pattern(String patern_numbers, String patern_fret, String start_string, String end_string, String header, String footter)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        int p = 0, p_start = 0;
        int identifier;
        o=new BitmapFactory.Options();

        // One 60-unit column per step plus two more, so 8 steps give 600.
        outWidth = (patern_numbers.length()+2)*60;
        my_SwitchChordSize(chord_size);
        canvas=new Canvas(drawnBitmap);
        canvas.setDensity(density);

        identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"pattern_base_"+patern_numbers.length(), null, null);
        layers = BitmapFactory.decodeResource(getResources(),identifier, o);
        canvas.drawBitmap(layers, 0 , 0 , null);
        layers.recycle();

        for (i=0; i<=(patern_numbers.length()-1); i++) {

            // k and p are digit values, and j maps 'a' to 1 through 'g' to 7.
            k = patern_numbers.charAt(i) - "0".codePointAt(0);
            p = patern_fret.charAt(i) - "0".codePointAt(0);
            j = header.charAt(i) - "a".codePointAt(0)+1;

            if ((patern_numbers.charAt(i)+"").equals("v") || (patern_numbers.charAt(i)+"").equals("^"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"arrow_"+start_string.charAt(i)+end_string.charAt(i), null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160), null);
                layers.recycle();
            }

            if ((footter.charAt(i)+"").equals("*"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"muffle" , null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160) , null);
                layers.recycle();
            }

            if ((footter.charAt(i)+"").equals("c"))
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"changechord" , null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), 0/(o.inSampleSize*160) , null);
                layers.recycle();
            }

            // Only pattern fret values 4 to 6 draw finger_p, at row (p-1)*50.
            if (p>=4 && p<=6)
            {
                identifier = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+theme_prefix_chord+"finger_p", null, null);
                layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), density*(p-1)*50/(o.inSampleSize*160), null);
                layers.recycle();
            }

            if (k>=1 && k<=7)
            {

                // Bits of the pattern digit pick the strings, bits of the header letter pick the fingers
                String Finger_binary = Integer.toString(k, 2);
                String header_binary = Integer.toString(j, 2);

                p_start=0;

                for (int z = 0; z <= header_binary.length()-1; z++){

                    if ((header_binary.charAt(z)+"").equals("1")) {

                        // The lowest header bit selects finger_a, the next finger_m and the third
                        // finger_i. A letter past 'g' gives a longer binary string, so its top
                        // bits match no case and identifier keeps the previous drawable.
                        switch (header_binary.length()-z) {
                            case 1:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_a", null, null);
                                break;
                            case 2:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_m", null, null);
                                break;
                            case 3:
                                identifier = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + theme_prefix_chord + "finger_i", null, null);
                                break;
                        }

                        // Each set header bit, taken from the highest, pairs with the next set bit
                        // of Finger_binary from the left, and p is that bit's position plus one.
                        // For k=5 ("101") and header 'c' ("11"), finger_m gets p=3 (y=100) and
                        // finger_a gets p=1 (y=0).
                        p = (Finger_binary.length()) - (Finger_binary.indexOf("1", p_start)) ;
                        // If the header has more set bits than the pattern digit, indexOf returns
                        // -1 and p becomes Finger_binary.length()+1.
                        p_start=Finger_binary.indexOf("1", p_start)+1 ;

                        layers = BitmapFactory.decodeResource(getResources(),identifier, o);
                        canvas.drawBitmap(layers, (float) (i*60)*density/(o.inSampleSize*160), density*(p-1)*50/(o.inSampleSize*160), null);
                        layers.recycle();

                    }

                }
            }

        }

        im_chord.setImageBitmap(drawnBitmap);
        im_chord.setSoundEffectsEnabled(false);
    }

}
