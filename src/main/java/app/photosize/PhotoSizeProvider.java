/*
 * Builds the photo size presets the app offers, as PhotoSize objects filled with localized strings
 * from the given Context's resources. loadSizeGroups returns four named groups. The first group
 * holds at most one size, rebuilt from JSON stored under "prevSize" in the "MyPrefs" shared
 * preferences. The other three are fixed: a three-entry group, a per-country document group and a
 * social group. loadPrintSizes returns a separate flat list of print sizes and does not touch
 * preferences. The only shared state is the static prefs field, which loadSizeGroups reassigns on
 * every call.
 */
package app.photosize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dalsarix.passportphoto.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSizeProvider {

    /**
     * Holds the preferences object from the most recent loadSizeGroups call, replaced each time,
     * so it refers to whichever Context was passed last; loadPrintSizes never reads it.
     */
    private static SharedPreferences prefs;

    /**
     * Returns a LinkedHashMap so that callers iterating it see the groups in the order they were
     * put, not in hash order. Every call builds new lists and re-reads every string, so headings
     * follow the resource configuration of the Context passed in. The map is never cached between
     * calls.
     */
    static public LinkedHashMap<String, List<PhotoSize>> loadSizeGroups(Context context) {

        Resources res = context.getResources();

        // Opens the private preferences file named "MyPrefs"; the stored previous size is read
        // from it a few lines below.
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        LinkedHashMap<String, List<PhotoSize>> map = new LinkedHashMap<>();

        // Receives the previously stored size. It ends with exactly one entry when the stored JSON
        // parses and has every key, and stays empty otherwise.
        List<PhotoSize> list1 = new ArrayList<>();

        try {

            // The default is an empty string when the key has never been written. org.json rejects
            // an empty string with a JSONException, so a missing key takes the same path as
            // malformed data and leaves list1 empty.
            String stringJSON = prefs.getString("prevSize", "");
            // Each getInt or getString below throws JSONException when its key is absent, and
            // getInt also throws when the value cannot be read as a number. All eight arguments
            // are evaluated before the constructor runs, so a failure on any key adds nothing
            // rather than a half-filled entry.
            JSONObject jsonObject = new JSONObject(stringJSON);

            // Uses the eight-argument constructor in the same order as the country entries: width,
            // height, type, drawable name, percentage, display text, heading and description. A
            // stored size must therefore carry all eight JSON keys under exactly these names to be
            // restored.
            list1.add(new PhotoSize(jsonObject.getInt("width"),
                            jsonObject.getInt("height"),
                            jsonObject.getInt("type"),
                            jsonObject.getString("drawableId"),
                            jsonObject.getInt("percentage"),
                            jsonObject.getString("displayText"),
                            jsonObject.getString("headText"),
                            jsonObject.getString("descText")));
        } catch (JSONException e) {
            // The exception is only printed and execution continues. As a result the first group
            // is still put into the map under list_title_1, just with an empty list, and callers
            // must cope with an empty group.
            e.printStackTrace();
        }

        // Uses the six-argument constructor, with an empty drawable name and no percentage or
        // display text. All three entries share the same description, built from two strings
        // joined by a newline. The first and third entries have identical 51 by 51 dimensions and
        // differ only in their heading string.
        List<PhotoSize> list2 = new ArrayList<>();

        list2.add(new PhotoSize(51, 51, PhotoSize.PrintType,"", res.getString(R.string.cs_h_1), res.getString(R.string.cs_d_1) + "\n" + res.getString(R.string.cs_d_11)));
        list2.add(new PhotoSize(35, 45, PhotoSize.PrintType,"", res.getString(R.string.cs_h_2), res.getString(R.string.cs_d_1) + "\n" + res.getString(R.string.cs_d_11)));
        list2.add(new PhotoSize(51, 51, PhotoSize.PrintType,"", res.getString(R.string.cs_h_3), res.getString(R.string.cs_d_1) + "\n" + res.getString(R.string.cs_d_11)));

        // Country and document sizes in the eight-argument form. Width and height are whole
        // millimetres. Where the display text gives inches they are rounded from 25.4 mm per inch:
        // 2in is 50.8, stored as 51. The list keeps the order of the add calls, since nothing
        // sorts it, so a new country must be inserted where it should appear.
        List<PhotoSize> list3 = new ArrayList<>();

        //country sizes

        list3.add(new PhotoSize(34, 40, PhotoSize.PrintType, "flag_af", 75, "34mm, 40mm, 70-80%", res.getString(R.string.cc_h_afghanistan), res.getString(R.string.cc_d_afghanistan)));
        // In every entry whose display text ends in a percent range or value, the percentage
        // argument lies inside it; here 70 matches "70%", and the Afghanistan entry above stores
        // 75 for "70-80%". The code never derives one from the other, so both must be edited
        // together.
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_al", 70, "40mm, 50mm, 70%", res.getString(R.string.cc_h_albania), res.getString(R.string.cc_d_albania)));
        list3.add(new PhotoSize(40, 40, PhotoSize.PrintType, "flag_ar", 65, "40mm, 40mm, 60-70%", res.getString(R.string.cc_h_argentina), res.getString(R.string.cc_d_argentina)));
        // When the display text's last part is in millimetres instead of percent, as "32-36mm"
        // here, the percentage argument is still a separate integer. This entry stores 85.
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_au", 85, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_australia), res.getString(R.string.cc_d_australia)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_at", 80, "35mm, 45mm, 36mm", res.getString(R.string.cc_h_austria), res.getString(R.string.cc_d_austria)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bs", 60, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bahamas), res.getString(R.string.cc_d_bahamas)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bd", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bangladesh), res.getString(R.string.cc_d_bangladesh)));
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_by", 68, "40mm, 50mm, 32-35mm", res.getString(R.string.cc_h_belarus), res.getString(R.string.cc_d_belarus)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_be", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_belgium), res.getString(R.string.cc_d_belgium)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bz", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_belize), res.getString(R.string.cc_d_belize)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bo", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bolivia), res.getString(R.string.cc_d_bolivia)));
        // Several entries can share one drawable name. The three Brazil entries all use "flag_br"
        // and are told apart only by their heading and description strings and their sizes.
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_br", 70, "35mm, 45mm, 65-70%", res.getString(R.string.cc_h_brazil_passport), res.getString(R.string.cc_d_brazil_passport)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_br", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_brazil_visa), res.getString(R.string.cc_d_brazil_visa)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_br", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_brazil_id), res.getString(R.string.cc_d_brazil_id)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_bg", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_bulgaria), res.getString(R.string.cc_d_bulgaria)));
        // Only this Canada entry and the Greece and Malaysia ones use a percentage below 55. Here
        // 49 goes with a 50 by 70 mm size, the largest height in the country list.
        list3.add(new PhotoSize(50, 70, PhotoSize.PrintType, "flag_ca", 49, "50mm, 70mm, 31-36mm", res.getString(R.string.cc_h_canada1), res.getString(R.string.cc_d_canada1)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ca", 76, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_canada2), res.getString(R.string.cc_d_canada2)));
        list3.add(new PhotoSize(33, 48, PhotoSize.PrintType, "flag_cn", 65, "33mm, 48mm, 29-33mm", res.getString(R.string.cc_h_china1), res.getString(R.string.cc_d_china1)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_cn", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_china2), res.getString(R.string.cc_d_china2)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_co", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_colombia), res.getString(R.string.cc_d_colombia)));
        // Inch sizes are converted to millimetres and rounded. 1.5in is 38.1, stored as 38, and
        // 2.5in is 63.5, stored as 64, matching the "1.5in, 2.5in" text.
        list3.add(new PhotoSize(38, 64, PhotoSize.PrintType, "flag_co", 75, "1.5in, 2.5in, 1.75in-2", res.getString(R.string.cc_h_colombia_passport), res.getString(R.string.cc_d_colombia_passport)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_cr", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_costa_rica), res.getString(R.string.cc_d_costa_rica)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_hr", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_croatia1), res.getString(R.string.cc_d_croatia1)));
        list3.add(new PhotoSize(30, 35, PhotoSize.PrintType, "flag_hr", 70, "30mm, 35mm, 24-26mm", res.getString(R.string.cc_h_croatia2), res.getString(R.string.cc_d_croatia2)));
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_cy", 65, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_cyprus), res.getString(R.string.cc_d_cyprus)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_cz", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_czech_republic), res.getString(R.string.cc_d_czech_republic)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_da", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_denmark), res.getString(R.string.cc_d_denmark)));
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_ee", 75, "40mm, 50mm, 30-40mm", res.getString(R.string.cc_h_estonia1), res.getString(R.string.cc_d_estonia1)));
        list3.add(new PhotoSize(36, 47, PhotoSize.PrintType, "flag_ee", 70, "36mm, 47mm, 70%", res.getString(R.string.cc_h_estonia2), res.getString(R.string.cc_d_estonia2)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_gb", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_european_union), res.getString(R.string.cc_d_european_union)));
        list3.add(new PhotoSize(36, 47, PhotoSize.PrintType, "flag_fi", 75, "36mm, 47mm, 32-36mm", res.getString(R.string.cc_h_finland), res.getString(R.string.cc_d_finland)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_fr", 71, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_france), res.getString(R.string.cc_d_france)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_de", 68, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_germany), res.getString(R.string.cc_d_germany)));
        list3.add(new PhotoSize(40, 60, PhotoSize.PrintType, "flag_gr", 55, "40mm, 60mm, 31-35mm", res.getString(R.string.cc_h_greece), res.getString(R.string.cc_d_greece)));
        list3.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_hk", 69, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_hongkong), res.getString(R.string.cc_d_hongkong)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_hu", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_hungary), res.getString(R.string.cc_d_hungary)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_in", 65, "2in, 2in, 1.4in-1.6in", res.getString(R.string.cc_h_india1), res.getString(R.string.cc_d_india1)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_in", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_india2), res.getString(R.string.cc_d_india2)));
        // India has four entries under one flag, and each has its own heading and description
        // keys, numbered 1 to 4. A new variant needs a new pair of string resources rather than
        // reusing these.
        list3.add(new PhotoSize(35, 35, PhotoSize.PrintType, "flag_in", 70, "35mm, 35mm, 24-26mm", res.getString(R.string.cc_h_india3), res.getString(R.string.cc_d_india3)));
        list3.add(new PhotoSize(25, 35, PhotoSize.PrintType, "flag_in", 70, "25mm, 35mm, 24-26mm", res.getString(R.string.cc_h_india4), res.getString(R.string.cc_d_india4)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_id", 75, "2in, 2in, 75%", res.getString(R.string.cc_h_indonesia), res.getString(R.string.cc_d_indonesia)));
        list3.add(new PhotoSize(30, 40, PhotoSize.PrintType, "flag_ir", 70, "30mm, 40mm, 65-75%", res.getString(R.string.cc_h_iran), res.getString(R.string.cc_d_iran)));
        list3.add(new PhotoSize(38, 50, PhotoSize.PrintType, "flag_ie", 75, "38mm, 50mm, 70-80%", res.getString(R.string.cc_h_ireland), res.getString(R.string.cc_d_ireland)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_il", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_israel), res.getString(R.string.cc_d_israel)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_it", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_italy), res.getString(R.string.cc_d_italy)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_jm", 66, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_jamaica), res.getString(R.string.cc_d_jamaica)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_jp", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_japan1), res.getString(R.string.cc_d_japan1)));
        list3.add(new PhotoSize(45, 45, PhotoSize.PrintType, "flag_jp", 71, "45mm, 45mm, 29-34mm", res.getString(R.string.cc_h_japan2), res.getString(R.string.cc_d_japan2)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ke", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_kenya), res.getString(R.string.cc_d_kenya)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_kr", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_korea_passport), res.getString(R.string.cc_d_korea_passport)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_kr", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_korea_visa), res.getString(R.string.cc_d_korea_visa)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_lb", 65, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_lebanon), res.getString(R.string.cc_d_lebanon)));
        list3.add(new PhotoSize(35, 50, PhotoSize.PrintType, "flag_my", 55, "35mm, 50mm, 25-30mm", res.getString(R.string.cc_h_malaysia), res.getString(R.string.cc_d_malaysia)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_mx", 75, "35mm, 45mm, 30-36mm", res.getString(R.string.cc_h_mexico), res.getString(R.string.cc_d_mexico)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ma", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_morocco), res.getString(R.string.cc_d_morocco)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_np", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_nepal1), res.getString(R.string.cc_d_nepal1)));
        list3.add(new PhotoSize(23, 30, PhotoSize.PrintType, "flag_np", 65, "23mm, 30mm, 60-70%", res.getString(R.string.cc_h_nepal2), res.getString(R.string.cc_d_nepal2)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_np", 65, "35mm, 45mm, 60-70%", res.getString(R.string.cc_h_nepal3), res.getString(R.string.cc_d_nepal3)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_nl", 68, "35mm, 45mm, 26-30mm", res.getString(R.string.cc_h_netherlands), res.getString(R.string.cc_d_netherlands)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_nz", 68, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_new_zealand), res.getString(R.string.cc_d_new_zealand)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ng", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_nigeria), res.getString(R.string.cc_d_nigeria)));
        list3.add(new PhotoSize(35, 40, PhotoSize.PrintType, "flag_no", 75, "35mm, 40mm, 70-80%", res.getString(R.string.cc_h_norway), res.getString(R.string.cc_d_norway)));
        // 1.5in by 2in becomes 38 by 51 mm: 38.1 rounds down and 50.8 rounds up.
        list3.add(new PhotoSize(38, 51, PhotoSize.PrintType, "flag_pk", 75, "1.5in, 2in, 70-80%", res.getString(R.string.cc_h_pakistan), res.getString(R.string.cc_d_pakistan)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pa", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_panama), res.getString(R.string.cc_d_panama)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pe", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_peru), res.getString(R.string.cc_d_peru)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ph", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_philippines_passport), res.getString(R.string.cc_d_philippines_passport)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ph", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_philippines_visa), res.getString(R.string.cc_d_philippines_visa)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_pl", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_poland), res.getString(R.string.cc_d_poland)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pt", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_portugal_passport), res.getString(R.string.cc_d_portugal_passport)));
        // A square 1.5in size stored as 38 by 38. Every country entry has width no greater than
        // height, and this one is one of the equal cases.
        list3.add(new PhotoSize(38, 38, PhotoSize.PrintType, "flag_pt", 70, "1.5in, 1.5in, 70%", res.getString(R.string.cc_h_portugal_id), res.getString(R.string.cc_d_portugal_id)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ro", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_romania), res.getString(R.string.cc_d_romania)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_sg", 68, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_singapore), res.getString(R.string.cc_d_singapore)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_za", 75, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_south_africa1), res.getString(R.string.cc_d_south_africa1)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_za", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_south_africa2), res.getString(R.string.cc_d_south_africa2)));
        list3.add(new PhotoSize(30, 40, PhotoSize.PrintType, "flag_es", 70, "30mm, 40mm, 70%", res.getString(R.string.cc_h_spain), res.getString(R.string.cc_d_spain)));
        list3.add(new PhotoSize(30, 45, PhotoSize.PrintType, "flag_se", 75, "30mm, 45mm, 30-36mm", res.getString(R.string.cc_h_sweden), res.getString(R.string.cc_d_sweden)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ch", 70, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_switzerland), res.getString(R.string.cc_d_switzerland)));
        list3.add(new PhotoSize(40, 40, PhotoSize.PrintType, "flag_sy", 70, "40mm, 40mm, 60-80%", res.getString(R.string.cc_h_syria), res.getString(R.string.cc_d_syria)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_tw", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_taiwan1), res.getString(R.string.cc_d_taiwan1)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_tw", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_taiwan2), res.getString(R.string.cc_d_taiwan2)));
        list3.add(new PhotoSize(30, 45, PhotoSize.PrintType, "flag_tz", 75, "30mm, 45mm, 30-36mm", res.getString(R.string.cc_h_tanzania), res.getString(R.string.cc_d_tanzania)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_th", 70, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_thailand), res.getString(R.string.cc_d_thailand)));
        // 1.75in is 44.45 mm, stored as 44, and 2in is stored as 51, giving a 44 by 51 entry.
        list3.add(new PhotoSize(44, 51, PhotoSize.PrintType, "flag_tt", 63, "1.75in, 2in, 1in-1/4", res.getString(R.string.cc_h_trinidad_and_tobago1), res.getString(R.string.cc_d_trinidad_and_tobago1)));
        list3.add(new PhotoSize(31, 41, PhotoSize.PrintType, "flag_tt", 70, "31mm, 41mm, 65-75%", res.getString(R.string.cc_h_trinidad_and_tobago2), res.getString(R.string.cc_d_trinidad_and_tobago2)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_tr", 70, "35mm, 45mm, 28-35mm", res.getString(R.string.cc_h_turkey), res.getString(R.string.cc_d_turkey)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ua", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_ukraine), res.getString(R.string.cc_d_ukraine)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_uk", 68, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_uk), res.getString(R.string.cc_d_uk)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_us", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_usa), res.getString(R.string.cc_d_usa)));
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_uz", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_uzbekistan), res.getString(R.string.cc_d_uzbekistan)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ve", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_venezuela), res.getString(R.string.cc_d_venezuela)));
        list3.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_vn", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_vietnam), res.getString(R.string.cc_d_vietnam)));
        // Last country entry. Its percentage of 65 sits at the middle of the "60-70%" range in its
        // text.
        list3.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_zw", 65, "35mm, 45mm, 60-70%", res.getString(R.string.cc_h_zimbabwe), res.getString(R.string.cc_d_zimbabwe)));

        //social network profile pictures

        List<PhotoSize> list4 = new ArrayList<>();

        // Social sizes use SocialType and the six-argument form, with no drawable name, percentage
        // or display text. Unlike the print and country lists, width can exceed height here: the
        // second entry is 851 wide and 315 high. Values reach up to 2120 by 1192.
        list4.add(new PhotoSize(612, 612, PhotoSize.SocialType, "", res.getString(R.string.sn_h_insta), res.getString(R.string.sn_d_insta)));
        list4.add(new PhotoSize(851, 315, PhotoSize.SocialType, "", res.getString(R.string.sn_h_fb), res.getString(R.string.sn_d_fb)));
        list4.add(new PhotoSize(736, 736, PhotoSize.SocialType, "", res.getString(R.string.sn_h_pinterest), res.getString(R.string.sn_d_pinterest)));
        list4.add(new PhotoSize(2120, 1192, PhotoSize.SocialType, "", res.getString(R.string.sn_h_google), res.getString(R.string.sn_d_google)));
        list4.add(new PhotoSize(646, 220, PhotoSize.SocialType, "", res.getString(R.string.sn_h_linkedin), res.getString(R.string.sn_d_linkedin)));
        list4.add(new PhotoSize(520, 260, PhotoSize.SocialType, "", res.getString(R.string.sn_h_twitter), res.getString(R.string.sn_d_twitter)));

        // Put order fixes iteration order. list_title_4 is put before list_title_3, so the social
        // group comes before the country group even though it was built after it. If two title
        // strings resolve to the same text, the later put replaces the list but keeps the first
        // key's position, and one group disappears.
        map.put(res.getString(R.string.list_title_1), list1);
        map.put(res.getString(R.string.list_title_2), list2);
        map.put(res.getString(R.string.list_title_4), list4);
        map.put(res.getString(R.string.list_title_3), list3);

        // The map and its lists are freshly allocated on each call, so a caller may change them
        // without affecting later calls.
        return map;
    }

    /**
     * Builds the print sizes on their own, independent of loadSizeGroups and of preferences. It
     * returns an ArrayList whose order is the order of the add calls. Every entry uses PrintType,
     * an empty drawable name and a numbered heading and description pair.
     */
    static public ArrayList<PhotoSize> loadPrintSizes(Context context) {
        Resources res = context.getResources();
        ArrayList<PhotoSize> list = new ArrayList<>();

        // Dimensions are millimetres with width before height, and in every entry the width is
        // smaller. The first size, 89 by 127, is 3.5 by 5 inches (88.9 by 127.0) rounded to whole
        // millimetres.
        list.add(new PhotoSize(89, 127, PhotoSize.PrintType,"", res.getString(R.string.ps_h_1), res.getString(R.string.ps_d_1)));
        list.add(new PhotoSize(102, 152, PhotoSize.PrintType,"", res.getString(R.string.ps_h_2), res.getString(R.string.ps_d_2)));
        list.add(new PhotoSize(127, 178, PhotoSize.PrintType,"", res.getString(R.string.ps_h_3), res.getString(R.string.ps_d_3)));
        list.add(new PhotoSize(152, 203, PhotoSize.PrintType,"", res.getString(R.string.ps_h_4), res.getString(R.string.ps_d_4)));
        list.add(new PhotoSize(203, 254, PhotoSize.PrintType,"", res.getString(R.string.ps_h_5), res.getString(R.string.ps_d_5)));
        // 210 by 297 mm is the ISO A4 sheet. It is the only entry here that is not a whole number
        // of inches after rounding.
        list.add(new PhotoSize(210, 297, PhotoSize.PrintType,"", res.getString(R.string.ps_h_6), res.getString(R.string.ps_d_6)));
        list.add(new PhotoSize(203, 305, PhotoSize.PrintType,"", res.getString(R.string.ps_h_7), res.getString(R.string.ps_d_7)));
        list.add(new PhotoSize(254, 305, PhotoSize.PrintType,"", res.getString(R.string.ps_h_8), res.getString(R.string.ps_d_8)));
        // 90 by 205 is the narrowest entry relative to its height, at a ratio of about 1 to 2.3,
        // compared with roughly 1 to 1.4 for most other entries.
        list.add(new PhotoSize(90, 205, PhotoSize.PrintType,"", res.getString(R.string.ps_h_9), res.getString(R.string.ps_d_9)));
        list.add(new PhotoSize(100, 148, PhotoSize.PrintType,"", res.getString(R.string.ps_h_10), res.getString(R.string.ps_d_10)));
        list.add(new PhotoSize(120, 235, PhotoSize.PrintType,"", res.getString(R.string.ps_h_11), res.getString(R.string.ps_d_11)));

        // Returns the list directly. Callers get a mutable ArrayList, and since each call builds a
        // new one, changes do not carry over to the next call.
        return list;
    }
}
