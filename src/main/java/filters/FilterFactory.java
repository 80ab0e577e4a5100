package filters;

import android.content.Context;

/**
 * Creates the enhance screen's effects and maps a slider's 0..100 onto each effect's range, with
 * 50 as the unchanged picture.
 */
public class FilterFactory {

    public enum FilterType {
        CONTRAST(0f, 2f),
        BRIGHTNESS(-0.5f, 0.5f),
        SHARPEN(-4f, 4f),
        SATURATION(0f, 2f),
        EXPOSURE(-1f, 1f),
        WHITE_BALANCE(4000f, 6000f);

        final float min;
        final float max;

        FilterType(float min, float max) {
            this.min = min;
            this.max = max;
        }

        /** The value at 50, which leaves the picture as it is. */
        float neutral() {
            return (min + max) / 2;
        }
    }

    public static FilterEffect createFilter(Context context, FilterType type) {
        return new FilterEffect(type);
    }

    public static class FilterAdjuster {

        private final FilterEffect filter;

        public FilterAdjuster(FilterEffect filter) {
            this.filter = filter;
        }

        /** Sets the filter from a slider position, 0 to 100. */
        public void adjust(int percentage) {
            FilterType type = filter.getType();
            filter.setValue(type.min + (type.max - type.min) * percentage / 100f);
        }
    }
}
