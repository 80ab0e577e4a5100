package app.photosize;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo or page size: width and height in millimetres (PrintType) or pixels (SocialType), the
 * flag drawable's name, the face percentage and the texts the lists show. toString() is the JSON
 * that "prevSize" and "sizeInfo" carry.
 */
public class PhotoSize {

    /** No size chosen: nothing is scaled to it. */
    public static final int TYPE_DEFAULT = 0;
    /** Width and height in millimetres. */
    public static final int PrintType = 1;
    /** Width and height in pixels. */
    public static final int SocialType = 2;

    /** The app's print resolution: 12 px per millimetre. */
    public static final int PIXELS_PER_MM = 12;

    private final int width;
    private final int height;
    private final int type;
    private final String drawableId;
    private final int percentage;
    private final String displayText;
    private final String headText;
    private final String descText;

    public PhotoSize(int width, int height, int type, String drawableId, String headText, String descText) {
        this(width, height, type, drawableId, 0, "", headText, descText);
    }

    public PhotoSize(int width, int height, int type, String drawableId, int percentage, String displayText,
                     String headText, String descText) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.drawableId = drawableId;
        this.percentage = percentage;
        this.displayText = displayText;
        this.headText = headText;
        this.descText = descText;
    }

    /** Rebuilds a size from the JSON that toString() wrote. */
    public static PhotoSize fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new PhotoSize(o.getInt("width"), o.getInt("height"), o.getInt("type"), o.getString("drawableId"),
                o.getInt("percentage"), o.getString("displayText"), o.getString("headText"), o.getString("descText"));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getHeadText() {
        return headText;
    }

    public String getDescText() {
        return descText;
    }

    /** Pixel sizes as they are; millimetres at 12 px per mm. */
    public int getPixelWidth() {
        return type == SocialType ? width : width * PIXELS_PER_MM;
    }

    public int getPixelHeight() {
        return type == SocialType ? height : height * PIXELS_PER_MM;
    }

    /** The flag drawable named by this size, or 0 when it names none. */
    public int getDrawableResId(Context context) {
        return context.getResources().getIdentifier(drawableId, "drawable", context.getPackageName());
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("width", width).put("height", height).put("type", type)
                    .put("drawableId", drawableId).put("percentage", percentage).put("displayText", displayText)
                    .put("headText", headText).put("descText", descText).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
