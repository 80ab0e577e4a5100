/*
 * Builds the catalogue of photo sizes a user can pick from: a map from group titles to lists of
 * PhotoSize values, plus a separate list of print page sizes. getData first tries to rebuild one
 * previously chosen size from a JSON string kept in private shared preferences. It then adds fixed
 * groups of common print sizes, per-country document sizes and social-network sizes, with headings
 * and descriptions read from string resources so they follow the context's current locale.
 * getPageSizeList does not use the preferences or getData and returns only a fixed list of paper
 * sizes. Neither method caches results; each call allocates new lists and new PhotoSize objects.
 */
package com.dalsarix.passportphoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.photosize.PhotoSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class without creating an instance; the only state it
 * keeps between calls is the preferences handle below.
 */
public class ExpandableListDataPump {

    /**
     * Name of the preferences file that getData reads the "prevSize" entry from. Any code that
     * stores that entry must use this same file name and key, or the first group will come back
     * empty.
     */
    private static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Reassigned at the start of every getData call and read only inside that call. Because it is
     * static, the last handle stays referenced after the method returns, and concurrent calls
     * overwrite each other's value with a handle to the same file.
     */
    private static SharedPreferences sharedpreferences;

    /**
     * Assembles the four groups in a fixed sequence and inserts them into the map only at the end.
     * The map's iteration order is therefore the order of those final put calls, not the order in
     * which the lists are built. The stored previous size can fail to load without aborting the
     * method; every other entry is built from constants and string resources.
     */
    public static LinkedHashMap<String, List<PhotoSize>> getData(Context context) {
        Resources resources = context.getResources();
        // MODE_PRIVATE limits the file to this application. The same name always resolves to the
        // same underlying file, so repeated calls see the same stored value.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        // A LinkedHashMap is used because it iterates in insertion order, which fixes the order of
        // the groups for any caller that walks the map. A plain HashMap would give an
        // unpredictable group order.
        LinkedHashMap<String, List<PhotoSize>> data = new LinkedHashMap<>();
        
        // This group holds at most one entry: the size rebuilt from preferences. It stays empty
        // when nothing usable is stored, and it is still added to the map in that case.
        List<PhotoSize> prevSizes = new ArrayList<>();

        // Every read in this block can throw JSONException. If the stored text cannot be parsed,
        // or lacks any of the eight keys, nothing is added and the list stays empty.
        try {
            // The stored value is expected to be a single JSON object, not an array, holding the
            // fields of one size.
            JSONObject jsonObject = new JSONObject(sharedpreferences.getString("prevSize",""));
            // The eight keys are passed in the same positional order as the eight-argument
            // constructor used for the country entries below: width, height, type, drawableId,
            // percentage, displayText, headText, descText. Reordering keys or constructor
            // parameters must keep the two in step.
            prevSizes.add(new PhotoSize(jsonObject.getInt("width"), jsonObject.getInt("height"),
                    jsonObject.getInt("type"), jsonObject.getString("drawableId"),
                    jsonObject.getInt("percentage"), jsonObject.getString("displayText"),
                    jsonObject.getString("headText"), jsonObject.getString("descText")));
        } catch (JSONException e) {
            // The failure is reported and printed, and the method carries on with an empty first
            // group. A missing or corrupt stored size therefore never stops the rest of the
            // catalogue from being built.
            CrashlyticsTracker.report(e,"Exception");
            e.printStackTrace();
        }

        // Three print entries built with the six-argument constructor: width, height, type, an
        // empty fourth string, a heading and a description. Each description joins the same two
        // resource strings with a newline, so all three entries share one two-line description.
        List<PhotoSize> commonSizes = new ArrayList<>();
        // The first and third entries have identical numbers (51 by 51) and identical
        // descriptions; only the heading resource differs between them. As in the country list, 51
        // matches 2in, since 2 × 25.4 = 50.8 rounds to 51.
        commonSizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "", resources.getString(R.string.cs_h_1),
                resources.getString(R.string.cs_d_1) + "\n" + resources.getString(R.string.cs_d_11)));
        // 35 by 45 is the most frequent width and height pair in the country list below as well.
        commonSizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "",resources.getString(R.string.cs_h_2),
                resources.getString(R.string.cs_d_1) + "\n" + resources.getString(R.string.cs_d_11)));
        commonSizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "",resources.getString(R.string.cs_h_3),
                resources.getString(R.string.cs_d_1) + "\n" + resources.getString(R.string.cs_d_11)));

        // Country entries use the eight-argument form: width and height in whole millimetres,
        // PrintType, a flag name, an integer figure, a display string, and heading and description
        // resources. List order is the order callers receive. Several entries share one flag name,
        // for example three Brazil and four India entries, so the flag name does not identify an
        // entry; the heading and description resource pair does.
        List<PhotoSize> countrySizes = new ArrayList<>();
        // The display string is written by hand beside the numbers and is not derived from them.
        // Here 34 and 40 match "34mm, 40mm", and the integer 75 lies in the middle of the "70-80%"
        // range shown.
        countrySizes.add(new PhotoSize(34, 40, PhotoSize.PrintType, "flag_af", 75,
                "34mm, 40mm, 70-80%",
                resources.getString(R.string.cc_h_afghanistan),
                resources.getString(R.string.cc_d_afghanistan)));

        // When the display string gives a single percentage, the integer repeats it: "70%" goes
        // with 70.
        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_al", 70,
                "40mm, 50mm, 70%",
                resources.getString(R.string.cc_h_albania),
                resources.getString(R.string.cc_d_albania)));

        countrySizes.add(new PhotoSize(40, 40, PhotoSize.PrintType, "flag_ar", 65,
                "40mm, 40mm, 60-70%",
                resources.getString(R.string.cc_h_argentina),
                resources.getString(R.string.cc_d_argentina)));

        // The third part of this display string is a millimetre range rather than a percentage,
        // and the integer (85) does not appear in the text at all. The two are set independently,
        // so editing one never updates the other.
        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_au", 85,
                "40mm, 50mm, 32-36mm",
                resources.getString(R.string.cc_h_australia),
                resources.getString(R.string.cc_d_australia)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_at", 80,
                "35mm, 45mm, 36mm",
                resources.getString(R.string.cc_h_austria),
                resources.getString(R.string.cc_d_austria)));

        // Inch-based entries store millimetres rounded to whole numbers: 2in is 50.8mm, stored as
        // 51. The display string keeps the inch wording.
        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bs", 60,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_bahamas),
                resources.getString(R.string.cc_d_bahamas)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bd", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_bangladesh),
                resources.getString(R.string.cc_d_bangladesh)));

        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_by", 68,
                "40mm, 50mm, 32-35mm",
                resources.getString(R.string.cc_h_belarus),
                resources.getString(R.string.cc_d_belarus)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_be", 67,
                "35mm, 45mm, 25-35mm",
                resources.getString(R.string.cc_h_belgium),
                resources.getString(R.string.cc_d_belgium)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bz", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_belize),
                resources.getString(R.string.cc_d_belize)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_bo", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_bolivia),
                resources.getString(R.string.cc_d_bolivia)));

        // The three Brazil entries share the flag name but differ in size, integer figure and
        // resources: 35 by 45 with 70, 51 by 51 with 65, and 35 by 45 with 75.
        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_br", 70,
                "35mm, 45mm, 65-70%",
                resources.getString(R.string.cc_h_brazil_passport),
                resources.getString(R.string.cc_d_brazil_passport)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_br", 65,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_brazil_visa),
                resources.getString(R.string.cc_d_brazil_visa)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_br", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_brazil_id),
                resources.getString(R.string.cc_d_brazil_id)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_bg", 67,
                "35mm, 45mm, 25-35mm",
                resources.getString(R.string.cc_h_bulgaria),
                resources.getString(R.string.cc_d_bulgaria)));

        // 50 by 70 is taller than most entries here and carries the lowest integer figure among
        // them. The second Canada entry below uses the more common 35 by 45 with 76.
        countrySizes.add(new PhotoSize(50, 70, PhotoSize.PrintType, "flag_ca", 49,
                "50mm, 70mm, 31-36mm",
                resources.getString(R.string.cc_h_canada1),
                resources.getString(R.string.cc_d_canada1)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ca", 76,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_canada2),
                resources.getString(R.string.cc_d_canada2)));

        countrySizes.add(new PhotoSize(33, 48, PhotoSize.PrintType, "flag_cn", 65,
                "33mm, 48mm, 29-33mm",
                resources.getString(R.string.cc_h_china1),
                resources.getString(R.string.cc_d_china1)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_cn", 65,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_china2),
                resources.getString(R.string.cc_d_china2)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_co", 65,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_colombia),
                resources.getString(R.string.cc_d_colombia)));

        // Both sides are converted from inches: 1.5in is 38.1mm, stored as 38, and 2.5in is
        // 63.5mm, stored as 64.
        countrySizes.add(new PhotoSize(38, 64, PhotoSize.PrintType, "flag_co", 75,
                "1.5in, 2.5in, 1.75in-2",
                resources.getString(R.string.cc_h_colombia_passport),
                resources.getString(R.string.cc_d_colombia_passport)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_cr", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_costa_rica),
                resources.getString(R.string.cc_d_costa_rica)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_hr", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_croatia1),
                resources.getString(R.string.cc_d_croatia1)));

        // Croatia's second entry, 30 by 35, is smaller than its first entry, 35 by 45, under the
        // same flag name.
        countrySizes.add(new PhotoSize(30, 35, PhotoSize.PrintType, "flag_hr", 70,
                "30mm, 35mm, 24-26mm",
                resources.getString(R.string.cc_h_croatia2),
                resources.getString(R.string.cc_d_croatia2)));

        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_cy", 65,
                "40mm, 50mm, 32-36mm",
                resources.getString(R.string.cc_h_cyprus),
                resources.getString(R.string.cc_d_cyprus)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_cz", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_czech_republic),
                resources.getString(R.string.cc_d_czech_republic)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_da", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_denmark),
                resources.getString(R.string.cc_d_denmark)));

        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_ee", 75,
                "40mm, 50mm, 30-40mm",
                resources.getString(R.string.cc_h_estonia1),
                resources.getString(R.string.cc_d_estonia1)));

        countrySizes.add(new PhotoSize(36, 47, PhotoSize.PrintType, "flag_ee", 70,
                "36mm, 47mm, 70%",
                resources.getString(R.string.cc_h_estonia2),
                resources.getString(R.string.cc_d_estonia2)));

        // The display string ends in "70-80%", and the integer 75 is again the midpoint of that
        // range.
        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_gb", 75,
                "35mm, 45mm, 70-80%",
                resources.getString(R.string.cc_h_european_union),
                resources.getString(R.string.cc_d_european_union)));

        countrySizes.add(new PhotoSize(36, 47, PhotoSize.PrintType, "flag_fi", 75,
                "36mm, 47mm, 32-36mm",
                resources.getString(R.string.cc_h_finland),
                resources.getString(R.string.cc_d_finland)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_fr", 71,
                "35mm, 45mm, 29-34mm",
                resources.getString(R.string.cc_h_france),
                resources.getString(R.string.cc_d_france)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_de", 68,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_germany),
                resources.getString(R.string.cc_d_germany)));

        countrySizes.add(new PhotoSize(40, 60, PhotoSize.PrintType, "flag_gr", 55,
                "40mm, 60mm, 31-35mm",
                resources.getString(R.string.cc_h_greece),
                resources.getString(R.string.cc_d_greece)));

        countrySizes.add(new PhotoSize(40, 50, PhotoSize.PrintType, "flag_hk", 69,
                "40mm, 50mm, 32-36mm",
                resources.getString(R.string.cc_h_hongkong),
                resources.getString(R.string.cc_d_hongkong)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_hu", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_hungary),
                resources.getString(R.string.cc_d_hungary)));

        // Four entries share this flag name. The first two are both 51 by 51 with 65 and differ
        // only in display string and resources; the next two are 35 by 35 and 25 by 35.
        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_in", 65,
                "2in, 2in, 1.4in-1.6in",
                resources.getString(R.string.cc_h_india1),
                resources.getString(R.string.cc_d_india1)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_in", 65,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_india2),
                resources.getString(R.string.cc_d_india2)));

        countrySizes.add(new PhotoSize(35, 35, PhotoSize.PrintType, "flag_in", 70,
                "35mm, 35mm, 24-26mm",
                resources.getString(R.string.cc_h_india3),
                resources.getString(R.string.cc_d_india3)));

        countrySizes.add(new PhotoSize(25, 35, PhotoSize.PrintType, "flag_in", 70,
                "25mm, 35mm, 24-26mm",
                resources.getString(R.string.cc_h_india4),
                resources.getString(R.string.cc_d_india4)));

        // A single percentage, "75%", and the integer 75 agree, as in the other entries that show
        // one percentage.
        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_id", 75,
                "2in, 2in, 75%",
                resources.getString(R.string.cc_h_indonesia),
                resources.getString(R.string.cc_d_indonesia)));

        countrySizes.add(new PhotoSize(30, 40, PhotoSize.PrintType, "flag_ir", 70,
                "30mm, 40mm, 65-75%",
                resources.getString(R.string.cc_h_iran),
                resources.getString(R.string.cc_d_iran)));

        countrySizes.add(new PhotoSize(38, 50, PhotoSize.PrintType, "flag_ie", 75,
                "38mm, 50mm, 70-80%",
                resources.getString(R.string.cc_h_ireland),
                resources.getString(R.string.cc_d_ireland)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_il", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_israel),
                resources.getString(R.string.cc_d_israel)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_it", 75,
                "35mm, 45mm, 70-80%",
                resources.getString(R.string.cc_h_italy),
                resources.getString(R.string.cc_d_italy)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_jm", 66,
                "35mm, 45mm, 25-35mm",
                resources.getString(R.string.cc_h_jamaica),
                resources.getString(R.string.cc_d_jamaica)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_jp", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_japan1),
                resources.getString(R.string.cc_d_japan1)));

        // A square 45 by 45 entry sits beside the 35 by 45 one under the same flag name.
        countrySizes.add(new PhotoSize(45, 45, PhotoSize.PrintType, "flag_jp", 71,
                "45mm, 45mm, 29-34mm",
                resources.getString(R.string.cc_h_japan2),
                resources.getString(R.string.cc_d_japan2)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ke", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_kenya),
                resources.getString(R.string.cc_d_kenya)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_kr", 67,
                "35mm, 45mm, 25-35mm",
                resources.getString(R.string.cc_h_korea_passport),
                resources.getString(R.string.cc_d_korea_passport)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_kr", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_korea_visa),
                resources.getString(R.string.cc_d_korea_visa)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_lb", 65,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_lebanon),
                resources.getString(R.string.cc_d_lebanon)));

        countrySizes.add(new PhotoSize(35, 50, PhotoSize.PrintType, "flag_my", 55,
                "35mm, 50mm, 25-30mm",
                resources.getString(R.string.cc_h_malaysia),
                resources.getString(R.string.cc_d_malaysia)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_mx", 75,
                "35mm, 45mm, 30-36mm",
                resources.getString(R.string.cc_h_mexico),
                resources.getString(R.string.cc_d_mexico)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ma", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_morocco),
                resources.getString(R.string.cc_d_morocco)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_np", 65,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_nepal1),
                resources.getString(R.string.cc_d_nepal1)));

        // 23 by 30 is the smallest print size in the list, and its "60-70%" range matches the
        // integer 65.
        countrySizes.add(new PhotoSize(23, 30, PhotoSize.PrintType, "flag_np", 65,
                "23mm, 30mm, 60-70%",
                resources.getString(R.string.cc_h_nepal2),
                resources.getString(R.string.cc_d_nepal2)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_np", 65,
                "35mm, 45mm, 60-70%",
                resources.getString(R.string.cc_h_nepal3),
                resources.getString(R.string.cc_d_nepal3)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_nl", 68,
                "35mm, 45mm, 26-30mm",
                resources.getString(R.string.cc_h_netherlands),
                resources.getString(R.string.cc_d_netherlands)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_nz", 68,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_new_zealand),
                resources.getString(R.string.cc_d_new_zealand)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ng", 75,
                "35mm, 45mm, 70-80%",
                resources.getString(R.string.cc_h_nigeria),
                resources.getString(R.string.cc_d_nigeria)));

        countrySizes.add(new PhotoSize(35, 40, PhotoSize.PrintType, "flag_no", 75,
                "35mm, 40mm, 70-80%",
                resources.getString(R.string.cc_h_norway),
                resources.getString(R.string.cc_d_norway)));

        // Mixed units: 1.5in becomes 38 (38.1mm) and 2in becomes 51 (50.8mm), while the display
        // string keeps inches.
        countrySizes.add(new PhotoSize(38, 51, PhotoSize.PrintType, "flag_pk", 75,
                "1.5in, 2in, 70-80%",
                resources.getString(R.string.cc_h_pakistan),
                resources.getString(R.string.cc_d_pakistan)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pa", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_panama),
                resources.getString(R.string.cc_d_panama)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pe", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_peru),
                resources.getString(R.string.cc_d_peru)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ph", 75,
                "35mm, 45mm, 70-80%",
                resources.getString(R.string.cc_h_philippines_passport),
                resources.getString(R.string.cc_d_philippines_passport)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ph", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_philippines_visa),
                resources.getString(R.string.cc_d_philippines_visa)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_pl", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_poland),
                resources.getString(R.string.cc_d_poland)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_pt", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_portugal_passport),
                resources.getString(R.string.cc_d_portugal_passport)));

        // A square 1.5in photo stored as 38 by 38 millimetres; "70%" matches the integer 70.
        countrySizes.add(new PhotoSize(38, 38, PhotoSize.PrintType, "flag_pt", 70,
                "1.5in, 1.5in, 70%",
                resources.getString(R.string.cc_h_portugal_id),
                resources.getString(R.string.cc_d_portugal_id)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ro", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_romania),
                resources.getString(R.string.cc_d_romania)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_sg", 68,
                "35mm, 45mm, 25-35mm",
                resources.getString(R.string.cc_h_singapore),
                resources.getString(R.string.cc_d_singapore)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_za", 75,
                "35mm, 45mm, 29-34mm",
                resources.getString(R.string.cc_h_south_africa1),
                resources.getString(R.string.cc_d_south_africa1)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_za", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_south_africa2),
                resources.getString(R.string.cc_d_south_africa2)));

        countrySizes.add(new PhotoSize(30, 40, PhotoSize.PrintType, "flag_es", 70,
                "30mm, 40mm, 70%",
                resources.getString(R.string.cc_h_spain),
                resources.getString(R.string.cc_d_spain)));

        countrySizes.add(new PhotoSize(30, 45, PhotoSize.PrintType, "flag_se", 75,
                "30mm, 45mm, 30-36mm",
                resources.getString(R.string.cc_h_sweden),
                resources.getString(R.string.cc_d_sweden)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ch", 70,
                "35mm, 45mm, 29-34mm",
                resources.getString(R.string.cc_h_switzerland),
                resources.getString(R.string.cc_d_switzerland)));

        // The integer 70 is the midpoint of the "60-80%" range shown.
        countrySizes.add(new PhotoSize(40, 40, PhotoSize.PrintType, "flag_sy", 70,
                "40mm, 40mm, 60-80%",
                resources.getString(R.string.cc_h_syria),
                resources.getString(R.string.cc_d_syria)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_tw", 75,
                "2in, 2in, 1in-1 3/8in",
                resources.getString(R.string.cc_h_taiwan1),
                resources.getString(R.string.cc_d_taiwan1)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_tw", 75,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_taiwan2),
                resources.getString(R.string.cc_d_taiwan2)));

        countrySizes.add(new PhotoSize(30, 45, PhotoSize.PrintType, "flag_tz", 75,
                "30mm, 45mm, 30-36mm",
                resources.getString(R.string.cc_h_tanzania),
                resources.getString(R.string.cc_d_tanzania)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_th", 70,
                "35mm, 45mm, 32-36mm",
                resources.getString(R.string.cc_h_thailand),
                resources.getString(R.string.cc_d_thailand)));

        // 1.75in is 44.45mm, stored as 44; 2in is stored as 51. The integer 63 is not stated
        // anywhere in the display string.
        countrySizes.add(new PhotoSize(44, 51, PhotoSize.PrintType, "flag_tt", 63,
                "1.75in, 2in, 1in-1/4",
                resources.getString(R.string.cc_h_trinidad_and_tobago1),
                resources.getString(R.string.cc_d_trinidad_and_tobago1)));

        // The integer 70 is the midpoint of "65-75%".
        countrySizes.add(new PhotoSize(31, 41, PhotoSize.PrintType, "flag_tt", 70,
                "31mm, 41mm, 65-75%",
                resources.getString(R.string.cc_h_trinidad_and_tobago2),
                resources.getString(R.string.cc_d_trinidad_and_tobago2)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_tr", 70,
                "35mm, 45mm, 28-35mm",
                resources.getString(R.string.cc_h_turkey),
                resources.getString(R.string.cc_d_turkey)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_ua", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_ukraine),
                resources.getString(R.string.cc_d_ukraine)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_uk", 68,
                "35mm, 45mm, 29-34mm",
                resources.getString(R.string.cc_h_uk),
                resources.getString(R.string.cc_d_uk)));

        // Another 51 by 51 inch-based entry with the integer 65, the pairing most of the 2in
        // entries in this list use.
        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_us", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_usa),
                resources.getString(R.string.cc_d_usa)));

        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_uz", 75,
                "35mm, 45mm, 31-36mm",
                resources.getString(R.string.cc_h_uzbekistan),
                resources.getString(R.string.cc_d_uzbekistan)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_ve", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_venezuela),
                resources.getString(R.string.cc_d_venezuela)));

        countrySizes.add(new PhotoSize(51, 51, PhotoSize.PrintType, "flag_vn", 65,
                "2in, 2in, 1in-1 3/8",
                resources.getString(R.string.cc_h_vietnam),
                resources.getString(R.string.cc_d_vietnam)));

        // The last country entry; appending after it puts new entries at the end of this group.
        countrySizes.add(new PhotoSize(35, 45, PhotoSize.PrintType, "flag_zw", 65,
                "35mm, 45mm, 60-70%",
                resources.getString(R.string.cc_h_zimbabwe),
                resources.getString(R.string.cc_d_zimbabwe)));

        // Social entries use the six-argument form with PhotoSize.SocialType instead of PrintType
        // and an empty fourth string. Their numbers are on a different scale from the millimetre
        // print entries: hundreds to thousands rather than tens.
        List<PhotoSize> socialNetworking = new ArrayList<>();

        // Square 612 by 612.
        socialNetworking.add(new PhotoSize(612, 612, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_insta),
                resources.getString(R.string.sn_d_insta)));

        // Unlike every print entry, width exceeds height here (851 by 315), so code using these
        // values cannot assume a portrait shape.
        socialNetworking.add(new PhotoSize(851, 315, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_fb),
                resources.getString(R.string.sn_d_fb)));

        socialNetworking.add(new PhotoSize(736, 736, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_pinterest),
                resources.getString(R.string.sn_d_pinterest)));

        // The largest dimensions in the catalogue, 2120 by 1192, are also wider than tall.
        socialNetworking.add(new PhotoSize(2120, 1192, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_google),
                resources.getString(R.string.sn_d_google)));

        socialNetworking.add(new PhotoSize(646, 220, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_linkedin),
                resources.getString(R.string.sn_d_linkedin)));

        // 520 by 260 is exactly a 2:1 ratio.
        socialNetworking.add(new PhotoSize(520, 260, PhotoSize.SocialType, "",
                resources.getString(R.string.sn_h_twitter),
                resources.getString(R.string.sn_d_twitter)));

        // Insertion order fixes the group order: previous size, common sizes, social sizes, then
        // country sizes, so the social group comes before the country group even though its title
        // resource is numbered after it. If two title resources resolve to the same text, the
        // later put replaces that group's list while keeping the first key's position. The
        // previous-size group is inserted even when it is empty.
        data.put(resources.getString(R.string.list_title_1), prevSizes);
        data.put(resources.getString(R.string.list_title_2), commonSizes);
        data.put(resources.getString(R.string.list_title_4), socialNetworking);
        data.put(resources.getString(R.string.list_title_3), countrySizes);

        // The map and its lists are newly created on each call, so changes a caller makes to them
        // do not affect later calls.
        return data;
    }

    /**
     * Returns the paper sizes for printing, all PrintType with an empty fourth string, in the
     * order given. It uses only string resources and needs no preferences or prior call to
     * getData.
     */
    public static ArrayList<PhotoSize> getPageSizeList(Context context){
        Resources resources = context.getResources();

        // Declared as ArrayList rather than List to match the return type.
        ArrayList<PhotoSize> list = new ArrayList<>();

        // 89 by 127 is 3.5in by 5in (88.9mm and 127mm, rounded). In every entry of this list the
        // width is smaller than the height.
        list.add(new PhotoSize(89, 127, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_1),
                resources.getString(R.string.ps_d_1)));

        // 4in by 6in: 101.6mm rounds to 102 and 152.4mm rounds to 152.
        list.add(new PhotoSize(102, 152, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_2),
                resources.getString(R.string.ps_d_2)));

        // 5in by 7in: 127mm and 177.8mm, rounded to 178.
        list.add(new PhotoSize(127, 178, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_3),
                resources.getString(R.string.ps_d_3)));

        // 6in by 8in: 152.4mm and 203.2mm, rounded to 152 and 203.
        list.add(new PhotoSize(152, 203, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_4),
                resources.getString(R.string.ps_d_4)));

        // 8in by 10in: 203.2mm and 254mm.
        list.add(new PhotoSize(203, 254, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_5),
                resources.getString(R.string.ps_d_5)));

        // 210 by 297 is the ISO 216 A4 sheet, given directly in millimetres.
        list.add(new PhotoSize(210, 297, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_6),
                resources.getString(R.string.ps_d_6)));

        // 8in by 12in: 203.2mm and 304.8mm, rounded to 203 and 305.
        list.add(new PhotoSize(203, 305, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_7),
                resources.getString(R.string.ps_d_7)));

        // 10in by 12in: 254mm and 304.8mm, rounded to 305.
        list.add(new PhotoSize(254, 305, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_8),
                resources.getString(R.string.ps_d_8)));

        // The only entry whose height is more than twice its width: 205 is about 2.28 times 90.
        list.add(new PhotoSize(90, 205, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_9),
                resources.getString(R.string.ps_d_9)));

        list.add(new PhotoSize(100, 148, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_10),
                resources.getString(R.string.ps_d_10)));

        // Like the entry before the last, this one is a narrow shape: 235 is nearly twice 120.
        list.add(new PhotoSize(120, 235, PhotoSize.PrintType,"",
                resources.getString(R.string.ps_h_11),
                resources.getString(R.string.ps_d_11)));

        // A fresh list is returned on every call, so callers may add to it or reorder it without
        // affecting later calls.
        return list;
    }
}
