/*
 * Checks under Robolectric how PhotoSizeProvider builds its size lists and how the two adapters
 * show them. The first list is a set of ordered groups of photo sizes, read together with the last
 * used size stored in shared preferences. The second is the list of print pages. Each test starts
 * from a fresh Robolectric application with no stored preferences, so tests that need a last used
 * size write it first with savePrevSize.
 */
package app.photosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalsarix.passportphoto.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSizeProviderTest {

    /**
     * The Robolectric application, whose preferences and resources the provider reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void savePrevSize(String json) {
        // Stores json as the last used size under the file and key the provider reads; commit()
        // writes at once, so the next load sees the value.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("prevSize", json).commit();
    }

    @Test
    public void groupsComeInOrderWithTheLastUsedSizeRebuilt() {
        // A print size with a flag, a face range and texts; the toString() comparison below checks
        // the rebuilt copy against it.
        PhotoSize used = new PhotoSize(35, 45, PhotoSize.PrintType, "flag_it", 75, "35mm, 45mm, 70-80%", "Italy", "Desc");
        savePrevSize(used.toString());

        LinkedHashMap<String, List<PhotoSize>> groups = PhotoSizeProvider.loadSizeGroups(context);

        List<String> titles = new ArrayList<>(groups.keySet());
        // Titles come in resource order 1, 2, 4, 3. The checks below then expect the rebuilt size
        // first, three sizes in the second group, a social size leading the third and 92 sizes in
        // the fourth.
        assertEquals(List.of(context.getString(R.string.list_title_1), context.getString(R.string.list_title_2),
                context.getString(R.string.list_title_4), context.getString(R.string.list_title_3)), titles);
        PhotoSize rebuilt = groups.get(titles.get(0)).get(0);
        assertEquals(used.toString(), rebuilt.toString());
        assertEquals(3, groups.get(titles.get(1)).size());
        assertEquals(PhotoSize.SocialType, groups.get(titles.get(2)).get(0).getType());
        assertEquals(92, groups.get(titles.get(3)).size());
    }

    @Test
    public void firstGroupIsEmptyWhenThePrevSizeIsMissingOrBroken() {
        // With nothing stored, the first group is still present but empty.
        assertTrue(PhotoSizeProvider.loadSizeGroups(context).values().iterator().next().isEmpty());
        // JSON that parses but holds only a width counts as broken: the load must not throw and
        // must again give an empty first group.
        savePrevSize("{\"width\":35}");
        assertTrue(PhotoSizeProvider.loadSizeGroups(context).values().iterator().next().isEmpty());
    }

    @Test
    public void printSizesAreMillimetrePages() {
        ArrayList<PhotoSize> sizes = PhotoSizeProvider.loadPrintSizes(context);
        assertEquals(11, sizes.size());
        // Index 5 is a page 210 mm wide; its 297 mm height becomes 297 * 12 = 3564 pixels at 12 px
        // per mm.
        assertEquals(210, sizes.get(5).getWidth());
        assertEquals(297 * 12, sizes.get(5).getPixelHeight());
        for (PhotoSize size : sizes) {
            assertEquals(PhotoSize.PrintType, size.getType());
        }
    }

    @Test
    public void adaptersShowASizesTextsAndFlag() {
        LinkedHashMap<String, List<PhotoSize>> groups = PhotoSizeProvider.loadSizeGroups(context);
        // The adapter gets the titles in the provider's order, so group 3 is the group of 92 sizes
        // checked above.
        RatioListAdapter ratios = new RatioListAdapter(context, new ArrayList<>(groups.keySet()), groups);
        PhotoSize afghanistan = ratios.getChild(3, 0);
        // A null convertView asks the adapter for a new row; the FrameLayout only serves as its
        // parent.
        View row = ratios.getChildView(3, 0, false, null, new FrameLayout(context));
        assertEquals(afghanistan.getHeadText(), ((TextView) row.findViewById(R.id.size_head)).getText().toString());
        assertEquals("34mm, 40mm, 70-80%", ((TextView) row.findViewById(R.id.size_text)).getText().toString());
        // A drawable on the flag view shows that the size's flag resolved to an image.
        assertTrue(((ImageView) row.findViewById(R.id.size_flag)).getDrawable() != null);
        // The group header is a plain TextView holding the group's title.
        assertEquals(context.getString(R.string.list_title_3),
                ((TextView) ratios.getGroupView(3, false, null, new FrameLayout(context))).getText().toString());

        SizeAdapter pages = new SizeAdapter(context, PhotoSizeProvider.loadPrintSizes(context));
        View page = pages.getView(0, null, new FrameLayout(context));
        // The first print page's row shows the ps_d_1 string.
        assertEquals(context.getString(R.string.ps_d_1), ((TextView) page.findViewById(R.id.size_text)).getText().toString());
    }
}
