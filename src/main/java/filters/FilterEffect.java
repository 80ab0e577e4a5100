package filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One adjustable effect in the enhance screen's filter group: its kind and its current value in
 * that kind's own range.
 */
public class FilterEffect extends GPUImageFilter {

    private final FilterFactory.FilterType type;
    private float value;

    FilterEffect(FilterFactory.FilterType type) {
        this.type = type;
        this.value = type.neutral();
    }

    public FilterFactory.FilterType getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    void setValue(float value) {
        this.value = value;
    }
}
